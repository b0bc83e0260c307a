/*
 * LinearLayout subclass that adds no behaviour: its three constructors forward unchanged to
 * LinearLayout, so it inflates from XML and lays out exactly like its parent class.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class BottomTipsLinearLayout extends LinearLayout {
    public BottomTipsLinearLayout(Context context) {
        super(context);
    }

    public BottomTipsLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTipsLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
