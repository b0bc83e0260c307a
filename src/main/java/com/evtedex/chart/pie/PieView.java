/*
 * Draws a ring-shaped pie chart. A full background ring is drawn in the empty color, then one arc
 * for each entry with a positive percent, sized by its share of the positive total. Ring geometry,
 * gaps, caps and highlight widths come from an IPieStyle, which writes the two drawing rectangles
 * into Config and must be recalculated whenever the size or a Config value changes. An
 * ObjectAnimator drives setAnimateAngle from 0 to 360, and onDraw clips the arcs to that progress
 * so they appear in list order.
 */
package com.evtedex.chart.pie;

import a.bbae.weight.util.BBAEPaint;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.evtedex.chart.IAnimatorChart;
import com.evtedex.chart.IChart;
import com.evtedex.chart.R;
import com.evtedex.chart.ViewWithKit;
import com.evtedex.chart.data.PercentChartEntry;
import com.evtedex.chart.pie.style.ButtPieStyle;
import com.evtedex.chart.pie.style.IPieStyle;
import com.evtedex.commonlib.extensions.ListExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图
 */
public class PieView<E extends PieView.Entry> extends ViewWithKit implements IAnimatorChart, IChart<E> {

    /**
     * Shared with the style: the view writes the size and overrides into it, and the style writes
     * the drawing rectangles back.
     */
    protected final Config config;
    protected final Paint paint;
    protected final List<E> entries;
    protected IPieStyle style;
    protected int defaultEntryColor;
    /**
     * Colors are matched to entries by list position, counting entries that are skipped for having
     * no positive percent.
     */
    protected int[] colors;

    /**
     * Drawing progress in degrees; starting at 360 means the chart is drawn complete until an
     * animation resets it.
     */
    private float sweepAngle = 360f;
    private int emptyColor = 0xffcccccc;
    private long animateDuration;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        IPieStyle buttPieStyle = new ButtPieStyle(context);
        config = new Config();
        paint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
        entries = new ArrayList<>();
        readAttributes(context, attrs);
        setStyle(buttPieStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PieView);

        emptyColor = ta.getColor(R.styleable.PieView_pieEmptyColor,
                ContextCompat.getColor(getContext(), R.color.chart_empty_color));

        defaultEntryColor = ta.getColor(R.styleable.PieView_defaultPieLegendColor,
                ContextCompat.getColor(getContext(), R.color.chart_legend_text_color));

        // -1 marks an unset value; the style's resolve methods treat anything not above -1 as a
        // request for the style default.
        config.expansionFactor = ta.getFloat(R.styleable.PieView_pieFactor, -1f);
        config.strokeWidth = ta.getDimension(R.styleable.PieView_pieWidth, -1f);
        config.divideAngle = ta.getFloat(R.styleable.PieView_pieDivideAngle, -1f);
        animateDuration = ta.getInt(R.styleable.PieView_pieAnimateDuration, 800);
        ta.recycle();
    }

    public void addEntry(E entry) {
        entries.add(entry);
    }

    public void removeEntry(E entry) {
        entries.remove(entry);
    }

    public void showAnimator() {
        if (entries.isEmpty())
            return;
        // A new animator is built on each call, so a changed animateDuration applies to the next
        // run.
        getAnimator().start();
    }

    @Override
    public Animator getAnimator() {
        // "animateAngle" is resolved by name to setAnimateAngle, so renaming that setter stops the
        // animation.
        Animator animator = ObjectAnimator.ofFloat(this, "animateAngle", 0f, 360f).setDuration(animateDuration);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        return animator;
    }

    public int[] getColors() {
        return colors;
    }

    public List<E> getEntries() {
        return entries;
    }

    @Override
    public int getEntryColor(int index) {
        // Falls back to defaultEntryColor for null colors or any index outside the array, so fewer
        // colors than entries is tolerated.
        if (colors == null)
            return defaultEntryColor;

        if (index < 0)
            return defaultEntryColor;

        if (index >= colors.length)
            return defaultEntryColor;

        return colors[index];
    }

    @Nullable
    @Override
    public E getEntry(int index) {
        return ListExt.getSafety(entries, index);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // The background track uses the normal stroke on normalRectF, beneath all entry arcs.
        style.prepareBelowPaint(paint, config);
        paint.setColor(emptyColor);
        canvas.drawArc(config.normalRectF, 0, 360, false, paint);

        if (ListExt.isEmpty(entries))
            return;

        float startAngle = style.getDrawStartAngle();
        // Degrees left for data after each positive entry's head and tail angles; two entries
        // under ButtPieStyle defaults get head 0 and tail 1 each, leaving 358.
        float emptyAngle = remainingAngle();
        float totalPercent = totalPercent();

        // A highlight is shown only when at least two entries are positive, so a single full ring
        // is never enlarged.
        int ignoreEntryNum = countPositiveEntries() > 1 ? 1 : 0;
        float calSweepAngle = 0;
        for (int i = 0; i < entries.size(); i++) {
            final E entry = entries.get(i);
            if (entry.getPercent() <= 0) continue;

            final boolean highlight = entry.isHighlight() && ignoreEntryNum > 0;
            style.prepareEntryPaint(paint, config, highlight);

            // calSweepAngle is the data angle of all earlier entries, without gaps; an entry whose
            // start lies beyond the current progress is not drawn in this frame.
            if (sweepAngle > calSweepAngle) {
                paint.setColor(getEntryColor(i));
                // For example, percents 30 and 70 with 358 free degrees give arcs of 107.4 and
                // 250.6.
                float currentEntryAngle = ratio(entry.getPercent(), totalPercent) * emptyAngle;
                float realStartAngle = startAngle + style.calcHeadAngle(config, entry);
                // 越界
                float realSweepAngle = Math.min(currentEntryAngle, sweepAngle - calSweepAngle);
                if (highlight) {
                    canvas.drawArc(config.expansionRectF, realStartAngle, realSweepAngle, false, paint);
                } else {
                    canvas.drawArc(config.normalRectF, realStartAngle, realSweepAngle, false, paint);
                }
                // The next start moves by the full unclipped angle plus the tail gap: the first
                // arc starting at -180 with 107.4 degrees and tail 1 puts the second start at
                // -71.6.
                startAngle = realStartAngle + currentEntryAngle + style.calcTailAngle(config, entry);
            }

            // Added whether or not the entry was drawn, so it always equals the data angle that
            // comes before the next entry.
            calSweepAngle += ratio(entry.getPercent(), totalPercent) * emptyAngle;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // make pie always circle
        int pieSize = Math.min(width, height);
        setMeasuredDimension(pieSize, pieSize);
        // Only records the size; the rectangles are rebuilt in onSizeChanged.
        config.resetSize(pieSize, pieSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        config.resetSize(w, h);
        // Rebuilds normalRectF and expansionRectF for the new size; without this the arcs would
        // use the rectangles of the old size.
        style.calcViewport(config);
    }

    /**
     * @return 剩余空闲弧度
     */
    private float remainingAngle() {
        float entryAngle = 0;
        int entryNum = 0;
        for (E entry : entries) {
            if (0 >= entry.getPercent()) continue;

            entryAngle += style.calcEntryAngle(config, entry);
            entryNum++;
        }
        // With no positive entries this also returns 360, but then the draw loop skips every
        // entry.
        if (entryNum < 2) { // 某项占比100%时分割处填充空白
            return 360;
        }
        return 360 - entryAngle;
    }

    private float totalPercent() {
        float totalPercent = 0;
        for (E entry : entries) {
            if (0 >= entry.getPercent()) continue;
            // The total is 0 only when no entry is positive, and in that case ratio is never
            // called.
            totalPercent += entry.getPercent();
        }
        return totalPercent;
    }

    private float ratio(float cur, float total) {
        return cur / total;
    }


    public void setAnimateAngle(@FloatRange(from = 0f, to = 360f) float sweepAngle) {
        // Called by the animator on each frame; it stores the progress and requests a redraw.
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    @Override
    public void setColors(int... colors) {
        // The array is kept as passed.
        this.colors = colors;
    }

    @Override
    public void setEntries(@NonNull List<E> entries) {
        // Entries are copied into the view's own list; the change shows on the next draw.
        this.entries.clear();
        this.entries.addAll(entries);
    }

    public void setStrokeWidth(float strokeWidth) {
        config.strokeWidth = strokeWidth;
        // Each Config setter recalculates the viewport so the rectangles reflect the new value.
        style.calcViewport(config);
    }

    public void setExpansionFactor(float factor) {
        config.expansionFactor = factor;
        style.calcViewport(config);
    }

    public void setDivideAngle(float value) {
        config.divideAngle = value;
        style.calcViewport(config);
    }

    public void setStyle(IPieStyle style) {
        this.style = style;
        // In the constructor this runs while width and height are still 0; onSizeChanged
        // recomputes it.
        this.style.calcViewport(config);
    }

    public void setAnimateDuration(long animateDuration) {
        this.animateDuration = animateDuration;
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }


    private int countPositiveEntries() {
        int count = 0;
        for (E entry : entries) {
            count = entry.getPercent() > 0 ? count + 1 : count;
        }
        return count;
    }

    /**
     * Values of -1 or below in strokeWidth, expansionFactor and divideAngle select the style's
     * defaults.
     */
    public static class Config {
        public final RectF normalRectF = new RectF();
        public final RectF expansionRectF = new RectF();

        /**
         * 厚度
         */
        public float strokeWidth;
        /**
         * 放大倍数
         */
        public float expansionFactor;
        /**
         * 分割弧度
         */
        public float divideAngle;
        public int width;
        public int height;

        public void resetSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class Entry extends PercentChartEntry {

        /**
         * A highlighted entry gets a wider stroke and larger head and tail angles, and is drawn on
         * expansionRectF.
         */
        private boolean highlighted = false;

        public Entry(float percent) {
            super(percent);
        }

        public boolean isHighlight() {
            return highlighted;
        }

        public Entry setHighlight(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }
    }
}
