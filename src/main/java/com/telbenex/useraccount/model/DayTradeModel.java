/*
 * Day-trading response holding two flags and a per-day list of remaining counts in leftT0Number,
 * each entry carrying preformatted date strings.
 */
package com.telbenex.useraccount.model;

import java.io.Serializable;
import java.util.List;

public class DayTradeModel implements Serializable {


    public boolean isUnlimitedT0;
    public boolean hasValidCall;
    public List<DayTradeItem> leftT0Number;

    public static class DayTradeItem implements Serializable {

        public String displayDate;
        public int num;
        public String displayMMdd;
        public String displayWeek;
        public String date;

        /**
         * Returns the preformatted month-day string unchanged; no formatting happens here.
         */
        public String displayDateShort() {
            return displayMMdd;
        }
    }

}
