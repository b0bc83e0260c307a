/*
 * A card-style view that shows a title, a subtitle and a vertical list of label/value rows. The
 * layout is inflated into this frame and given a rounded, outlined background. Callers set the
 * title and subtitle directly and pass a list of IData to setData, which clears the old rows and
 * builds one horizontal row per item. SimpleData is a mutable IData holder for such rows, and its
 * title and value may be null.
 */
package com.evtedex.chart.simple;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.evtedex.chart.R;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.List;

public class SimpleIntroduceView extends FrameLayout {
    public TextView vTitle;
    public TextView vSubTitle;

    public interface IData {
        @Nullable
        CharSequence getTitle();

        @Nullable
        CharSequence getValue();
    }

    public static class SimpleData implements IData {

        private CharSequence title;
        private CharSequence value;

        public SimpleData(CharSequence title, CharSequence value) {
            this.title = title;
            this.value = value;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        @Override
        public CharSequence getValue() {
            return value;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public void setValue(CharSequence value) {
            this.value = value;
        }
    }

    private final LinearLayout contentLayout;

    public SimpleIntroduceView(Context context) {
        this(context, null);
    }

    public SimpleIntroduceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleIntroduceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's children under this frame. The
        // findViewById calls at the end of the constructor can only resolve after this.
        LayoutInflater.from(context).inflate(R.layout.view_simple_introduce, this, true);
        // The 5dp corner radius is converted to pixels for the current screen density.
        var radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5f, getResources().getDisplayMetrics());

        var drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.chart_background_color));
        drawable.setCornerRadius(radius);
        // The stroke width of 1 is in raw pixels, not dp. Its colour is the theme help colour at
        // 30% alpha.
        drawable.setStroke(1, ThemeCompat.getColorWithAlpha(0.3f, ThemeCompat.helpColor(context)));
        setBackground(drawable);

        var padding = ViewUtil.dp(5f);
        setPadding(padding, padding, padding, padding);

        vTitle = findViewById(R.id.txt_title);
        vSubTitle = findViewById(R.id.txt_sub_title);
        contentLayout = findViewById(R.id.layout_content);
    }

    /**
     * Builds one row per item. The title sits on the left at its natural width, and the value
     * takes the remaining width with END gravity, so it lines up on the right edge.
     */
    private void addDataRow(IData data) {
        var linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        var txtTitle = new BBAETextView(getContext());
        txtTitle.setText(data.getTitle());
        txtTitle.setTextSize(13);
        txtTitle.setTextColor(ThemeCompat.moreTextColor(getContext()));
        linearLayout.addView(txtTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        var txtValue = new BBAETextView(getContext());
        txtValue.setText(data.getValue());
        txtValue.setTextSize(13);
        txtValue.setGravity(Gravity.END);
        txtValue.setTextColor(ThemeCompat.mainTextColor(getContext()));
        // Auto-sizing lets the value text range between 8 and 11 sp in 1 sp steps so that long
        // values fit the width the row leaves. It works against the MATCH_PARENT width given just
        // below.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtValue, 8, 11, 1, TypedValue.COMPLEX_UNIT_SP);
        linearLayout.addView(txtValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentLayout.addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces every row: existing rows are removed first, so repeated calls don't pile up rows.
     * An empty list leaves the content area blank, and a null list throws when the loop starts.
     */
    public void setData(List<? extends IData> data) {
        contentLayout.removeAllViews();
        for (IData datum : data) {
            addDataRow(datum);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        vSubTitle.setText(subTitle);
    }

    public void setTitle(CharSequence title) {
        vTitle.setText(title);
    }
}
