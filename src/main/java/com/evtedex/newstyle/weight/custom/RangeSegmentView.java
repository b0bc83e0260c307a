/*
 * Shows a horizontal row of selectable text segments, each label paired with a value string, where
 * one selected index drives text color, bold text and backgrounds. Construction loads resource
 * defaults, then lets XML attributes override them, then styles the container and builds the item
 * views; views are built last because attribute parsing fills the labels without creating views.
 * The classic style spreads items evenly inside a stroked rounded container with dividers between
 * them. The pill style sizes each item to its text, with spacing and its own rounded background. A
 * click or setSelectedIndex updates the styling through updateSelection and, when asked, passes
 * the index, label and value to the OnItemSelectedListener.
 */
package com.evtedex.newstyle.weight.custom;

import a.bbae.weight.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RangeSegmentView extends LinearLayout {

    /**
     * Style codes are compared with the integer read from the rangeSegmentStyle attribute; any
     * value other than STYLE_PILL falls through to the classic layout.
     */
    public static final int STYLE_CLASSIC = 0;
    public static final int STYLE_PILL = 1;

    /**
     * Parallel lists: labels holds the display text and values holds the string reported to the
     * listener at the same index. values mirrors labels unless a value list of the same size is
     * supplied.
     */
    private final List<String> labels = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    /**
     * One TextView per label, in label order and without divider views, so indices here match the
     * indices in labels.
     */
    private final List<TextView> itemViews = new ArrayList<>();

    /**
     * Clamped into 0..labels.size()-1 by clampIndex, or set to 0 when there are no labels;
     * getSelectedLabel and getSelectedValue index the lists with it directly.
     */
    private int selectedIndex;
    private int textColor;
    private int selectedTextColor;
    private int backgroundColor;
    private int selectedBackgroundColor;
    private int strokeColor;
    private int dividerColor;
    /**
     * Pixel sizes resolved from dimension resources or attributes; textSize is applied with
     * COMPLEX_UNIT_PX, so it is not scaled again.
     */
    private int textSize;
    private int cornerRadius;
    private int strokeWidth;
    private boolean selectedTextBold;

    /**
     * Read once during construction; applyContainerStyle, rebuildItems and updateSelection all
     * branch on it.
     */
    private int style;
    private int itemSpacing;
    private int itemPaddingHorizontal;
    private int classicMinHeight;
    private int itemPaddingVertical;
    private int itemBackgroundColor;

    private OnItemSelectedListener itemSelectedListener;

    public RangeSegmentView(Context context) {
        this(context, null);
    }

    public RangeSegmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Resource defaults load first so that readAttributes only overrides what the XML sets, and
     * rebuildItems runs last, once style is final.
     */
    public RangeSegmentView(Context context, @Nullable AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDefaultResources();
        readAttributes(context, attrs);
        applyContainerStyle();
        rebuildItems();
    }

    /**
     * setItemsInternal copies the elements into labels, so later changes to the passed array are
     * not seen by the view.
     */
    public void setItems(String... items) {
        setItems(Arrays.asList(items));
    }

    public void setItems(List<String> items) {
        setItemsInternal(items, true);
    }

    /**
     * Values are used only when their count equals the label count. A null or mismatched list
     * falls back to the labels, e.g. labels [1D,1W] with values [a] gives values [1D,1W]. The old
     * selection is clamped, not reset, so index 4 becomes 1 for two labels.
     */
    public void setItems(List<String> newLabels, List<String> newValues) {
        labels.clear();
        values.clear();
        if (newLabels != null) {
            labels.addAll(newLabels);
        }
        if (newValues != null && newValues.size() == labels.size()) {
            values.addAll(newValues);
        } else {
            values.addAll(labels);
        }
        selectedIndex = clampIndex(selectedIndex);
        rebuildItems();
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, false);
    }

    /**
     * Without notify, choosing the current index again does nothing. With notify true the listener
     * fires even if the index is unchanged. Out-of-range input is clamped, e.g. -3 selects 0.
     */
    public void setSelectedIndex(int index, boolean notify) {
        int newIndex = clampIndex(index);
        if (selectedIndex == newIndex && !notify) {
            return;
        }
        selectedIndex = newIndex;
        updateSelection();
        if (notify) {
            notifyItemSelected();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns "" for an empty list instead of indexing it; otherwise it relies on selectedIndex
     * having been clamped.
     */
    public String getSelectedLabel() {
        if (labels.isEmpty()) {
            return "";
        }
        return labels.get(selectedIndex);
    }

    public String getSelectedValue() {
        if (values.isEmpty()) {
            return "";
        }
        return values.get(selectedIndex);
    }

    public void setOnItemSelectedListener(@Nullable OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * Fills every styling field from resources, so a view created in code without attributes is
     * fully styled; selectedIndex keeps its default of 0.
     */
    private void loadDefaultResources() {
        textColor = ContextCompat.getColor(getContext(), R.color.range_segment_default_text_color);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.range_segment_default_selected_text_color);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.range_segment_default_background_color);
        selectedBackgroundColor = ContextCompat.getColor(getContext(), R.color.range_segment_default_selected_background_color);
        strokeColor = ContextCompat.getColor(getContext(), R.color.range_segment_default_stroke_color);
        dividerColor = ContextCompat.getColor(getContext(), R.color.range_segment_default_divider_color);
        textSize = getResources().getDimensionPixelSize(R.dimen.range_segment_default_text_size);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.range_segment_default_radius);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.range_segment_default_stroke_width);
        selectedTextBold = getResources().getBoolean(R.bool.range_segment_default_selected_text_bold);
        style = STYLE_CLASSIC;
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.range_segment_default_item_spacing);
        itemPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.range_segment_default_item_padding_horizontal);
        classicMinHeight = getResources().getDimensionPixelSize(R.dimen.range_segment_default_classic_min_height);
        itemPaddingVertical = getResources().getDimensionPixelSize(R.dimen.range_segment_default_item_padding_vertical);
        itemBackgroundColor = ContextCompat.getColor(getContext(), R.color.range_segment_default_item_background_color);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Each getter below falls back to the value already loaded from resources, so only
        // attributes present in the XML change anything.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RangeSegmentView);
        try {
            textColor = array.getColor(R.styleable.RangeSegmentView_rangeSegmentTextColor, textColor);
            selectedTextColor = array.getColor(R.styleable.RangeSegmentView_rangeSegmentSelectedTextColor, selectedTextColor);
            backgroundColor = array.getColor(R.styleable.RangeSegmentView_rangeSegmentBackgroundColor, backgroundColor);
            selectedBackgroundColor = array.getColor(R.styleable.RangeSegmentView_rangeSegmentSelectedBackgroundColor, selectedBackgroundColor);
            strokeColor = array.getColor(R.styleable.RangeSegmentView_rangeSegmentStrokeColor, strokeColor);
            dividerColor = array.getColor(R.styleable.RangeSegmentView_rangeSegmentDividerColor, dividerColor);
            textSize = array.getDimensionPixelSize(R.styleable.RangeSegmentView_rangeSegmentTextSize, textSize);
            cornerRadius = array.getDimensionPixelSize(R.styleable.RangeSegmentView_rangeSegmentRadius, cornerRadius);
            strokeWidth = array.getDimensionPixelSize(R.styleable.RangeSegmentView_rangeSegmentStrokeWidth, strokeWidth);
            selectedTextBold = array.getBoolean(R.styleable.RangeSegmentView_rangeSegmentSelectedTextBold, selectedTextBold);
            // Negative XML indices are raised to 0 here; the upper bound is applied by clampIndex
            // inside setItemsInternal below.
            selectedIndex = Math.max(0, array.getInt(R.styleable.RangeSegmentView_rangeSegmentSelectedIndex, selectedIndex));
            style = array.getInt(R.styleable.RangeSegmentView_rangeSegmentStyle, style);
            itemSpacing = array.getDimensionPixelSize(R.styleable.RangeSegmentView_rangeSegmentItemSpacing, itemSpacing);
            itemPaddingHorizontal = array.getDimensionPixelSize(R.styleable.RangeSegmentView_rangeSegmentItemPaddingHorizontal, itemPaddingHorizontal);
            itemPaddingVertical = array.getDimensionPixelSize(R.styleable.RangeSegmentView_rangeSegmentItemPaddingVertical, itemPaddingVertical);
            itemBackgroundColor = array.getColor(R.styleable.RangeSegmentView_rangeSegmentItemBackgroundColor, itemBackgroundColor);

            String itemsText = array.getString(R.styleable.RangeSegmentView_rangeSegmentItems);
            // Passes rebuild=false because the constructor calls rebuildItems after
            // applyContainerStyle.
            setItemsInternal(parseItems(itemsText), false);
        } finally {
            // Recycled in finally, so the TypedArray is released even if an attribute lookup
            // throws.
            array.recycle();
        }
    }

    private void applyContainerStyle() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Pill items carry their own backgrounds, so the container drops its background and
        // padding.
        if (style == STYLE_PILL) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
        } else {
            setMinimumHeight(classicMinHeight);
            setBackground(createContainerBackground());
            // Padding by strokeWidth keeps the items inside the drawn stroke, e.g. a 2px stroke
            // insets every side by 2px.
            setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        }
        // Children are clipped to the outline that the view's background drawable provides.
        setClipToOutline(true);
    }

    private void rebuildItems() {
        // Removes the dividers as well as the items; itemViews is cleared so its indices start
        // again at 0.
        removeAllViews();
        itemViews.clear();

        if (style == STYLE_PILL) {
            addPillItems();
        } else {
            addClassicItems();
        }

        // The new views are created without selection styling, so it is applied here.
        updateSelection();
    }

    private void addClassicItems() {
        for (int i = 0; i < labels.size(); i++) {
            // A divider comes before every item except the first, so n labels give n-1 dividers,
            // each strokeWidth wide.
            if (i > 0) {
                addView(createDividerView(), createDividerParams());
            }
            TextView itemView = createTextView(i);
            itemViews.add(itemView);
            // Zero width with weight 1 splits the width left after dividers and padding equally
            // among the items.
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void addPillItems() {
        for (int i = 0; i < labels.size(); i++) {
            TextView itemView = createPillItemView(i);
            itemViews.add(itemView);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (i > 0) {
                // Spacing goes only on the left of each item after the first, so there is no
                // leading or trailing gap.
                params.leftMargin = itemSpacing;
            }
            addView(itemView, params);
        }
    }

    private TextView createTextView(final int index) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(true);
        textView.setSingleLine(true);       // 强制单行
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(labels.get(index));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Clicking the item that is already selected only reports the click to the tracking
        // helper. Otherwise the selection and styling update and the listener fires before
        // tracking. index is captured when the view is created, which is why label changes rebuild
        // the views.
        textView.setOnClickListener(v -> {
            if (selectedIndex == index) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            selectedIndex = index;
            updateSelection();
            notifyItemSelected();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return textView;
    }

    private TextView createPillItemView(final int index) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(true);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(labels.get(index));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Pill items size to their text plus this padding instead of sharing the width equally.
        textView.setPadding(itemPaddingHorizontal, itemPaddingVertical, itemPaddingHorizontal, itemPaddingVertical);
        textView.setOnClickListener(v -> {
            if (selectedIndex == index) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            selectedIndex = index;
            updateSelection();
            notifyItemSelected();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return textView;
    }

    private View createDividerView() {
        View view = new View(getContext());
        view.setBackgroundColor(dividerColor);
        return view;
    }

    private LayoutParams createDividerParams() {
        // A divider is as wide as the stroke and is inset by the same amount at the top and
        // bottom.
        LayoutParams params = new LayoutParams(strokeWidth, LayoutParams.MATCH_PARENT);
        params.topMargin = strokeWidth;
        params.bottomMargin = strokeWidth;
        return params;
    }

    private GradientDrawable createContainerBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Used in pill mode for every item, each with all four corners rounded by cornerRadius.
     */
    private GradientDrawable createItemBackground(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selected ? selectedBackgroundColor : itemBackgroundColor);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * Used in classic mode only for the selected item; its corners depend on its position so it
     * follows the container's rounded ends.
     */
    private GradientDrawable createPillItemBackground(int index) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selectedBackgroundColor);
        drawable.setCornerRadii(buildCornerRadii(index));
        return drawable;
    }

    /**
     * 构造选中背景的圆角数组；
     * 首项只保留左侧圆角，末项只保留右侧圆角，中间项没有圆角；
     * Android 要按顺时针顺序传 8 个角：左上 -> 右上 -> 右下 -> 左下。
     */
    private float[] buildCornerRadii(int index) {
        // Reads itemViews, so it must run after the items are built. Example for three items with
        // radius 8: index 0 gives [8,8,0,0,0,0,8,8], index 1 all zeros, index 2 [0,0,8,8,8,8,0,0].
        // A single item is both first and last, so every corner is 8.
        boolean isFirst = index == 0;
        boolean isLast = index == itemViews.size() - 1;
        float leftRadius = isFirst ? cornerRadius : 0f;
        float rightRadius = isLast ? cornerRadius : 0f;
        return new float[]{
                leftRadius, leftRadius,
                rightRadius, rightRadius,
                rightRadius, rightRadius,
                leftRadius, leftRadius
        };
    }

    /**
     * Example with 3 labels: 5 becomes 2 and -1 becomes 0; with no labels the result is 0.
     */
    private int clampIndex(int index) {
        if (labels.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, labels.size() - 1));
    }

    private void notifyItemSelected() {
        // The empty check keeps labels.get from running on an empty list.
        if (itemSelectedListener == null || labels.isEmpty()) {
            return;
        }
        itemSelectedListener.onItemSelected(selectedIndex, labels.get(selectedIndex), values.get(selectedIndex));
    }

    /**
     * 统一分发选中样式刷新。
     * classic 只给选中项设置背景，pill 则给每一项单独设置背景。
     */
    private void updateSelection() {
        if (style == STYLE_PILL) {
            updatePillSelection();
            return;
        }
        updateClassicSelection();
    }

    private void updateClassicSelection() {
        for (int i = 0; i < itemViews.size(); i++) {
            TextView textView = itemViews.get(i);
            boolean selected = i == selectedIndex;
            textView.setTextColor(selected ? selectedTextColor : textColor);
            // Style 1 is Typeface.BOLD and 0 is NORMAL, so bold applies only to the selected item
            // and only when selectedTextBold is set.
            textView.setTypeface(Typeface.DEFAULT, selected && selectedTextBold ? 1 : 0);
            // Unselected items get a null background, so the container background shows through.
            textView.setBackground(selected ? createPillItemBackground(i) : null);
        }
    }

    /**
     * 胶囊模式下，每一项都有独立的圆角背景，选中项使用选中背景色，其余使用普通项背景色。
     */
    private void updatePillSelection() {
        for (int i = 0; i < itemViews.size(); i++) {
            TextView textView = itemViews.get(i);
            boolean selected = i == selectedIndex;
            textView.setTextColor(selected ? selectedTextColor : textColor);
            textView.setTypeface(Typeface.DEFAULT, selected && selectedTextBold ? 1 : 0);
            // Every item gets a new drawable on each update, selected or not.
            textView.setBackground(createItemBackground(selected));
        }
    }

    /**
     * Splits on commas, trims each part and drops blanks, e.g. " 1D, ,1W," yields [1D, 1W]; null
     * or empty text yields an empty list.
     */
    private List<String> parseItems(@Nullable String itemsText) {
        if (TextUtils.isEmpty(itemsText)) {
            return Collections.emptyList();
        }
        String[] array = itemsText.split(",");
        List<String> list = new ArrayList<>();
        for (String item : array) {
            String value = item.trim();
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Shared by setItems(List) and readAttributes; values copies labels here. rebuild is false
     * only during attribute parsing.
     */
    private void setItemsInternal(List<String> newItems, boolean rebuild) {
        labels.clear();
        values.clear();
        if (newItems != null) {
            labels.addAll(newItems);
        }
        values.addAll(labels);
        selectedIndex = clampIndex(selectedIndex);
        if (rebuild) {
            rebuildItems();
        }
    }

    /**
     * Called for a click on an unselected item and for setSelectedIndex with notify set, never
     * while there are no labels.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index, String label, String value);
    }
}
