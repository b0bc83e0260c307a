/*
 * Tells whether two dates fall on the same calendar day by comparing year, month and day in the
 * default time zone. For example, 23:59 and 00:01 the next day give false.
 */
package com.evtedex.commonlib.extensions;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

public class DateExt {

    public static boolean isSameDay(@NonNull Date date1, @NonNull Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }
}
