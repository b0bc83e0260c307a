/*
 * Subclasses LockPatternView, adding nothing; both constructors are passed straight on to it.
 */
package group.pals.android.lib.ui.lockpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The pattern lock view the layouts inflate.
 */
public class LockPatternView_v14 extends LockPatternView {

    public LockPatternView_v14(Context context) {
        super(context);
    }

    public LockPatternView_v14(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
