/*
 * Text view that, after each setText, waits 3000 ms and then starts marquee scrolling by selecting
 * itself and becoming focusable. When scrolling is turned off through setScroll, it keeps middle
 * ellipsizing instead.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Marquee TextView. After setText() it starts scrolling automatically.
 */

public class MarqueeTextView extends AppCompatTextView {
    private boolean scrollEnabled = true;

    /**
     * Affects only later setText calls; a start that is already posted is not cancelled.
     */
    public void setScroll(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        super.setText(text, type);
        // While the superclass constructor runs, this field is not yet initialised and reads
        // false, so the else branch is taken.
        if (scrollEnabled) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // Cancelling the pending start restarts the delay, so rapid updates postpone scrolling
            // until the text has held for 3 s.
            removeCallbacks(scrollRunnable);
            postDelayed(scrollRunnable, 3000L);
        } else {
            setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }

    private final Runnable scrollRunnable = () -> {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only animates while the view is selected.
        setSelected(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    };

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
