/*
 * Turns order status codes and tag codes into localized labels and drawable ids for trade records.
 * The status methods parse the status string as an integer and switch on it. getEntrustStatus also
 * looks at the order side for codes 2 and 8, and at the filled amounts for code 8.
 */
package com.evtedex.commonlib.utils.trade;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.StringUtil;

import java.math.BigDecimal;

public class TradeRecordUtil {

    /**
     * Returns "" when status is null or empty or context is null. Any other status must parse as
     * an integer, because Integer.parseInt throws on anything else. Codes without a case, such as
     * 11, 12, 13 or 15, fall to trade_qt.
     */
    public static String getEntrustStatus(String status, String buyOrSell, BigDecimal amount, BigDecimal finishedAmount, Context context, boolean isChek) {
        if (StringUtil.isEmpty(status)|| context == null){
            return "";
        }
        switch (Integer.parseInt(status)) {
            case 0:
                return context.getString(R.string.js_noOffer);
            case 1:
                return context.getString(R.string.trade_db);
            case 2:
                // Status 2 picks its label by side: an empty side gives the generic open label,
                // "1" gives trade_mryb, and any other non-empty side gives trade_mcyb.
                if (TextUtils.isEmpty(buyOrSell)) {
                    return context.getString(R.string.tradeHisFilterTitles_open);
                } else if (buyOrSell.equals("1")) {
                    return context.getString(R.string.trade_mryb);
                } else {
                    return context.getString(R.string.trade_mcyb);
                }
            case 3:
                return context.getString(R.string.trade_ybdc);
            case 4:
                return context.getString(R.string.trade_bfdc);
            case 5:
                return context.getString(R.string.trade_zsz);
            case 6:
                return context.getString(R.string.tradeHisFilterTitles_canceled);
            case 7:
                return context.getString(R.string.tradeHisFilterTitles_partially_filled);
            case 8:
                // A status-8 order whose finished amount is still below the entrusted amount shows
                // as partially filled unless isChek is set. Example: amount 100, finishedAmount 40
                // and isChek false give the partially filled label. With isChek true, or with
                // finishedAmount 100, control falls through to the side-based filled labels.
                if (ObjectUtil.nonNull(finishedAmount, amount) && finishedAmount.compareTo(amount)<0 &&!isChek){
                    return context.getString(R.string.tradeHisFilterTitles_partially_filled);
                }
                if (TextUtils.isEmpty(buyOrSell)) {
                    return context.getString(R.string.tradeHisFilterTitles_filled);
                } else if (buyOrSell.equals("1")) {
                    return context.getString(R.string.trade_mryc);
                } else {
                    return context.getString(R.string.trade_mcyc);
                }
            case 9:
                return context.getString(R.string.trade_fd);
            case 10:
                return context.getString(R.string.trade_jpz);
            case 14:
                return context.getString(R.string.trade_xgz);
            default:
                return context.getString(R.string.trade_qt);

        }
    }


    /**
     * The null or empty fallback is a mipmap launcher icon, not one of the order drawables. Codes
     * 7, 8 and every unlisted code (for example 1, 3, 4 or 5) share ic_order_completed, while 0
     * and 14 share ic_order_un_submitted.
     */
    public static int getEntrustStatusRes(Context context, String status) {
        // Only null or empty status is screened here. Any other status must still parse as an integer.
        if (StringUtil.isEmpty(status) || context == null) {
            return R.mipmap.ic_launcher_round;
        }

        switch (Integer.parseInt(status)) {
            case 0:
                return R.drawable.ic_order_un_submitted;
            case 2:
                return R.drawable.ic_order_submitted;
            case 6:
                return R.drawable.ic_order_canceled;
            case 7:
                return R.drawable.ic_order_completed;
            case 8:
                return R.drawable.ic_order_completed;
            case 9:
                return R.drawable.ic_order_rejected;
            case 10:
                return R.drawable.ic_order_borrowing;
            case 14:
                return R.drawable.ic_order_un_submitted;
            default:
                return R.drawable.ic_order_completed;
        }
    }

    /**
     * Maps tags 1 through 9 to labels and returns "" for any other value. Unlike the status
     * methods it has no null check, so context must be non-null.
     */
    public static String getTagType(Context context, int tagType) {
        switch (tagType) {
            case 1:
                return context.getResources().getString(R.string.tag_type_exercise);
            case 2:
                return context.getResources().getString(R.string.tag_type_performance);
            case 3:
                return context.getResources().getString(R.string.tag_type_ipo);
            case 4:
                return context.getResources().getString(R.string.js_orderTagBuyin);
            case 5:
                return context.getResources().getString(R.string.tag_type_multi_expire);
            case 6:
                return context.getResources().getString(R.string.tag_type_reorg);
            case 7:
                return context.getResources().getString(R.string.tag_type_unit_convert);
            case 8:
                return context.getString(R.string.js_orderTagStockReward);
            case 9://worthless
                return context.getString(R.string.orderTag_worthless);
            default:
                return "";
        }
    }
}
