/*
 * Base style shared by both concrete styles. It turns Config into the drawing rectangles, computes
 * each entry's head and tail angles from a subclass cap angle and the divide angle, and sets up
 * the stroke paint. Each resolve method returns the Config value when it is above -1 and otherwise
 * the subclass default.
 */
package com.evtedex.chart.pie.style;

import android.content.Context;
import android.graphics.Paint;

import com.evtedex.chart.pie.PieView;

public abstract class AbsPieStyle implements IPieStyle {

    protected final Context context;

    public AbsPieStyle(Context context) {
        this.context = context;
    }

    @Override
    public void calcViewport(PieView.Config config) {
        // Insets the ring on all sides by the subclass offset so that the wider highlighted stroke
        // stays inside the view.
        float offset = getHighlightCompressOffset(config);
        config.normalRectF.set(offset, offset, config.width - offset, config.height - offset);
        config.expansionRectF.set(config.normalRectF);
    }

    @Override
    public float getDrawStartAngle() {
        // Canvas angles run clockwise from 3 o'clock, so -180 starts the first entry at 9 o'clock.
        return -180;
    }

    @Override
    public float calcEntryAngle(PieView.Config config, PieView.Entry entry) {
        return calcHeadAngle(config, entry) + calcTailAngle(config, entry);
    }

    @Override
    public float calcHeadAngle(PieView.Config config, PieView.Entry entry) {
        // Highlighted entries scale the cap angle by the expansion factor because their wider
        // stroke makes wider caps.
        return getCapAngle(entry, config) * (entry.isHighlight() ? resolveExpansionFactor(config) : 1f);
    }

    @Override
    public float calcTailAngle(PieView.Config config, PieView.Entry entry) {
        // The divide gap is added only after each entry, so n entries leave n gaps around the
        // ring.
        return resolveDivideAngle(config) + getCapAngle(entry, config) * (entry.isHighlight() ? resolveExpansionFactor(config) : 1f);
    }

    @Override
    public void prepareBelowPaint(Paint paint, PieView.Config config) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(resolveStrokeWidth(config));
    }

    @Override
    public void prepareEntryPaint(Paint paint, PieView.Config config, boolean isHighlighted) {
        if (isHighlighted) {
            // With stroke 12 and factor 1.3 the highlighted stroke is 15.6.
            paint.setStrokeWidth(resolveStrokeWidth(config) * resolveExpansionFactor(config));
        } else {
            paint.setStrokeWidth(resolveStrokeWidth(config));
        }
        paint.setStyle(Paint.Style.STROKE);
    }

    abstract float getCapAngle(PieView.Entry entry, PieView.Config config);

    float resolveStrokeWidth(PieView.Config config) {
        if (config.strokeWidth > -1)
            return config.strokeWidth;

        return getStrokeWidthDefault();
    }

    float resolveExpansionFactor(PieView.Config config) {
        if (config.expansionFactor > -1)
            return config.expansionFactor;

        return getExpansionFactorDefault();
    }

    float resolveDivideAngle(PieView.Config config) {
        if (config.divideAngle > -1)
            return config.divideAngle;

        return getDivideAngleDefault();
    }
}
