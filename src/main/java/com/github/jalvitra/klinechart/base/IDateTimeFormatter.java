package com.github.jalvitra.klinechart.base;

import java.util.Date;
import java.util.TimeZone;

public interface IDateTimeFormatter {
    String format(Date date);

    /**
     * Formats a date with the given format and timezone. Existing formatters remain
     * source-compatible through this default delegation.
     */
    default String format(Date date, Format format, TimeZone timeZone) {
        // This default ignores format and timeZone. The output uses whatever zone and pattern
        // format(Date) itself applies.
        return format(date);
    }

    /**
     * Defines the formatting options supported by the date-time formatter interface.
     */
    enum Format {
        HOUR_MINUTE,
        MONTH_DAY,
        MONTH_DAY_HOUR_MINUTE,
        YEAR_MONTH_DAY
    }
}
