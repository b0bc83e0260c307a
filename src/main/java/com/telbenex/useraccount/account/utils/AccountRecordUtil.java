/*
 * Turns an order status code into a localized label, using the order side and the fill amounts to
 * choose finer wording for two of the codes.
 */
package com.telbenex.useraccount.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.R;

import java.math.BigDecimal;

public class AccountRecordUtil {
    public static String getEntrustStatus(String strStatus, String side, BigDecimal quantity
            , BigDecimal filledQuantity, Context ctx) {
        if (strStatus == null || ctx == null) {
            return "";
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric or empty status. Any
        // number outside 0 to 9, negatives included, falls to the trade_qt label.
        switch (Integer.parseInt(strStatus)) {
            case 0:
                return ctx.getString(R.string.trade_wb);
            case 1:
                return ctx.getString(R.string.trade_db);
            case 2:
                if (TextUtils.isEmpty(side)) {
                    return ctx.getString(R.string.trde_yb);
                }
                // Side "1" gets one label and every other non-empty side gets the other.
                if (side.equals("1")) {
                    return ctx.getString(R.string.trade_mryb);
                } else {
                    return ctx.getString(R.string.trade_mcyb);
                }
            case 3:
                return ctx.getString(R.string.trade_ybdc);
            case 4:
                return ctx.getString(R.string.trade_bfdc);
            case 5:
                return ctx.getString(R.string.trade_zsz);
            case 6:
                return ctx.getString(R.string.trade_ycd);
            case 7:
                return ctx.getString(R.string.trade_bfyc);
            case 8:
                if (TextUtils.isEmpty(side)) {
                    return ctx.getString(R.string.trade_ycj);
                }
                // A partial fill takes priority over the side. Quantity 100 with filledQuantity 40
                // compares below zero and returns trade_bfyc, the same label as code 7. A fill of
                // 100 out of 100 falls through to the side check, and a null amount skips this
                // test.
                if (filledQuantity != null && quantity != null && filledQuantity.compareTo(quantity) < 0) {
                    return ctx.getString(R.string.trade_bfyc);
                }
                //买入委托
                if (side.equals("1")) {
                    return ctx.getString(R.string.trade_mryc);
                } else {
                    //卖出委托
                    return ctx.getString(R.string.trade_mcyc);
                }
            case 9:
                return ctx.getString(R.string.trade_fd);
            default:
                return ctx.getString(R.string.trade_qt);
        }
    }
}
