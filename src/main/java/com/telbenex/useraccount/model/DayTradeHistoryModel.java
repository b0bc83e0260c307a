/*
 * One day-trade history entry that pairs a leg given by type and amount with a preceding leg given
 * by preType and preAmount. Each leg renders as localized text: a direction label, the quantity,
 * and a unit word. Both display methods share directionLabel, and the option flag picks the
 * contract unit string over the share unit string.
 */
package com.telbenex.useraccount.model;

import android.content.Context;

import com.telbenex.useraccount.R;

import java.io.Serializable;
import java.math.BigDecimal;

public class DayTradeHistoryModel implements Serializable {
    public String displayDate;
    public String symbol;
    public int type;
    public String time;
    public BigDecimal preAmount;
    public int preType;
    public boolean option;
    public BigDecimal amount;

    /**
     * The result has the form label, space, amount, space, unit. Amount prints through
     * BigDecimal.toString, and a null amount prints as "null" through string concatenation.
     */
    public CharSequence displaySellInfo(Context context) {
        return "" + directionLabel(context, type) + " " + amount + " " + context.getString(option ? R.string.day_trade_num_contract : R.string.day_trade_num_share);
    }

    /**
     * Same layout as displaySellInfo, but built from preType and preAmount.
     */
    public CharSequence displayBuyInfo(Context context) {
        return "" + directionLabel(context, preType) + " " + preAmount + " " + context.getString(option ? R.string.day_trade_num_contract : R.string.day_trade_num_share);
    }

    /**
     * Maps an order type code to its localized direction label, or "--" for unknown codes.
     */
    private String directionLabel(Context context, int type) {

        String directionDisplay = "--";
        // Codes 1, 5 and 8 give the bought label, codes 2, 6 and 7 give the sold label, and codes
        // 3 and 4 each have their own label; every other code keeps "--".
        switch (type) {
            case 1: {
                directionDisplay = context.getString(R.string.order_direction_bought);
                break;
            }
            case 8: {
                directionDisplay = context.getString(R.string.order_direction_bought);
                break;
            }
            case 2: {
                directionDisplay = context.getString(R.string.order_direction_sold);
                break;
            }
            case 7: {
                directionDisplay = context.getString(R.string.order_direction_sold);
                break;
            }
            case 6: {
                directionDisplay = context.getString(R.string.order_direction_sold);
                break;
            }
            case 5: {
                directionDisplay = context.getString(R.string.order_direction_bought);
                break;
            }
            case 3: {
                directionDisplay = context.getString(R.string.order_direction_sto);
                break;
            }
            case 4: {
                directionDisplay = context.getString(R.string.order_direction_btc);
                break;
            }
            default:
                break;
        }
        return directionDisplay;
    }

}
