/*
 * Lays out a two-column row with a wrapping title on the left and a right-aligned value on the
 * right, both held as TextViews. The pair comes from one of two places: createChild builds and
 * adds two new text views, or onFinishInflate takes the first and last inflated children when both
 * are TextViews. setupChildViews then gives each view an id, layout params, a color and a size. On
 * every measure pass, onMeasure derives the value's width bounds from the offered width, and
 * applyConstraints rebuilds the row's constraints before the layout is measured again.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.view.text.BBAETextView;

public class PositionDetailItemView extends ConstraintLayout {

    private TextView titleView;
    private TextView valueView;
    /**
     * Pixel bounds for the value column, written in onMeasure as 70% and 30% of the width spec
     * size and read only by applyConstraints.
     */
    private int valueMaxWidth;
    private int valueMinWidth;

    /**
     * Text sizes in sp. createChild(title, value) reuses whatever these hold at the time, which is
     * 15 until a four-argument call changes them.
     */
    private int titleTextSize = 15;
    private int valueTextSize = 15;

    public PositionDetailItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PositionDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PositionDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    private void applyConstraints() {
        // Returns without changes until both children exist, so measuring an empty or one-child
        // layout leaves its constraints as they were.
        if (titleView == null || valueView == null) {
            return;
        }
        // Starts from a clone of the current constraints so any other children keep theirs, and
        // only the title and value connections are overwritten.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);

        set.connect(titleView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        // Title end pointing at value start, and value start pointing back below, forms a
        // horizontal chain. Because setupChildViews gives the title zero width, the title takes
        // whatever width the value leaves.
        set.connect(titleView.getId(), ConstraintSet.END, valueView.getId(), ConstraintSet.START);
        set.connect(titleView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(titleView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.setHorizontalBias(titleView.getId(), 0f);
        set.setHorizontalChainStyle(titleView.getId(), ConstraintSet.CHAIN_PACKED);
        //设置值ValueView
        set.connect(valueView.getId(), ConstraintSet.START, titleView.getId(), ConstraintSet.END);
        set.connect(valueView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(valueView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(valueView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.setHorizontalBias(valueView.getId(), 0f);
        // Example: an offered width of 1000 px keeps the value between 300 and 700 px wide, and
        // the title gets the rest after padding and its margin.
        set.constrainMaxWidth(valueView.getId(), valueMaxWidth);
        set.constrainMinWidth(valueView.getId(), valueMinWidth);
        set.applyTo(this);
    }

    /**
     * 赋值与颜色等
     */
    private void setupChildViews() {
        // ConstraintSet connects views by id, so each child needs one; an id already set in XML is
        // kept.
        if (titleView.getId() == View.NO_ID) {
            titleView.setId(View.generateViewId());
        }
        // Width 0 makes the title a match-constraint view that fills the space between the start
        // edge and the value, and the dip2px(5.0F) end margin keeps the two texts apart.
        LayoutParams titleParams = new LayoutParams(0, ConstraintSet.WRAP_CONTENT);
        titleParams.setMarginEnd(DeviceUtil.dip2px(5.0F));
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.START);
        titleView.setTextColor(getResources().getColor(R.color.helperTextColor));
        // The title may wrap onto any number of lines, so a long title makes the row taller
        // instead of being cut off.
        titleView.setMaxLines(Integer.MAX_VALUE);
        titleView.setSingleLine(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

        if (valueView.getId() == View.NO_ID) {
            valueView.setId(View.generateViewId());
        }
        LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueView.setLayoutParams(valueParams);
        valueView.setGravity(Gravity.END);
        valueView.setTextColor(getResources().getColor(R.color.color11));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueTextSize);
        ThemeCompat.autoSizeTextView(valueView, 1, valueTextSize);
    }

    public void createChild(String title, String value) {
        createChild(title, value, titleTextSize, valueTextSize);
    }

    /**
     * Each call creates and adds two new text views. Children from an earlier call or from XML
     * stay in the layout, but the fields, getters and constraints then refer only to the newest
     * pair.
     */
    public void createChild(String title, String value, int titleSize, int valueSize) {
        titleTextSize = titleSize;
        valueTextSize = valueSize;
        titleView = new BBAETextView(getContext());
        valueView = new BBAETextView(getContext());
        // Runs before addView so the children already carry their ids and these layout params when
        // they join, instead of getting generated defaults.
        setupChildViews();
        addView(titleView);
        addView(valueView);
        titleView.setText(title);
        valueView.setText(value);
    }

    /**
     * Null until createChild runs or inflation finds TextView children at both ends.
     */
    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getValueTextView() {
        return valueView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // With fewer than two children nothing is bound, and the default padding below is not
        // applied either.
        if (count < 2) {
            return;
        }
        boolean isTextView = true;
        View first = getChildAt(0);
        View last = getChildAt(count - 1);
        // Children between the first and the last are ignored. If either end is not a TextView,
        // the fields stay unset and only the padding default runs.
        if (!(first instanceof TextView) || !(last instanceof TextView)) {
            isTextView = false;
        }
        if (isTextView) {
            titleView = (TextView) first;
            valueView = (TextView) last;
            setupChildViews();
        }
        // The default of 12 dp on the sides and 6 dp top and bottom applies only when both top and
        // start padding are zero, so XML that sets either one keeps its own padding.
        if (getPaddingTop() == 0 && getPaddingStart() == 0) {
            int paddingLeft = DeviceUtil.dip2px(12.0F, getContext());
            int paddingTop = DeviceUtil.dip2px(6.0F, getContext());
            int paddingRight = DeviceUtil.dip2px(12.0F, getContext());
            int paddingBottom = DeviceUtil.dip2px(6.0F, getContext());
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidthMax = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width spec size of 1000 gives a maximum of 700 and a minimum of 300 after int
        // truncation.
        valueMaxWidth = (int) (parentWidthMax * 0.7);
        valueMinWidth = (int) (parentWidthMax * 0.3);
        applyConstraints();
        // Measures a second time so the constraints just applied decide the size in this pass
        // rather than in the next layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
