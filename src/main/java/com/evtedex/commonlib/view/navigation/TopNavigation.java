/*
 * Builds a horizontal segmented selector with one equally weighted text cell per SelectModel, held
 * in an inner container whose solid border-colored background shows through the padding and
 * margins as thin dividers. initParam must run first, because it creates and attaches that
 * container. setViewTitle then matches the cell count to the list, sets texts, wires throttled
 * clicks and restyles the selection. setCurrentPosition gives the selected cell rounded ends that
 * fit its position and resets the other cells' backgrounds, and clicks go through it before the
 * TopItemClickListener is notified.
 */
package com.evtedex.commonlib.view.navigation;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TopNavigation extends LinearLayout {

    /**
     * Elements may be null, in which case a cell's text is left as it was; before setViewTitle
     * this is the constructor's two-null list.
     */
    private List<SelectModel> mTitleText;
    private LinearLayout container;
    /**
     * Kept across setViewTitle calls, so it must stay below the new list's size.
     */
    private int currentPosition = 0;
    private int selectedTextColor;
    private int textColor;
    private int unselectedColor;
    private int selectedColor;
    private int textSize;
    /**
     * Pixels, used as container padding, as the left margin of each cell except the one at index
     * 0, and as the border stroke width.
     */
    private int spacing;
    private int cornerRadius;
    /**
     * The list size from the last setViewTitle; setCurrentPosition uses it to pick the selected
     * cell's end shape.
     */
    private int itemCount;
    private int borderColor;
    private Context mContext;

    private static final float CORNER_RADIUS = 2.5F;
    private static final int COLOR_SELECT = R.color.SC4;
    private static final int COLOR_TEXT = R.color.SC5;
    private static final int COLOR_UNSELECT = R.color.SC18;
    private static final int COLOR_BORDER = R.color.SC7;
    private static final int TEXT_SIZE = 11;
    private static final int SPACING = 1;


    private TopItemClickListener itemClickListener;


    public TopNavigation(Context context) {
        this(context, null);
    }

    public TopNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        //默认两个空的item
        mTitleText = Lists.newArrayList(null, null);
    }

    public void initParam(int selectedTextColor,
                          int textColor,
                          int unselectedColor,
                          int selectedColor,
                          int textSize,
                          int borderColor,
                          int spacing,
                          int cornerRadius){
        // Values are used as given: spacing and cornerRadius as pixels, textSize as sp. Each call
        // builds a new container and adds it to this layout.
        this.selectedTextColor = selectedTextColor;
        this.textColor = textColor;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        this.borderColor = borderColor;

        this.textSize = textSize;
        this.spacing = spacing;
        this.cornerRadius = cornerRadius;

        initContainer();
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    public void initParam(){
        // Colors come from ThemeCompat with SC resource fallbacks; selectedColor and borderColor
        // use the same lookup, so a selected cell matches the divider fill.
        this.selectedTextColor = ThemeCompat.colorId(getContext(), COLOR_SELECT, R.color.SC1);;
        this.textColor = ThemeCompat.colorId(getContext(), COLOR_TEXT, R.color.SC2);
        this.unselectedColor = ThemeCompat.colorId(getContext(), COLOR_UNSELECT, R.color.SC17);
        this.selectedColor = ThemeCompat.colorId(getContext(), COLOR_BORDER, COLOR_SELECT);
        this.borderColor = ThemeCompat.colorId(getContext(), COLOR_BORDER, COLOR_SELECT);

        this.textSize = TEXT_SIZE;
        this.spacing = DeviceUtil.dip2px(SPACING, getContext());
        this.cornerRadius = DeviceUtil.dip2px(CORNER_RADIUS, getContext());

        initContainer();
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // The position must index an existing cell, because getChildAt returns null out of range
        // and the result is dereferenced.
        TextView selectedView = (TextView) container.getChildAt(currentPosition);
        selectedView.setTextColor(selectedTextColor);

        // With three items, position 0 gets left-rounded corners, 2 right-rounded corners and 1 a
        // plain fill; a lone item is rounded on all four corners.
        if (this.currentPosition == 0 && itemCount == 1){
            selectedView.setBackground(createFullCornerBackground(true));
        }else if (this.currentPosition == 0){
            selectedView.setBackground(createLeftCornerBackground(true));
        }else if (this.currentPosition == itemCount - 1){
            selectedView.setBackground(createRightCornerBackground(true));
        }else {
            selectedView.setBackgroundColor(selectedColor);
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            if (currentPosition != i) {
                TextView childView = (TextView) container.getChildAt(i);

                // Unselected cells get the same end shapes by index, checked against the child
                // count, which equals itemCount after setViewTitle.
                if (i == 0) {
                    childView.setBackground(createLeftCornerBackground(false));
                } else if (i == container.getChildCount() - 1) {
                    childView.setBackground(createRightCornerBackground(false));
                } else {
                    childView.setBackgroundColor(unselectedColor);
                }
            }
        }
    }


    public void setOnTopItemClickListener(TopItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setViewTitle(List<SelectModel> stringArray) {
        // A null list leaves cells, titles and selection unchanged.
        if (stringArray == null) {
            return;
        }
        this.mTitleText = stringArray;
        itemCount = stringArray.size();

        // Three cells and a two-item list drop the last cell; two cells and four items append two
        // cells with left margins. Only a cell created at index 0 skips the margin.
        if (container.getChildCount() == 0) {
            for (int i = 0; i < stringArray.size(); i++) {
                if (i == 0){
                    addItemView(true);
                }else {
                    addItemView(false);
                }

            }
        } else if (container.getChildCount() > stringArray.size()) {
            int difference = container.getChildCount() - stringArray.size();

            for (int i = 0; i < difference; i++) {
                // Removing the last child repeatedly drops the trailing children.
                container.removeViewAt(container.getChildCount() - 1);
            }
        } else if (container.getChildCount() < stringArray.size()) {
            int difference = stringArray.size() - container.getChildCount();

            for (int i = 0; i < difference; i++) {
                addItemView(false);
            }
        }
        bindTitles();
        bindClicks();
        setCurrentPosition(currentPosition);


        // Replaces the outline from initContainer with a solid fill of borderColor, which shows in
        // the spacing gaps around and between cells.
        container.setBackground(createBorderBackground(false));
    }

    public List<SelectModel> getmTitleText(){
        return mTitleText;
    }

    private void addItemView(boolean isFirst) {
        BBAETextView textView = new BBAETextView(mContext);
        // Zero width with weight 1 splits the container width equally among cells after margins.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        if (!isFirst){
            params.setMargins(spacing, 0, 0, 0);
        }
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        container.addView(textView);
    }

    private Drawable createLeftCornerBackground(boolean isSelected) {
        GradientDrawable gd = new GradientDrawable();
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two left corners are rounded.
        gd.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});

        if (isSelected) {
            gd.setColor(selectedColor);
        } else {
            gd.setColor(unselectedColor);
        }

        return gd;
    }

    private Drawable createFullCornerBackground(boolean isSelected) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});

        if (isSelected) {
            gd.setColor(selectedColor);
        } else {
            gd.setColor(unselectedColor);
        }

        return gd;
    }

    private Drawable createRightCornerBackground(boolean isSelected) {
        GradientDrawable gd = new GradientDrawable();
        // Only the top-right and bottom-right pairs are non-zero.
        gd.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});

        if (isSelected) {
            gd.setColor(selectedColor);
        } else {
            gd.setColor(unselectedColor);
        }

        return gd;
    }

    private Drawable createBorderBackground(boolean isSelected) {
        GradientDrawable drawableSelected = new GradientDrawable();
        drawableSelected.setCornerRadius(cornerRadius);

        if (isSelected) {
            // true gives only an outline of width spacing with no fill; false gives a solid fill.
            drawableSelected.setStroke(spacing, borderColor);
        } else {
            drawableSelected.setColor(borderColor);
        }

        return drawableSelected;
    }

    private void initContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);
        container.setPadding(spacing, spacing, spacing, spacing);
        container.setBackground(createBorderBackground(true));
    }

    private void bindClicks() {
        for (int i = 0; i < container.getChildCount(); i++) {
            final int position = i;
            // throttleFirst passes the first click and drops further clicks on the same cell for
            // one second. The selection is restyled before the listener runs, and exceptions from
            // the listener are printed rather than thrown.
            RxView.clicks(container.getChildAt(i)).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            setCurrentPosition(position);

                            if (itemClickListener != null) {
                                try {
                                    itemClickListener.onTopItemClickListener(position, mTitleText.get(position));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
        }
    }

    private void bindTitles() {
        try {
            for (int i = 0; i < mTitleText.size(); i++) {
                // getChildAt returns null past the last cell, which fails instanceof, so models
                // beyond the cell count are skipped; any exception stops the loop and is printed.
                if (container.getChildAt(i) instanceof TextView) {
                    SelectModel model = mTitleText.get(i);
                    if (model != null) {
                        ((TextView) container.getChildAt(i)).setText(model.item);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TopItemClickListener {
        /**
         * Receives the clicked index and its model, which is null if the list held a null there.
         */
        void onTopItemClickListener(int position, SelectModel select);
    }
}
