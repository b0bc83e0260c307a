/*
 * Builds the regular-session quote texts, switching every value to the PA fields when
 * isExtTradingPeriod() holds and all three PA numbers are present. hasPaData makes that choice and
 * each getter repeats it, so the exchange, price and change texts describe the same set of fields.
 * Values are formatted through BBEnvHelper and coloured with TradeUtils.getColorByPnL, using the
 * matching change value.
 */
package com.evtedex.commonlib.model.trade.reader;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.trade.StockMarketData;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.trade.TradeUtils;

import java.math.BigDecimal;

public class DayMarketReader extends AbsMarketReader {

    public DayMarketReader(StockMarketData marketData) {
        super(marketData);
    }

    /**
     * True only when the period check passes and PAPrice and both PA change fields are non-null;
     * if any one is missing, every getter falls back to Last and the previous-close fields
     * together instead of mixing the two sets.
     */
    private boolean hasPaData() {
        return marketData.isExtTradingPeriod()
                && marketData.PAPrice != null && marketData.PAChangeFromDayClose != null && marketData.PAPercentChangeFromDayClose != null;
    }

    @Override
    public CharSequence getMarketPeriodName(Context context) {
        // The same session choice as getLast is applied here, so the period label appears only
        // when the extended figures are shown.
        if (!hasPaData()) {
            return "";
        }
        // 1: pre-market, 3: post-market
        if (marketData.PATradingPeriod == 1) {
            return context.getString(R.string.detail_plate_pq);
        }
        if (marketData.PATradingPeriod == 3) {
            return context.getString(R.string.detail_plate_ph);
        }
        // Any other PATradingPeriod value gives an empty label, even while PA figures are shown.
        return "";
    }

    @Override
    public CharSequence getExchangeName(Context context) {
        // An empty or null exchange name gives an empty text rather than empty brackets.
        String exchangeName = hasPaData() ? marketData.paExchangeShortName : marketData.lastExchangeShortName;
        if (TextUtils.isEmpty(exchangeName)) {
            return "";
        }
        // The colour is the fixed color07 resource, not a PnL colour as in the price and change
        // texts.
        return new ForegroundColorSpanString("[" + exchangeName + "]", ContextCompat.getColor(context, R.color.color07)).create();
    }

    @Override
    public CharSequence getLast(Context context) {
        BigDecimal last;
        BigDecimal change;
        if (hasPaData()) {
            last = marketData.PAPrice;
            change = marketData.PAChangeFromDayClose;
        } else {
            last = marketData.Last;
            change = marketData.ChangeFromPreviousClose;
        }
        // The colour comes from the change value, not the price, so a PA price is coloured by its
        // change from the day close and a regular price by its change from the previous close.
        String lastStr = BBEnvHelper.decimalFormatter(last).split().currency().getResult();
        return new ForegroundColorSpanString(lastStr, TradeUtils.getColorByPnL(context, change)).create();
    }

    @Override
    public CharSequence getChangeFromPreviousClose(Context context) {
        BigDecimal maketChange = hasPaData() ? marketData.PAChangeFromDayClose : marketData.ChangeFromPreviousClose;
        String dateLineText = BBEnvHelper.decimalFormatter(maketChange).split().sign().getResult();
        return new ForegroundColorSpanString(dateLineText, TradeUtils.getColorByPnL(context, maketChange)).create();
    }

    @Override
    public CharSequence getPercentChangeFromPreviousClose(Context context) {
        BigDecimal changePercent;
        BigDecimal changeValue;
        if (hasPaData()) {
            changePercent = marketData.PAPercentChangeFromDayClose;
            changeValue = marketData.PAChangeFromDayClose;
        } else {
            changePercent = marketData.PercentChangeFromPreviousClose;
            changeValue = marketData.ChangeFromPreviousClose;
        }
        // The percent is coloured by the absolute change rather than by the percent itself, so the
        // change and percent texts always share one colour.
        String dateLineText = BBEnvHelper.decimalFormatter(changePercent).signPercent();
        return new ForegroundColorSpanString("[" + dateLineText + "]", TradeUtils.getColorByPnL(context, changeValue)).create();
    }
}
