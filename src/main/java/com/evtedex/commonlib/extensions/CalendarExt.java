/*
 * Returns a weekday label by indexing StringArrayUtils' day list with DAY_OF_WEEK, which runs from
 * 1 for Sunday to 7.
 */
package com.evtedex.commonlib.extensions;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.utils.StringArrayUtils;

import java.util.Calendar;

public class CalendarExt {
    public static String getReadableWeek(@NonNull Calendar cal, Context context) {
        return StringArrayUtils.getIns().getDayOfWeek().get(cal.get(Calendar.DAY_OF_WEEK));
    }
}
