/*
 * Turns a month number 1 to 12 into its localized name from string resources. All twelve names are
 * read once in the constructor, so a later locale change is not reflected in an existing instance.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.IntRange;

import com.evtedex.commonlib.R;

/**
 * 月份数字对应的月份文字
 */
public class ReadableMonthHelper {
    private final Context context;

    private final SparseArray monthNames;

    public ReadableMonthHelper(Context context) {
        this.context = context;
        // Capacity of 12 with keys appended in ascending order, which SparseArray.append stores at
        // the end without shifting entries.
        this.monthNames = new SparseArray(12);

        monthNames.append(1, this.context.getString(R.string.month_jan));
        monthNames.append(2, this.context.getString(R.string.month_feb));
        monthNames.append(3, this.context.getString(R.string.month_mar));
        monthNames.append(4, this.context.getString(R.string.month_apr));
        monthNames.append(5, this.context.getString(R.string.month_may));
        monthNames.append(6, this.context.getString(R.string.month_june));
        monthNames.append(7, this.context.getString(R.string.month_july));
        monthNames.append(8, this.context.getString(R.string.month_aug));
        monthNames.append(9, this.context.getString(R.string.month_sep));
        monthNames.append(10, this.context.getString(R.string.month_oct));
        monthNames.append(11, this.context.getString(R.string.month_nov));
        monthNames.append(12, this.context.getString(R.string.month_dec));
    }

    /**
     * 根据月份数字，取该月份的文字描述
     *
     * @param month 月份（1~12），其他数字均会返回空字符串
     */
    public String readable(@IntRange(from = 1, to = 12) int month) {
        // The raw SparseArray returns Object; the cast holds because every stored value comes from
        // getString and the default is a String.
        return (String) monthNames.get(month, "");
    }
}
