/*
 * Clickable text span that paints its text in one fixed color with no underline. A click only
 * reports to the analytics tracker.
 */
package com.evtedex.commonlib.view.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ColoredSpan extends ClickableSpan {

    private final int color;

    public ColoredSpan(int color) {
        this.color = color;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    /**
     * Does not call the base styling for link color and underline, so only the given color
     * applies.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

}
