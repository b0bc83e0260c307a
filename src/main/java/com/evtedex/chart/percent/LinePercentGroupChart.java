/*
 * Builds a vertical chart with one row per legend, each pairing an optional legend view with a
 * LinePercentView. Each percent view is filled from the entry at the same index and tinted with
 * the color at that index. Setting legends or entries discards and rebuilds every row through
 * refresh. While legends are null or empty, the row container is hidden and a centered empty label
 * shows instead. Created percent views are kept in rows so callers can collect their animators or
 * toggle their detail display, and a shadow delegate draws over each frame.
 */
package com.evtedex.chart.percent;

import a.bbae.weight.custom.BBAETextView;
import a.bbae.weight.custom.shadow.BoxShadowDelegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.evtedex.chart.R;
import com.evtedex.chart.data.PercentChartEntry;
import com.evtedex.chart.legend.LegendInflater;
import com.evtedex.chart.simple.ILegendChart;
import com.evtedex.commonlib.extensions.ContextExt;
import com.evtedex.commonlib.extensions.ListExt;
import com.evtedex.commonlib.interfaces.NullPointerHandler;

import java.util.ArrayList;
import java.util.List;

public class LinePercentGroupChart extends LinearLayout implements ILegendChart<CharSequence, PercentChartEntry> {

    private int[] colors;
    private int defaultEntryColor;
    /**
     * May hold fewer items than legends; a row without an entry shows 0 percent.
     */
    private List entries;
    List legends;
    private final LinearLayout container;
    private final TextView emptyLabel;
    private LegendInflater legendInflater = new LegendTextInflater();
    BoxShadowDelegate shadowDelegate;

    public LinePercentGroupChart(Context context) {
        this(context, null);
    }

    public LinePercentGroupChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * One Pair of (legend view, LinePercentView) per row, in container order, with a null first
     * value when no inflater is set; getAnimators and hideDetail cast the second value to
     * LinePercentView.
     */
    final List rows = new ArrayList<>();

    public LinePercentGroupChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Each side gets at least 14dp of padding, and larger padding from attrs is kept by
        // Math.max; for example, if 14dp is 42px, a top padding of 20px becomes 42px.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        int ph = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        defaultEntryColor = ContextCompat.getColor(getContext(), R.color.chart_legend_text_color);
        setPadding(
                Math.max(ph, getPaddingStart()),
                Math.max(p, getPaddingTop()),
                Math.max(ph, getPaddingEnd()),
                Math.max(p, getPaddingBottom())
        );
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);

        emptyLabel = new BBAETextView(context);
        emptyLabel.setTextSize(14);
        emptyLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.helpTextColor));
        emptyLabel.setGravity(Gravity.CENTER);
        emptyLabel.setText(R.string.nodata);

        addView(container);
        addView(emptyLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The chart starts empty until legends are set.
        showEmptyState(true);
        shadowDelegate = new BoxShadowDelegate(context, attrs, defStyleAttr, this);
    }

    /**
     * The legend view takes a fixed 151dp width, and the percent view has weight 1 with zero
     * width, so it fills the rest of the row.
     */
    private void addRow(int index){
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);

        LinePercentView v = new LinePercentView(getContext());
        int w = ContextExt.dpi(getContext(), 100);

        PercentChartEntry entry = getEntry(index);
        // A null entry, for example when entries is shorter than legends, gives 0 percent.
        v.setPercent(entry == null ? 0f : entry.getPercent());
        v.setColor(getEntryColor(index));

        View legendView = null;
        if(legendInflater != null){
            legendView = legendInflater.inflate(row, this, index);
            row.addView(legendView, new LinearLayout.LayoutParams(ContextExt.dpi(getContext(), 151), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.topMargin = params.bottomMargin = ContextExt.dpi(getContext(),10);
        params.leftMargin = ContextExt.dpi(getContext(),7);
        // The 12dp start margin is set after the 7dp left margin; when both are set, the start
        // margin applies on the start side once layout direction is resolved.
        params.setMarginStart(ContextExt.dpi(getContext(),12));
        row.addView(v, params);
        container.addView(row);
        rows.add(Pair.create(legendView, v));
    }

    private void showEmptyState(boolean show){
        container.setVisibility(show ? GONE : VISIBLE);
        emptyLabel.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The row count follows legends, not entries; for example, 3 legends and 2 entries give 3
     * rows, and the third row is at 0 percent.
     */
    private void refresh(){
        container.removeAllViews();
        rows.clear();

        if((legends == null || legends.size() < 1)){
            showEmptyState(true);
            return;
        }
        showEmptyState(false);

        for(int index = 0; index < legends.size(); index ++){
            addRow(index);
        }
    }

    /**
     * Returns the animators in row order without starting them, and an empty list when there are
     * no rows.
     */
    public List<Animator> getAnimators(){
        List<Animator> animators = new ArrayList<>();
        for(Object item : rows){
            animators.add(((LinePercentView)((Pair)item).second).getAnimator());
        }
        return animators;
    }

    public int[] getColors() {
        return colors;
    }

    @Override
    public int getEntryColor(int index) {
        // Null colors, a negative index and an index past the end all fall back to
        // defaultEntryColor; for example, with 2 colors, index 2 gets the default.
        if(colors == null){
            return defaultEntryColor;
        }
        if(index < 0){
            return defaultEntryColor;
        }
        if(index >= colors.length){
            return defaultEntryColor;
        }
        return colors[index];
    }

    public BoxShadowDelegate getShadowDelegate() {
        return shadowDelegate;
    }

    @Nullable
    @Override
    public PercentChartEntry getEntry(int index) {
        // May return null, which addRow treats as 0 percent.
        return (PercentChartEntry)ListExt.getSafety(entries, index);
    }

    @Nullable
    public CharSequence getXValue(int index) {
        // Reads the same legends list as getLegend; the default legend inflater uses this value
        // for its text.
        return (CharSequence)ListExt.getSafety(legends, index);
    }

    @Override
    public CharSequence getLegend(int index) {
        return (CharSequence)ListExt.getSafety(legends, index);
    }

    /**
     * 隐藏详细信息
     */
    public void hideDetail(boolean hide){
        // Showing detail collects every row's animator and plays them all at once after the views
        // are flagged; hiding only flags and redraws each view, without animation.
        final List<Animator> animators = new ArrayList<>();
        for(Object item : rows){
            if(!hide){
                animators.add(((LinePercentView)((Pair)item).second).getAnimator());
            }
            ((LinePercentView)((Pair)item).second).setHideDetail(hide);
            ((LinePercentView)((Pair)item).second).invalidate();
        }
        if(!hide){
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shadow is drawn after the view's own content, on the same canvas.
        shadowDelegate.onDraw(canvas);
    }

    @Override
    public void setColors(int[] colors) {
        // Only stores the colors; existing rows keep their tint until the next setLegends or
        // setEntries rebuild.
        this.colors = colors;
    }

    public void setDefaultEntryColor(int defaultEntryColor) {
        // Like setColors, this only affects rows built afterwards.
        this.defaultEntryColor = defaultEntryColor;
    }

    /**
     * 空提示文本
     * @param text 提示的文本
     */
    public void setEmptyLabel(CharSequence text){
        emptyLabel.setText(text);
    }

    @Override
    public void setEntries(List<PercentChartEntry> entries) {
        // Rebuilds every row at once, so set entries together with legends to avoid an extra
        // rebuild.
        this.entries = entries;
        refresh();
    }

    @Override
    public void setHexColors(String... colors) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.colors = new int[colors.length];
        for(int i = 0; i < colors.length; i++){
            this.colors[i] = Color.parseColor(colors[i]);
        }
    }

    @Override
    public void setLegends(List<CharSequence> legends) {
        this.legends = legends;
        refresh();
    }

    /**
     * Default legend: a 13sp text view with the legend text for the row's index.
     */
    static class LegendTextInflater implements LegendInflater {

        public View createView(ViewGroup parent, LinePercentGroupChart chart, int index) {
            Context context = parent.getContext();
            BBAETextView tv = new BBAETextView(context);
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(ContextCompat.getColor(context, R.color.chart_sub_legend_text_color));
            // Uniform auto-size from 6sp to 16sp in 1sp steps shrinks long legends to fit the
            // 151dp width set by addRow.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, 6, 16, 1, TypedValue.COMPLEX_UNIT_SP);
            tv.setText(NullPointerHandler.when(chart.getXValue(index), xValue->xValue, "--"));
            return tv;
        }

        @Override
        public View inflate(ViewGroup parent, Object chart, int index) {
            // addRow passes the chart itself, so this cast matches the chart type.
            return createView(parent, (LinePercentGroupChart) chart, index);
        }
    }
}
