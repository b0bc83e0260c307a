/*
 * Contract the chart uses to read bars by position or by long key, to observe data changes through
 * DataSetObserver, and to set instrument flags and exchange. The time-zone defaults route both the
 * display zone and the data zone through the single getTimeZone/setTimeZone pair, so an
 * implementation overriding only that pair keeps one shared zone.
 */
package com.github.jalvitra.klinechart.base;

import android.database.DataSetObserver;

import com.github.jalvitra.klinechart.entity.TimeSemantics;

import java.util.TimeZone;

public interface IAdapter {
    Object getItem(int position);

    int getCount();

    long getKey(int position);

    int getKeyPosition(long key);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    void notifyDataSetChanged();

    void setIsFuture(Boolean isFuture);

    void setIsOption(Boolean isOption);

    void setIsIndex(Boolean isIndex);

    void setExchange(String exchange);

    /** Returns an empty string by default. */
    default String formatDate(long timestamp, IDateTimeFormatter.Format format) {
        return "";
    }

    /** Defaults to {@link #getTimeZone()}. */
    default TimeZone getDisplayTimeZone() {
        return getTimeZone();
    }

    void setTimeZone(TimeZone timeZone);

    TimeZone getTimeZone();

    String getDate(int index, int format, int count, String dateTimeFormat);

    /** Defaults to {@link #getTimeZone()}. */
    default TimeZone getDataTimeZone() {
        return getTimeZone();
    }

    /** Delegates to {@link #setTimeZone(TimeZone)} by default. */
    default void setDataTimeZone(TimeZone dataTimeZone) {
        setTimeZone(dataTimeZone);
    }

    /**
     * By default, writing the display zone also replaces the data zone, because both setters land
     * in setTimeZone.
     */
    default void setDisplayTimeZone(TimeZone displayTimeZone) {
        setTimeZone(displayTimeZone);
    }

    /**
     * Returns INSTANT unless overridden.
     */
    default TimeSemantics getTimeSemantics() {
        return TimeSemantics.INSTANT;
    }

    /**
     * No-op by default, so overriding this setter alone does not change what getTimeSemantics
     * returns.
     */
    default void setTimeSemantics(TimeSemantics semantics) {
    }
}
