/*
 * Extends MultiOptionTinyInfo with a price held as text but read as a BigDecimal, and with a
 * nested stock quote that implements IMarketReader for display. The nested quote picks one trading
 * session for every getter. It uses the pa-prefixed fields only when PATradingPeriod is 1 or 3 and
 * paPrice, paChangeFromDayClose and paPercentChangeFromDayClose are all non-null. Otherwise it
 * uses the regular-session fields. Each getter formats its value and colours it through
 * TradeUtils.getColorByPnL, using the change of that same session. This subclass rejects
 * updateByMarketInfo outright.
 */
package com.evtedex.commonlib.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.trade.reader.IMarketReader;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class FastMultiOptionTinyInfo extends MultiOptionTinyInfo {


    private String tPrice;

    /**
     * A blank tPrice gives BigDecimal.ZERO without calling BBEnvHelper.toBigDecimal, so unset
     * prices read as zero rather than failing to parse.
     */
    public BigDecimal gettPrice() {
        return StringUtil.isBlank(tPrice) ? BigDecimal.ZERO : BBEnvHelper.toBigDecimal(tPrice);
    }

    public void settPrice(String tPrice) {
        this.tPrice = tPrice;
    }

    /**
     * Has no initializer, so it stays null until the owner assigns it.
     */
    public StockMarketInfo stockMarketInfo;

    @Override
    public void updateByMarketInfo(FastMultiOptionTinyInfo incoming) {
        // Always throws, so any code that merges incoming market data must not route this subclass
        // through this method.
        throw new IllegalArgumentException("class FastMultiOptionTinyInfo should not call this.");
    }


    public static class StockMarketInfo implements Serializable, IMarketReader {
        public String Symbol;
        /**
         * The default of 2 keeps isExtTradingPeriod false until the period is set to 1 or 3.
         */
        public int PATradingPeriod = 2;    // 2为日内交易; 1为盘前交易; 3为盘后交易
        public String paExchangeShortName;  // 盘前/盘后 交易市场名称，如NASD
        public BigDecimal PercentChangeFromPreviousClose;   // 日内 涨跌百分比
        public BigDecimal ChangeFromPreviousClose;   // 日内 涨跌点数
        public String lastExchangeShortName;   // 日内 交易市场名称，如NASD
        public BigDecimal Last;   // 日内 现价
        public BigDecimal paPrice; // 盘前/盘后 现价
        public BigDecimal paPercentChangeFromDayClose;  // 盘前/盘后 涨跌百分比
        public BigDecimal paChangeFromDayClose; // 盘前/盘后 涨跌点数

        /**
         * All three pa values must be present, so price, change and percent always come from the
         * same session. For example, period 1 with paPrice 10.5 but paChangeFromDayClose null
         * gives false, and every getter falls back to Last and its regular-session fields.
         */
        private boolean hasExtTradingData() {
            return isExtTradingPeriod() && paPrice != null && paChangeFromDayClose != null && paPercentChangeFromDayClose != null;
        }

        @Override
        public CharSequence getSymbol(Context context) {
            return Symbol;
        }

        @Override
        public CharSequence getExchangeName(Context context) {
            // The exchange follows the same session rule as the prices. A null or empty name gives
            // "" instead of a bare "[]" in colour color07.
            final String marketPeriodExchange = hasExtTradingData() ? paExchangeShortName : lastExchangeShortName;
            return TextUtils.isEmpty(marketPeriodExchange) ? "" : new ForegroundColorSpanString("[" + marketPeriodExchange + "]", ContextCompat.getColor(context, R.color.color07)).create();
        }

        @Override
        public CharSequence getMarketPeriodName(Context context) {
            // Only paPrice is tested here, not the full hasExtTradingData check. With period 1,
            // paPrice set and paChangeFromDayClose null, the pre-market label shows while getLast
            // shows the regular-session Last.
            if (paPrice == null)
                return "";
            if (PATradingPeriod == 1)
                return context.getString(R.string.detail_plate_pq);
            else if (PATradingPeriod == 3)
                return context.getString(R.string.detail_plate_ph);
            // Period 2, or any value other than 1 and 3, has no session label.
            return "";
        }

        @Override
        public CharSequence getLast(Context context) {
            BigDecimal paLastPrice;
            BigDecimal change;
            if (hasExtTradingData()) {
                paLastPrice = paPrice;
                change = paChangeFromDayClose;
            } else {
                paLastPrice = Last;
                change = ChangeFromPreviousClose;
            }
            // The price is coloured by the direction of its session's change, not by its own sign.
            // A price of 10 with a change of -0.5 gets the loss colour.
            final String result = BBEnvHelper.decimalFormatter(paLastPrice).split().currency().getResult();
            final int colorByPnL = TradeUtils.getColorByPnL(context, change);
            return new ForegroundColorSpanString(result, colorByPnL).create();
        }

        @Override
        public CharSequence getChangeFromPreviousClose(Context context) {
            BigDecimal change = hasExtTradingData() ? paChangeFromDayClose : ChangeFromPreviousClose;
            // The change is formatted with an explicit sign and coloured by that same change
            // value.
            final String result = BBEnvHelper.decimalFormatter(change).split().sign().getResult();
            final int colorByPnL = TradeUtils.getColorByPnL(context, change);
            return new ForegroundColorSpanString(result, colorByPnL).create();
        }

        @Override
        public CharSequence getPercentChangeFromPreviousClose(Context context) {
            BigDecimal percent;
            BigDecimal change;
            if (hasExtTradingData()) {
                percent = paPercentChangeFromDayClose;
                change = paChangeFromDayClose;
            } else {
                percent = PercentChangeFromPreviousClose;
                change = ChangeFromPreviousClose;
            }
            // The percent is coloured by the absolute change, not by the percent itself, and the
            // formatted text is wrapped in square brackets.
            final String result = BBEnvHelper.decimalFormatter(percent).signPercent();
            final int colorByPnL = TradeUtils.getColorByPnL(context, change);
            return new ForegroundColorSpanString("[" + result + "]", colorByPnL).create();
        }

        /**
         * Only 1 and 3 count as extended trading; 2 and any unknown value are treated as the
         * regular session.
         */
        public boolean isExtTradingPeriod(){
            return  PATradingPeriod == 1 || PATradingPeriod == 3;
        }
    }
}
