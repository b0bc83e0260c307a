package com.evtedex.commonlib.utils;

import java.util.Date;

/**
 * A date read from a day-only text (such as a birthday or "yyyy-MM-dd"), whose time of day carries
 * no meaning.
 */
public class ImpreciseDate extends Date {

    public ImpreciseDate(long time) {
        super(time);
    }
}
