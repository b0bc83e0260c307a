/*
 * setData scans every entry for the largest absolute value to set the scale, then calcSizes splits
 * the width into slots; onSizeChanged runs calcSizes again. onDraw paints, in this order, the
 * highlight band, the y labels at top and bottom, the x labels across the middle and then the
 * bars, all from the fields calcSizes filled. Touches map x to a group and a bar through
 * touchXToIndex, update highlightPosition and notify the listener. The animator raises
 * animatorPercent from 0 to the scale, which clips the bar heights.
 */
package com.evtedex.chart.bar;

import a.bbae.weight.util.BBAEPaint;
import a.bbae.weight.util.BBAETextPaint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.IAnimatorChart;
import com.evtedex.chart.Mapping;
import com.evtedex.chart.R;
import com.evtedex.chart.ViewWithKit;
import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.data.ChartEntrySet;
import com.evtedex.chart.data.LineBarChartEntry;
import com.evtedex.commonlib.BBEnvHelper;

import java.util.List;

/**
 * Grouped bar chart: one group per x value, one bar per entry config in each group. The y axis
 * takes the first group slot, and the x labels sit in a band across the middle, from which
 * positive bars grow up and negative bars down. Touching a group highlights it.
 */
public class FlatLineBarView<X extends FlatLineBarView.XAxis> extends ViewWithKit implements IAnimatorChart {

    public interface XAxis {
        CharSequence toReadable();
    }

    /**
     * position is the highlighted group, -1 when the highlight is cleared; viewIndex is the bar
     * inside the group.
     */
    public interface OnHighlightListener {
        void onHighlight(int position, int viewIndex);
    }

    /**
     * Label and color of the bars at one index of every group.
     */
    public static class EntryConfig {
        private final CharSequence label;
        private final int color;

        public EntryConfig(CharSequence label, int color) {
            this.label = label;
            this.color = color;
        }

        public CharSequence getLabel() {
            return label;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * The values of one group.
     */
    public static class EntrySet extends ChartEntrySet<LineBarChartEntry> {
        public EntrySet(List<LineBarChartEntry> entries) {
            super(null, entries);
        }
    }

    /**
     * Shared by the y and x labels; each draw step sets its own size and alignment first.
     */
    protected final TextPaint textPaint = new BBAETextPaint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint entryPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint highlightPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused buffer for font metrics, so drawing allocates none.
     */
    protected final Paint.FontMetrics centerMetrics = new Paint.FontMetrics();
    /**
     * Reconfigured for every bar in onDrawEntries.
     */
    protected final Mapping utilMapping = new Mapping();
    protected final RectF entryRect = new RectF();

    protected ChartData<X, EntrySet> chartData;
    protected List<EntryConfig> entryConfigs;
    protected float xAxisTextSize;
    protected float yAxisTextSize;
    protected float yAxisWidth;
    /**
     * The part of the first slot left over after the y labels; yAxisWidth plus this equals one
     * slot, which is where the first group starts.
     */
    protected float yAxisRemainedWidth;
    /**
     * Largest absolute value times a margin factor; bars of this value reach the edge.
     */
    protected float yAxisMaxWithFactor;
    /**
     * Bars are cut at this magnitude; the show animation raises it from 0.
     */
    protected float animatorPercent = Float.MAX_VALUE;
    protected float barWidth;
    protected float barSpacing;
    protected float groupSpacing;
    protected float groupWidth;
    protected int xCount;
    protected int barCount;

    /**
     * Reused output array for touchXToIndex, so move events allocate nothing.
     */
    private final int[] touchPool = new int[2];
    /**
     * -1 means no group is highlighted; the band is drawn only when this is 0 or more.
     */
    private int highlightPosition = -1;
    private OnHighlightListener onHighlightListener;

    public FlatLineBarView(Context context) {
        this(context, null);
    }

    public FlatLineBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlatLineBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 10sp in pixels; the y labels use the same size.
        xAxisTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        yAxisTextSize = xAxisTextSize;
        barSpacing = dp(1);
        textPaint.setColor(ContextCompat.getColor(context, R.color.chart_sub_text_color));
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.chart_empty_color));
    }

    public ChartData<X, EntrySet> getData() {
        return chartData;
    }

    public List<EntryConfig> getEntryConfigs() {
        return entryConfigs;
    }

    /**
     * Bars in each group.
     */
    public int getEntrySize() {
        return entryConfigs == null ? 0 : entryConfigs.size();
    }

    public void setData(ChartData<X, EntrySet> data, List<EntryConfig> configs) {
        this.chartData = data;
        this.entryConfigs = configs;
        float max = 0;
        if (data != null && data.getData() != null) {
            for (EntrySet set : data.getData()) {
                if (set == null || set.getEntries() == null) continue;
                for (LineBarChartEntry entry : set.getEntries()) {
                    if (entry != null) max = Math.max(max, Math.abs(entry.getValue()));
                }
            }
        }
        // Example: a largest magnitude of 0.5 gives a scale of 0.6, so that bar reaches 5/6 of the
        // half-height. No data, or all zeros, gives 1, which keeps the mapping span from being
        // zero.
        yAxisMaxWithFactor = max <= 0 ? 1f : max * 1.2f;
        // Reset to no clipping, so new data is drawn in full until showAnimator runs again.
        animatorPercent = Float.MAX_VALUE;
        // getWidth is 0 before the first layout, which makes every size 0 until onSizeChanged runs
        // calcSizes with the real width.
        calcSizes(getWidth());
        invalidate();
    }

    public void setOnHighlightListener(OnHighlightListener onHighlightListener) {
        this.onHighlightListener = onHighlightListener;
    }

    public void unFocusHighlight() {
        highlightPosition = -1;
        invalidate();
        if (onHighlightListener != null) {
            onHighlightListener.onHighlight(-1, -1);
        }
    }

    @Override
    public Animator getAnimator() {
        // The animated values are magnitudes on the value scale, not fractions. At the end they
        // equal the scale, which no bar exceeds, so every bar is shown whole.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, yAxisMaxWithFactor);
        animator.setDuration(DEFAULT_ANIMATION);
        animator.addUpdateListener(animation -> {
            animatorPercent = (float) animation.getAnimatedValue();
            invalidate();
        });
        return animator;
    }

    public void showAnimator() {
        getAnimator().start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calcSizes(w);
    }

    /**
     * Splits the width into xCount + 1 equal slots; the first holds the y labels.
     */
    private void calcSizes(int width) {
        xCount = chartData == null || chartData.getxValues() == null ? 0 : chartData.getxValues().size();
        barCount = Math.max(1, getEntrySize());
        // Example: width 400 with 3 x values gives a slot of 100, groupSpacing 30 and groupWidth
        // 70; with 2 bars and a 3px barSpacing, barWidth is (70 - 3) / 2 = 33.5.
        float slot = width / (float) (xCount + 1);
        groupSpacing = slot * 0.3f;
        groupWidth = slot - groupSpacing;
        barWidth = Math.max(0, (groupWidth - barSpacing * (barCount - 1)) / barCount);
        textPaint.setTextSize(yAxisTextSize);
        // Measured on the negative label and capped at one slot.
        yAxisWidth = Math.min(slot, textPaint.measureText(formatY(-yAxisMaxWithFactor)));
        yAxisRemainedWidth = slot - yAxisWidth;
    }

    protected String formatY(float value) {
        // The value is multiplied by 100 before simplePercent formatting, so the values are
        // treated as fractions.
        return BBEnvHelper.decimalFormatter(value * 100f).simplePercent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing at all is drawn until both the data and the configs are set.
        if (chartData == null || entryConfigs == null) return;
        onDrawHighlight(canvas);
        onDrawYAxis(canvas);
        onDrawXAxis(canvas);
        onDrawEntries(canvas);
    }

    protected void onDrawHighlight(Canvas canvas) {
        if (highlightPosition < 0) return;
        // Group i starts at (i + 1) slots; the band reaches half a groupSpacing past each side.
        // Example: slot 100 with groupSpacing 30 gives a band from 185 to 285 for group 1.
        float left = (groupWidth + groupSpacing) * (highlightPosition + 1) - groupSpacing / 2f;
        canvas.drawRect(left, getPaddingTop(), left + groupWidth + groupSpacing,
                getHeight() - getPaddingBottom(), highlightPaint);
    }

    protected void onDrawYAxis(Canvas canvas) {
        textPaint.setTextSize(yAxisTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getFontMetrics(centerMetrics);
        // Baselines chosen so the top label's top touches the top padding and the bottom label's
        // bottom touches the bottom padding.
        float top = getPaddingTop() - centerMetrics.top;
        float bottom = getHeight() - getPaddingBottom() - centerMetrics.bottom;
        canvas.drawText(formatY(yAxisMaxWithFactor), 0, top, textPaint);
        canvas.drawText(formatY(-yAxisMaxWithFactor), 0, bottom, textPaint);
    }

    protected void onDrawXAxis(Canvas canvas) {
        List<X> xValues = chartData.getxValues();
        if (xValues == null) return;
        textPaint.setTextSize(xAxisTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getFontMetrics(centerMetrics);
        // Centers the text vertically on half the view height, the same line the bars grow from.
        float baseline = getHeight() / 2f - (centerMetrics.ascent + centerMetrics.descent) / 2f;
        for (int i = 0; i < xValues.size(); i++) {
            X x = xValues.get(i);
            if (x == null || x.toReadable() == null) continue;
            // Center of group i: its slot start plus half the group width.
            float centerX = (groupWidth + groupSpacing) * (i + 1) + groupWidth / 2f;
            canvas.drawText(x.toReadable().toString(), centerX, baseline, textPaint);
        }
        // Restores LEFT alignment, which the y labels also set for themselves.
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Bars grow from the horizontal center line, up for positive and down for negative values.
     */
    protected void onDrawEntries(Canvas canvas) {
        List<EntrySet> sets = chartData.getData();
        if (sets == null) return;
        final float center = getHeight() / 2f;
        // Equals one slot, the start of the first group.
        float drawStartX = yAxisWidth + yAxisRemainedWidth;
        for (EntrySet set : sets) {
            List<LineBarChartEntry> entries = set == null ? null : set.getEntries();
            for (int i = 0; i < entryConfigs.size(); i++) {
                // A missing set or entry counts as 0 and draws a zero-height bar, so the later
                // bars keep their places.
                float value = entries != null && i < entries.size() && entries.get(i) != null ? entries.get(i).getValue() : 0f;
                entryPaint.setColor(entryConfigs.get(i).getColor());
                // Clips the magnitude while keeping the sign; with no animation running,
                // animatorPercent is Float.MAX_VALUE and nothing is clipped.
                if (Math.abs(value) > animatorPercent) value = animatorPercent * (value > 0 ? 1 : -1);
                utilMapping.setSrc(0, yAxisMaxWithFactor);
                // Maps 0 to the center line and the scale to the top padding; negative values are
                // mapped as their absolute value and mirrored below the center.
                utilMapping.setDest(center, getPaddingTop());
                float top = value >= 0 ? utilMapping.mapValue(value) : center;
                // Example: center 100, top padding 0, scale 1 and value -0.5 give map(0.5) = 50
                // and a bar from 100 down to 150.
                float bottom = value >= 0 ? center : center + (center - utilMapping.mapValue(-value));
                entryRect.set(drawStartX, top, drawStartX + barWidth, bottom);
                canvas.drawRect(entryRect, entryPaint);
                drawStartX += barWidth + barSpacing;
            }
            // Takes away the trailing barSpacing and adds groupSpacing. When barWidth was not
            // clamped to 0, the bars plus spacings fill groupWidth exactly, so the next group
            // starts exactly one slot later.
            drawStartX += -barSpacing + groupSpacing;
        }
    }

    /**
     * Writes the group index to intPool[0] and the bar index inside the group to intPool[1].
     */
    public void touchXToIndex(float touchX, @NonNull int[] intPool) {
        // The minus 1 skips the y-axis slot. Example: slot 100 and touchX 250 give group 1.
        // Touches over the y labels are clamped to group 0.
        int groupIndex = (int) (touchX / (groupWidth + groupSpacing)) - 1;
        groupIndex = Math.max(0, Math.min(xCount - 1, groupIndex));
        intPool[0] = groupIndex;
        float groupStartX = (groupWidth + groupSpacing) * (groupIndex + 1);
        // The offset inside the group, divided by one bar's width plus spacing and clamped to the
        // real bars; touches in the group spacing land on the last bar.
        int subIndex = (int) ((touchX - groupStartX) / (barWidth + barSpacing));
        intPool[1] = Math.max(0, Math.min(barCount - 1, subIndex));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no groups, touches go to the default View handling.
        if (xCount <= 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps the parent from taking over the drag while groups are being selected.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchXToIndex(event.getX(), touchPool);
                // The listener fires only when the group changes, so moving across bars inside one
                // group reports no new viewIndex.
                if (touchPool[0] != highlightPosition) {
                    highlightPosition = touchPool[0];
                    invalidate();
                    if (onHighlightListener != null) {
                        onHighlightListener.onHighlight(touchPool[0], touchPool[1]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
