/*
 * Extends the auto-fit text view to remember the latest fitted text size and pass it to one
 * listener; a listener registered after fitting has happened gets the last size at once.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

public class AutoFitSizeTextView extends AutofitTextView {
    /**
     * -1 means that no size change has been reported yet.
     */
    private float textSize = -1;
    private TextSizeChange textSizeChange;

    public AutoFitSizeTextView(Context context) {
        super(context);
    }

    public AutoFitSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
        super.onTextSizeChange(textSize, oldTextSize);
        this.textSize = textSize;
        if (textSizeChange != null) {
            textSizeChange.onTextSizeChange(textSize);
        }
    }

    public void setTextSizeChange(TextSizeChange textSizeChange) {
        // Replays the last size to a new listener; for example, after a fit to 12 a newly set
        // listener gets 12 right away. Passing null clears the listener.
        if (this.textSize != -1 && textSizeChange != null) {
            textSizeChange.onTextSizeChange(textSize);
        }
        this.textSizeChange = textSizeChange;
    }

    public interface TextSizeChange {
        void onTextSizeChange(float textSize);
    }
}
