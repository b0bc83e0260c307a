package com.evtedex.commonlib.extensions

import android.content.Context
import java.util.Calendar

/**
 * The localized name of the day of the week of this calendar.
 */
fun Calendar.getReadableWeek(context: Context): String = CalendarExt.getReadableWeek(this, context)
