/*
 * Draws a rounded empty-color track across the padded width and, unless details are hidden, fills
 * it with colored segments. Only entries with a positive percent get a segment, sized by its share
 * of the positive total, with fixed dividers between them. Drawing is clipped both to the bar's
 * rounded outline and to a right edge set by the animation phase, so segments keep the round ends
 * and are revealed from left to right as getAnimator runs phase from 0 to 1. setEntries copies
 * entries into an internal list, and getEntryColor looks up colors by entry position.
 */
package com.evtedex.chart.pie;

import a.bbae.weight.util.BBAEPaint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.IAnimatorChart;
import com.evtedex.chart.IChart;
import com.evtedex.chart.R;
import com.evtedex.chart.ViewWithKit;
import com.evtedex.chart.data.PercentChartEntry;
import com.evtedex.commonlib.extensions.ListExt;

import java.util.ArrayList;
import java.util.List;

/**
 * The pie laid out as one rounded horizontal bar: each positive entry takes a segment as long as
 * its share of the total, in entry order. With details hidden, or without a positive entry, only
 * the empty bar is drawn.
 */
public class LinePieView extends ViewWithKit implements IAnimatorChart, IChart<PercentChartEntry> {

    private final Paint paint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clipPath = new Path();
    private final List<PercentChartEntry> entries = new ArrayList<>();
    private final float barHeight;
    private final float dividerWidth;
    private final int emptyColor;
    private final int defaultEntryColor;
    private int[] colors;
    private boolean hideDetail;
    /**
     * 0 to 1, the share of the bar drawn.
     */
    private float phase = 1f;

    public LinePieView(Context context) {
        this(context, null);
    }

    public LinePieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        emptyColor = ContextCompat.getColor(context, R.color.chart_empty_color);
        defaultEntryColor = ContextCompat.getColor(context, R.color.chart_legend_text_color);
    }

    @Override
    public void setEntries(@NonNull List<PercentChartEntry> entryList) {
        // The elements are copied, so later changes to the caller's list do not change what is
        // drawn.
        entries.clear();
        entries.addAll(entryList);
    }

    @Nullable
    @Override
    public PercentChartEntry getEntry(int index) {
        return ListExt.getSafety(entries, index);
    }

    @Override
    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public int getEntryColor(int index) {
        // Colors follow the entry index, so a skipped non-positive entry still uses up its slot. A
        // null array or an out-of-range index falls back to the legend text color.
        if (colors == null || index < 0 || index >= colors.length) {
            return defaultEntryColor;
        }
        return colors[index];
    }

    public boolean isHideDetail() {
        return hideDetail;
    }

    public void setHideDetail(boolean hideDetail) {
        this.hideDetail = hideDetail;
    }

    @Override
    public Animator getAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DEFAULT_ANIMATION);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        return animator;
    }

    public void showAnimator() {
        // An empty list starts no animation and leaves phase as it was.
        if (entries.isEmpty()) return;
        getAnimator().start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the bar plus vertical padding; the width takes what the parent spec gives.
        int height = (int) Math.ceil(barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getHeight() / 2f - barHeight / 2f;
        float bottom = top + barHeight;
        float radius = barHeight / 2f;

        rect.set(left, top, right, bottom);
        paint.setColor(emptyColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Hidden details stop after the empty track, so no share is shown.
        if (hideDetail) return;

        float total = 0;
        int positive = 0;
        for (PercentChartEntry entry : entries) {
            if (entry != null && entry.getPercent() > 0) {
                total += entry.getPercent();
                positive++;
            }
        }
        // With no positive percent nothing more is drawn, which also guarantees positive is at
        // least 1 for the divider count below.
        if (total <= 0) return;

        // One divider fewer than the segments comes out of the width before sharing. Example: a
        // 100 px bar, 2 px dividers and shares 0.5, 0.3 and 0.2 leave 96 px, giving segments of
        // 48, 28.8 and 19.2 px at x 0, 50 and 80.8 that end exactly at 100.
        float width = (right - left) - dividerWidth * (positive - 1);
        float end = left + (right - left) * phase;
        float x = left;
        canvas.save();
        // The right edge follows phase, so at phase 0.5 only the left half of the segments shows
        // while the track stays full.
        canvas.clipRect(left, top, end, bottom);
        clipPath.reset();
        // The rounded path is built from rect before the loop reuses rect for segments, so the
        // square ends of the first and last segments are trimmed to the bar's round ends.
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        for (int i = 0; i < entries.size(); i++) {
            PercentChartEntry entry = entries.get(i);
            if (entry == null || entry.getPercent() <= 0) continue;
            float segment = width * entry.getPercent() / total;
            rect.set(x, top, x + segment, bottom);
            paint.setColor(getEntryColor(i));
            canvas.drawRect(rect, paint);
            x += segment + dividerWidth;
        }
        // Restoring drops both clips so later drawing on this canvas is not limited to the bar.
        canvas.restore();
    }
}
