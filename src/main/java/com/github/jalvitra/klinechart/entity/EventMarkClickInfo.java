/*
 * Immutable record of a tap on an event mark: the candle position and candle, the chosen event and
 * its index, the full event list at that spot, the mark's center and bounds, the raw touch point
 * and a cross flag. Mutable inputs are copied on the way in, and bounds again on the way out, so
 * neither the caller nor a reader can change a stored instance. The shorter constructor delegates
 * to the full one.
 */
package com.github.jalvitra.klinechart.entity;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventMarkClickInfo {
    private final int position;
    @NonNull
    private final ICandle candle;
    @NonNull
    private final KLineMarkEntity event;
    @NonNull
    private final List<KLineMarkEntity> events;
    private final int eventIndex;
    private final float centerX;
    private final float centerY;
    @NonNull
    private final RectF bounds;
    private final float touchX;
    private final float touchY;
    private final boolean crossKLine;

    public EventMarkClickInfo(
            int position,
            @NonNull ICandle candle,
            @NonNull KLineMarkEntity event,
            @NonNull List<KLineMarkEntity> events,
            int eventIndex,
            float centerX,
            float centerY,
            @NonNull RectF bounds,
            float touchX,
            float touchY
    ) {
        // Delegates with crossKLine set to false, so callers that don't know the flag get the
        // non-cross case.
        this(position, candle, event, events, eventIndex, centerX, centerY, bounds, touchX, touchY, false);
    }

    public EventMarkClickInfo(
            int position,
            @NonNull ICandle candle,
            @NonNull KLineMarkEntity event,
            @NonNull List<KLineMarkEntity> events,
            int eventIndex,
            float centerX,
            float centerY,
            @NonNull RectF bounds,
            float touchX,
            float touchY,
            boolean crossKLine
    ) {
        this.position = position;
        this.candle = candle;
        this.event = event;
        // Copies first and then wraps, so later edits to the caller's list don't show here and
        // getEvents callers can't add or remove entries.
        this.events = Collections.unmodifiableList(new ArrayList<>(events));
        this.eventIndex = eventIndex;
        this.centerX = centerX;
        this.centerY = centerY;
        // RectF is mutable, so the rectangle is copied rather than kept by reference.
        this.bounds = new RectF(bounds);
        this.touchX = touchX;
        this.touchY = touchY;
        this.crossKLine = crossKLine;
    }

    public int getPosition() {
        return position;
    }

    @NonNull
    public ICandle getCandle() {
        return candle;
    }

    @NonNull
    public KLineMarkEntity getEvent() {
        return event;
    }

    @NonNull
    public List<KLineMarkEntity> getEvents() {
        return events;
    }

    public int getEventIndex() {
        return eventIndex;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    @NonNull
    public RectF getBounds() {
        // Returns a fresh copy on each call; editing the result leaves the stored bounds
        // unchanged.
        return new RectF(bounds);
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public boolean isCrossKLine() {
        return crossKLine;
    }
}
