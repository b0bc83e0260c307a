/*
 * A ConstraintLayout whose children can bound their width as fractions of the layout's own
 * measured width. Each LayoutParams built from XML attributes is recorded when it is made.
 * onMeasure measures once to learn the width, writes pixel bounds into every recorded params, then
 * measures again so the children are laid out with those bounds.
 */
package a.bbae.weight.layout;

import a.bbae.weight.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 自定义布局
 */
public class ExtConstraintLayout extends ConstraintLayout {
    public ExtConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public ExtConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only params created through generateLayoutParams(AttributeSet) are added here, so params
     * built in code are not rescaled in onMeasure.
     */
    private final Set<LayoutParams> attachedParams = new HashSet<>();

    @Override
    public ConstraintLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams params = new LayoutParams(getContext(), attrs);
        attachedParams.add(params);
        return params;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (LayoutParams params : attachedParams) {
            params.setWidth(getMeasuredWidth());
        }
        // A second pass is needed because the match-constraint bounds written above only take
        // effect during measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends ConstraintLayout.LayoutParams {
        float maxWidthPercent;
        float minWidthPercent;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ExtConstraintLayout_Layout);
            minWidthPercent = a.getFloat(R.styleable.ExtConstraintLayout_Layout_minWidthPercent, 0);
            maxWidthPercent = a.getFloat(R.styleable.ExtConstraintLayout_Layout_maxWidthPercent, 0);
            a.recycle();
        }

        /**
         * Converts fractions to pixels, e.g. width 1000 with minWidthPercent 0.25 gives
         * matchConstraintMinWidth 250; an unset attribute defaults to 0 and yields a bound of 0.
         */
        public void setWidth(int width) {
            matchConstraintMinWidth = (int) (width * minWidthPercent);
            matchConstraintMaxWidth = (int) (width * maxWidthPercent);
        }
    }
}
