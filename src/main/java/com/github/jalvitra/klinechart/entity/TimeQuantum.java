package com.github.jalvitra.klinechart.entity;

/**
 * Bar intervals the chart knows, with the interval text it is configured with.
 */
public enum TimeQuantum {
    MIN1("1m"),
    DAY1("1d"),
    WEEK1("1w"),
    MONTH1("1M");

    private final String interval;

    TimeQuantum(String interval) {
        this.interval = interval;
    }

    public String getInterval() {
        return interval;
    }

    /**
     * Null for an unknown interval.
     */
    public static TimeQuantum of(String interval) {
        for (TimeQuantum quantum : values()) {
            if (quantum.interval.equals(interval)) {
                return quantum;
            }
        }
        return null;
    }
}
