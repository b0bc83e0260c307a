/*
 * Shows a centered horizontal row of DotViews, one per column, as the indicator for PinPadView.
 * onInstall must run first, because it rebuilds the row and the dot list that onHighlight, onClear
 * and setDisplayMode act on; before it runs, that list is empty. Highlighting sets a single dot by
 * index, clearing unhighlights every dot, and the display mode switches all dots between the error
 * color and the normal color.
 */
package group.pals.android.lib.ui.lockpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import group.pals.android.lib.ui.lockpattern.R;

import java.util.ArrayList;
import java.util.List;

public class PinLockDotIndicator extends LinearLayout implements PinPadView.Indicator {
    private final List<DotView> dotViews;

    public PinLockDotIndicator(Context context) {
        this(context, null);
    }

    public PinLockDotIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLockDotIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER);

        dotViews = new ArrayList<>();
    }

    @Override
    public void onClear() {
        for (DotView dotView : dotViews) {
            dotView.setHighlight(false);
        }
    }

    @Override
    public void onHighlight(int column, boolean highlight) {
        // column must be below the count given to the last onInstall, because it indexes dotViews
        // directly and an out-of-range value throws.
        dotViews.get(column).setHighlight(highlight);
    }

    @Override
    public void onInstall(int columnCount) {
        // Removing the old children and clearing the list together keeps dotViews matching the
        // children one to one.
        removeAllViews();
        dotViews.clear();

        for (int i = 0; i < columnCount; i++) {
            MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);

            // 8 dp is converted to pixels for the current density and applied on both sides, so
            // adjacent dots sit 16 dp apart.
            final float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());

            params.leftMargin = params.rightMargin = (int) margin;

            DotView dotView = new DotView(getContext());
            addView(dotView, params);
            dotViews.add(dotView);
        }
    }

    @Override
    public void setDisplayMode(LockPatternView.DisplayMode displayMode) {
        // Only Wrong uses the error color, and every other mode restores the normal color; dots
        // created by a later onInstall start in the normal color.
        switch (displayMode) {
            case Wrong:
                for (DotView dotView : dotViews) {
                    dotView.setDotColor(ContextCompat.getColor(getContext(), R.color.pin_lock_dot_error_color));
                }
                break;

            default:
                for (DotView dotView : dotViews) {
                    dotView.setDotColor(ContextCompat.getColor(getContext(), R.color.pin_lock_dot_color));
                }
        }
    }
}
