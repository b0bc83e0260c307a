/*
 * Displays a numeric string as a horizontal row of NumberTextSwitcher children, one per character,
 * so each digit can animate on its own. Characters before the last decimal separator use the
 * primary size, color and bold. The separator and everything after it use the secondary ones.
 * setText reuses existing children by aligning old and new text on the separator, adding or
 * removing switchers at both ends and drawing new ones from pools of detached switchers. With
 * auto-size on, onMeasure binary-searches the largest primary size that fits, keeps the secondary
 * size in proportion, and applies it before the normal LinearLayout measurement. Appearance
 * setters re-run setText with the same text and no animation to restyle every child.
 */
package a.bbae.weight.custom;

import a.bbae.weight.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 专门显示数字用的
 */
public class NumberTextView extends LinearLayout {
    /**
     * This is static, so it is shared by all instances. Children already split by an earlier
     * separator are re-split only on their next setText.
     */
    private static char decimalSeparator = '.';
    /**
     * Switchers created by this view. A member is free for reuse when it has no parent. The lists
     * only grow.
     */
    private final List<NumberTextSwitcher> primarySwitchers;
    private final List<NumberTextSwitcher> secondarySwitchers;
    private String text;
    private float primaryTextSize;
    private float secondaryTextSize;
    private int primaryTextColor;
    private int secondaryTextColor;

    private boolean autoSizeEnabled;
    private float minTextSize;
    private float maxTextSize;
    /**
     * Sizes in px from the last measure pass. While auto-size is on, the appearance methods apply
     * these to the children.
     */
    private float autoPrimarySize;
    private float autoSecondarySize;
    private boolean primaryBold;
    private boolean secondaryBold;

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setAutoSizeEnabled(boolean enabled) {
        if (autoSizeEnabled == enabled) {
            return;
        }
        autoSizeEnabled = enabled;
        requestLayout();
    }

    /**
     * 可以通过此方法根据自定义逻辑修改是否使用相同字号，
     * 以便实现小数位使用更小字号显示的效果，可参考 {@link Helper}
     *
     * @param use 是否使用同样的大小，为 false 时整数和小数位大小不一样
     */
    public void useSameTextSize(boolean use) {
        // Re-running setText without animation pushes the new secondary base size onto the
        // existing children.
        useSameTextSize = use;
        setText(text, false);
    }

    private boolean useSameTextSize = false;

    private void refreshTextSizes() {
        applySizes(autoPrimarySize, autoSecondarySize);
    }

    /**
     * Child i is taken to show character i of text, which setText maintains. Children at or past
     * the separator index get the secondary size, and with no separator every child is primary. On
     * empty text it returns early and leaves the children untouched.
     */
    private void applySizes(float primarySize, float secondarySize) {
        if (text == null || text.isEmpty()) {
            return;
        }
        int dot = text.lastIndexOf(decimalSeparator);
        if (dot == -1) dot = text.length();
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            if (!(child instanceof NumberTextSwitcher)) {
                continue;
            }
            NumberTextSwitcher switcher = (NumberTextSwitcher) child;
            if (i < dot) {
                switcher.setTextSize(TypedValue.COMPLEX_UNIT_PX, primarySize);
            } else {
                switcher.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondarySize);
            }
        }
    }

    private int maxChildHeight() {
        int maxHeight = 0;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            int childHeight = getChildAt(i).getMeasuredHeight();
            if (childHeight > maxHeight) {
                maxHeight = childHeight;
            }
        }
        return maxHeight;
    }

    private int totalChildWidth() {
        int sum = 0;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            sum += getChildAt(i).getMeasuredWidth();
        }
        return sum;
    }

    /**
     * When sizes are unified, the fraction part uses the primary size.
     */
    private float getSecondaryBaseSize() {
        return useSameTextSize ? primaryTextSize : secondaryTextSize;
    }

    /**
     * Keeps the configured secondary-to-primary ratio: with primary 40 and secondary 30, a
     * candidate of 20 gives 15. A primary size of zero or less returns the value unchanged so
     * nothing is divided by it.
     */
    private float scaleToPrimary(float value) {
        if (useSameTextSize || primaryTextSize <= 0f) {
            return value;
        }
        return value * secondaryTextSize / primaryTextSize;
    }

    /**
     * Each round measures all children unconstrained at the midpoint size. If their summed width
     * and tallest height fit, min moves up; otherwise max moves down. min is returned, so
     * minTextSize results when nothing fits. Twelve halvings narrow a 20 to 100 px range to under
     * 0.02 px. A dimension of 0 or less is not checked, and when both are unknown the primary size
     * is simply clamped into the range.
     */
    private float computeAutoSize(int widthMeasureSpec, int heightMeasureSpec, int availableWidth, int availableHeight) {
        if (availableWidth <= 0 && availableHeight <= 0) {
            return Math.min(Math.max(primaryTextSize, minTextSize), maxTextSize);
        }

        float min = minTextSize;
        float max = maxTextSize;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < 12; i++) {
            float mid = (min + max) / 2f;
            // This leaves the children at the last trial size. onMeasure re-applies the chosen
            // size afterwards.
            applySizes(mid, scaleToPrimary(mid));
            measureChildren(childWidthSpec, childHeightSpec);

            int totalWidth = totalChildWidth();
            int maxHeight = maxChildHeight();
            boolean fitsWidth = availableWidth <= 0 || totalWidth <= availableWidth;
            boolean fitsHeight = availableHeight <= 0 || maxHeight <= availableHeight;

            if (fitsWidth && fitsHeight) {
                min = mid;
            } else {
                max = mid;
            }
        }

        return min;
    }

    /**
     * Takes the first pooled switcher without a parent, or creates and pools a new one. It then
     * resets the switcher and gives it primary appearance.
     */
    private NumberTextSwitcher obtainPrimarySwitcher() {
        NumberTextSwitcher switcher = null;
        for (NumberTextSwitcher candidate : primarySwitchers) {
            if (candidate.getParent() == null) {
                switcher = candidate;
                break;
            }
        }
        if (switcher == null) {
            switcher = NumberTextSwitcher.obtain(getContext());
            primarySwitchers.add(switcher);
        }
        switcher.reset();
        setPrimaryTextAppearance(switcher);
        return switcher;
    }

    /**
     * Same as the primary version but for the secondary pool and appearance.
     */
    private NumberTextSwitcher obtainSecondarySwitcher() {
        NumberTextSwitcher switcher = null;
        for (NumberTextSwitcher candidate : secondarySwitchers) {
            if (candidate.getParent() == null) {
                switcher = candidate;
                break;
            }
        }
        if (switcher == null) {
            switcher = NumberTextSwitcher.obtain(getContext());
            secondarySwitchers.add(switcher);
        }
        switcher.reset();
        setSecondaryTextAppearance(switcher);
        return switcher;
    }

    public void setText(String text) {
        setText(text, true);
    }

    /**
     * 小数点前后的数字存在长度变化
     *
     * @param text         待显示文本
     * @param withAnimator 是否应用动效
     */
    public void setText(String text, boolean withAnimator) {
        String old = this.text;
        this.text = text;

        if (old == null) old = "";
        // A null text is stored as "" so later calls and applySizes see an empty string.
        if (text == null) {
            this.text = "";
        }

        int childIndexOffset;

        int oldDotIndex = old.lastIndexOf(decimalSeparator);
        if (oldDotIndex == -1) oldDotIndex = old.length();

        int newDotIndex = this.text.lastIndexOf(decimalSeparator);
        if (newDotIndex == -1) newDotIndex = this.text.length();

        // The offset maps a new character index to the old child at the same place relative to the
        // separator. For old "12.5" and new "3.75", the dots are at 2 and 1, so the offset is 1.
        // Fraction characters 1 to 3 map to children 2, 3 and a new child 4. Integer character 0
        // maps to child 1, and child 0 is removed at the end, giving 3 . 7 5.
        childIndexOffset = oldDotIndex - newDotIndex;

        // 设置小数位
        for (int i = newDotIndex; i >= 0 && i < this.text.length(); i++) {
            int index = i + childIndexOffset;
            String newText = String.valueOf(this.text.charAt(i));

            String oldText;
            if (index < old.length() && index >= 0) {
                oldText = String.valueOf(old.charAt(index));
            }

            NumberTextSwitcher switcher;
            // Indices past the old text need a new switcher. It is appended at the end because
            // fraction characters are handled left to right.
            if (index != -1 && index <= old.length() - 1) {
                switcher = (NumberTextSwitcher) getChildAt(index);
                setSecondaryTextAppearance(switcher);
            } else {
                switcher = obtainSecondarySwitcher();
                addView(switcher);
            }
            if (withAnimator) {
                switcher.setText(newText);
            } else {
                switcher.setCurrentText(newText);
            }
        }

        // 长度变化，删去多余的，这样快点
        if (this.text.length() - newDotIndex < old.length() - oldDotIndex) {
            int start = oldDotIndex + (this.text.length() - newDotIndex);
            int count = (old.length() - oldDotIndex) - (this.text.length() - newDotIndex);
            removeViews(start, count);
        }

        // 添加整数位，并复用
        for (int i = newDotIndex - 1; i >= 0; i--) {
            int index = i + childIndexOffset;

            String oldText;
            if (index < oldDotIndex && index >= 0) {
                oldText = String.valueOf(old.charAt(index));
            }

            String newText = String.valueOf(this.text.charAt(i));

            NumberTextSwitcher switcher;
            if (index < 0) {
                switcher = obtainPrimarySwitcher();
                addView(switcher, 0);
            } else {
                switcher = (NumberTextSwitcher) getChildAt(index);
                setPrimaryTextAppearance(switcher);
            }

            if (withAnimator) {
                switcher.setText(newText);
            } else {
                switcher.setCurrentText(newText);
            }
        }

        // 如果旧文本比现在的文本长度大，删除, 多余的放在前面，简单快速
        if (newDotIndex < oldDotIndex) {
            removeViews(0, childIndexOffset);
        }
    }

    public static void setDecimalSeparator(char separator) {
        decimalSeparator = separator;
    }

    private void setPrimaryTextAppearance(NumberTextSwitcher switcher) {
        switcher.setTextColor(primaryTextColor);
        switcher.setTextSize(TypedValue.COMPLEX_UNIT_PX, autoSizeEnabled ? autoPrimarySize : primaryTextSize);
        switcher.setBold(primaryBold);
    }

    private void setSecondaryTextAppearance(NumberTextSwitcher switcher) {
        switcher.setTextColor(secondaryTextColor);
        switcher.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                autoSizeEnabled ? autoSecondarySize : getSecondaryBaseSize()
        );
        switcher.setBold(secondaryBold);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoSizeEnabled) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // An UNSPECIFIED mode gives 0, which computeAutoSize treats as unconstrained in that
            // direction.
            int availableWidth = widthMode == MeasureSpec.UNSPECIFIED
                    ? 0
                    : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int availableHeight = heightMode == MeasureSpec.UNSPECIFIED ? 0
                    : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

            float size = computeAutoSize(widthMeasureSpec, heightMeasureSpec, availableWidth, availableHeight);
            autoPrimarySize = size;
            autoSecondarySize = scaleToPrimary(autoPrimarySize);
            // Applies the result to every child after the search, so LinearLayout then measures
            // with these sizes.
            refreshTextSizes();
        } else {
            autoPrimarySize = primaryTextSize;
            autoSecondarySize = getSecondaryBaseSize();
            refreshTextSizes();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (autoSizeEnabled) {
            // Posting defers the layout request until after the current pass, so the fit is
            // recomputed for the new size.
            post(this::requestLayout);
        }
    }

    /**
     * 设置自动换算时允许的最小/最大字体大小。
     *
     * @param minSize 最小字号（px）
     * @param maxSize 最大字号（px）
     */
    public void setTextSizeRange(float minSize, float maxSize) {
        // Clamped so that min is at least 0 and max is at least min: (30, 10) becomes 30 to 30.
        minTextSize = Math.max(0f, minSize);
        maxTextSize = Math.max(minTextSize, maxSize);
        requestLayout();
    }

    public void setPrimaryTextSize(float px) {
        primaryTextSize = px;
        setText(text, false);
    }

    public void setSecondaryTextSize(float px) {
        secondaryTextSize = px;
        setText(text, false);
    }

    /**
     * Sets both colors, then restyles all children without animation, like the other appearance
     * setters.
     */
    public void setTextColor(@ColorInt int color) {
        primaryTextColor = color;
        secondaryTextColor = color;
        setText(text, false);
    }

    public void setPrimaryTextColor(@ColorInt int color) {
        primaryTextColor = color;
        setText(text, false);
    }

    public void setSecondaryTextColor(@ColorInt int color) {
        secondaryTextColor = color;
        setText(text, false);
    }

    public void setPrimaryTextBold(boolean bold) {
        primaryBold = bold;
        setText(text, false);
    }

    public void setSecondaryTextBold(boolean bold) {
        secondaryBold = bold;
        setText(text, false);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBaselineAligned(true);
        primarySwitchers = new ArrayList<>();
        secondarySwitchers = new ArrayList<>();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberTextView);
        // Defaults: primary is 35sp in px; secondary equals primary, also when set to 0 or less;
        // min is half of primary; max equals primary; auto-size is on.
        primaryTextSize = ta.getDimension(
                R.styleable.NumberTextView_number_text_size,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        35,
                        getResources().getDisplayMetrics()
                )
        );
        secondaryTextSize = ta.getDimension(
                R.styleable.NumberTextView_number_secondary_text_size,
                primaryTextSize
        );
        if (secondaryTextSize <= 0f) {
            secondaryTextSize = primaryTextSize;
        }
        primaryTextColor = ta.getColor(
                R.styleable.NumberTextView_number_text_color,
                ContextCompat.getColor(context, R.color.titleColor)
        );
        secondaryTextColor = ta.getColor(
                R.styleable.NumberTextView_number_secondary_text_color,
                primaryTextColor
        );
        primaryBold = ta.getBoolean(R.styleable.NumberTextView_number_text_bold, false);
        secondaryBold = ta.getBoolean(R.styleable.NumberTextView_number_secondary_text_bold, primaryBold);
        autoSizeEnabled = ta.getBoolean(R.styleable.NumberTextView_number_auto_size_enabled, true);
        minTextSize = ta.getDimension(
                R.styleable.NumberTextView_number_min_text_size,
                primaryTextSize * 0.5f
        );
        maxTextSize = ta.getDimension(
                R.styleable.NumberTextView_number_max_text_size,
                primaryTextSize
        );
        // Called last because setText builds children from the pools and styles set up above.
        setText(ta.getString(R.styleable.NumberTextView_number_text));
        ta.recycle();
    }

    public static class Helper {
        private final BigDecimal threshold = new BigDecimal(1000);
        private final NumberTextView numberTextView;

        public Helper(NumberTextView numberTextView) {
            this.numberTextView = numberTextView;
        }

        /**
         * Null, or an absolute value under 1000, uses one size for all digits. 999.5 keeps the
         * sizes equal, while 1234.5 gives the fraction the secondary size.
         */
        public void adjustUseSameTextSize(BigDecimal number) {
            numberTextView.useSameTextSize(number == null || number.abs().compareTo(threshold) < 0);
        }
    }
}
