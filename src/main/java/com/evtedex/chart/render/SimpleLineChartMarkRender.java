/*
 * Draws trade and event bubbles over a LineChartBase chart once attach registers this render with
 * it. Each draw reads the first entry set of the chart data, skips items that are not AbsEntry,
 * and places bubbles at the chart's x for the item index and y for its value. Buy and sell marks
 * sit two radii above or below the point, and event text sits at the top padding. Every mark goes
 * through drawBubble, which sizes a pill around its centered white text. The three colors default
 * to red, green and gray and can be set through chained setters.
 */
package com.evtedex.chart.render;

import a.bbae.weight.util.BBAEPaint;
import a.bbae.weight.util.BBAETextPaint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.line.LineChartBase;

import java.util.List;

/**
 * Marks the points of the first entry set of a {@link LineChartBase}: a "B" bubble in the
 * positive color above a buy, an "S" bubble in the negative color below a sell, and the event
 * text of a point in the zero color along the top of the chart.
 */
public class SimpleLineChartMarkRender<E extends SimpleLineChartMarkRender.AbsEntry> extends Render<LineChartBase> {

    /**
     * Point that knows its trades and events.
     */
    public abstract static class AbsEntry extends LineChartBase.Entry {
        public AbsEntry(float value) {
            super(value);
        }

        public abstract boolean isBuy();

        public abstract boolean isSell();

        /**
         * Short event text drawn on the chart, null or empty for none.
         */
        public abstract CharSequence getEvents();

        public abstract CharSequence getEventDetails();
    }

    private final Paint markPaint = new BBAEPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new BBAETextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int positiveColor = Color.RED;
    private int negativeColor = Color.GREEN;
    private int zeroColor = Color.GRAY;

    public SimpleLineChartMarkRender() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public SimpleLineChartMarkRender<E> setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public SimpleLineChartMarkRender<E> setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
        return this;
    }

    public SimpleLineChartMarkRender<E> setZeroColor(int zeroColor) {
        this.zeroColor = zeroColor;
        return this;
    }

    @Override
    public void attach(LineChartBase view) {
        super.attach(view);
        // Registering with the chart is what makes it call this render's onDraw.
        view.addRender(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (chart == null) return;
        ChartData data = chart.getData();
        // Returns without drawing when nothing is attached or there is no data yet.
        if (data == null || data.getData() == null || data.getData().isEmpty()) return;
        Object first = data.getData().get(0);
        // Only the first set is marked; later sets, or a first set of another type, get no
        // bubbles.
        if (!(first instanceof LineChartBase.EntrySet)) return;
        List entries = ((LineChartBase.EntrySet) first).getEntries();
        if (entries == null) return;

        float density = chart.getResources().getDisplayMetrics().density;
        // The radius is 7 dp from the density, while the text is 9 sp and so also follows the font
        // scale.
        float radius = 7 * density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                chart.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Adding this offset to a center y puts the middle of the glyphs, not the baseline, on
        // that y.
        float textOffset = -(metrics.ascent + metrics.descent) / 2f;

        for (int i = 0; i < entries.size(); i++) {
            Object item = entries.get(i);
            if (!(item instanceof AbsEntry)) continue;
            AbsEntry entry = (AbsEntry) item;
            // x comes from the position in the list, so skipped non-AbsEntry items still keep
            // their slot.
            float x = chart.getPointX(i);
            float y = chart.getPointY(entry.getValue());
            if (entry.isBuy()) {
                // Centering two radii above the point leaves one radius between the bubble's
                // bottom and the point; one point can carry both a buy and a sell bubble.
                drawBubble(canvas, "B", x, y - radius * 2, radius, positiveColor, textOffset);
            }
            if (entry.isSell()) {
                drawBubble(canvas, "S", x, y + radius * 2, radius, negativeColor, textOffset);
            }
            CharSequence events = entry.getEvents();
            if (!TextUtils.isEmpty(events)) {
                float top = chart.getPaddingTop();
                // Event bubbles touch the top padding regardless of the point's value, lined up on
                // the point's x.
                drawBubble(canvas, events.toString(), x, top + radius, radius, zeroColor, textOffset);
            }
        }
    }

    private void drawBubble(Canvas canvas, String text, float cx, float cy, float radius, int color,
                            float textOffset) {
        // The pill is at least a circle of the radius, otherwise half the text width plus half a
        // radius on each side. Example: with radius 14 px, a 10 px wide "B" gives max(14, 12), a
        // 28 px circle, while a 60 px event text gives half width 37, a 74 px pill.
        float halfWidth = Math.max(radius, textPaint.measureText(text) / 2f + radius / 2f);
        rect.set(cx - halfWidth, cy - radius, cx + halfWidth, cy + radius);
        markPaint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, markPaint);
        canvas.drawText(text, cx, cy + textOffset, textPaint);
    }
}
