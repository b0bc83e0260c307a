/*
 * A ScrollView with a capped height. During measurement it replaces the parent's height constraint
 * with an AT_MOST spec. The cap is the configured maxHeight, or 60% of the display height when
 * none is set. The value comes from the maxHeight styleable attribute on inflation or from
 * setMaxHeight, and it is read again on each onMeasure.
 */
package a.bbae.weight.custom;

import a.bbae.weight.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

    /**
     * -1 means no cap is set. getLayoutDimension also returns -1 for match_parent, so that value
     * also selects the screen-fraction cap.
     */
    private int maxHeight = -1;

    /**
     * This constructor skips attribute loading, so the view starts with the 60% cap.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = ta.getLayoutDimension(
                R.styleable.MaxHeightScrollView_maxHeight, maxHeight
        );
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpecCustom;

        if (maxHeight != -1) {
            heightMeasureSpecCustom = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else {
            try {
                // With a display 2000 px tall the cap is (int)(2000 * 0.6) = 1200 px. AT_MOST
                // still lets shorter content stay shorter.
                heightMeasureSpecCustom = MeasureSpec.makeMeasureSpec((int)(getResources().getDisplayMetrics().heightPixels * 0.6f), MeasureSpec.AT_MOST);
            } catch (Exception e) {
                e.printStackTrace();
                // If the display metrics can't be read, the parent's spec is passed on unchanged
                // and the height is not capped.
                heightMeasureSpecCustom = heightMeasureSpec;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap apply on the next measure pass. Passing -1 returns to
        // the screen-fraction cap.
        requestLayout();
    }
}
