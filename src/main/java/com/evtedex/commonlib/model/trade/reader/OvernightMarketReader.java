/*
 * Builds the overnight-session quote texts only from the overnight fields of StockMarketData, with
 * no fallback to regular or PA values. The period label is returned unconditionally, and the
 * exchange uses the theme's moreTextColor. Price, change and percent are all coloured by
 * overnightChangeFromDayClose, so the three figures share one colour.
 */
package com.evtedex.commonlib.model.trade.reader;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.trade.StockMarketData;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.ThemeCompat;

public class OvernightMarketReader extends AbsMarketReader {

    public OvernightMarketReader(StockMarketData marketData) {
        super(marketData);
    }

    @Override
    public CharSequence getMarketPeriodName(Context context) {
        // Returned whether or not any overnight price is present.
        return context.getString(R.string.overnight_price_detail);
    }

    @Override
    public CharSequence getExchangeName(Context context) {
        // A null or empty exchange name gives an empty text instead of empty brackets.
        if (TextUtils.isEmpty(marketData.overnightExchangeShortName)) {
            return "";
        }
        return new ForegroundColorSpanString("[" + marketData.overnightExchangeShortName + "]",
                ThemeCompat.moreTextColor(context)).create();
    }

    @Override
    public CharSequence getLast(Context context) {
        String last = BBEnvHelper.decimalFormatter(marketData.overnightPrice).split().currency().getResult();
        return new ForegroundColorSpanString(last, TradeUtils.getColorByPnL(context, marketData.overnightChangeFromDayClose)).create();
    }

    @Override
    public CharSequence getChangeFromPreviousClose(Context context) {
        String diffStr = BBEnvHelper.decimalFormatter(marketData.overnightChangeFromDayClose).split().sign().getResult();
        return new ForegroundColorSpanString(diffStr, TradeUtils.getColorByPnL(context, marketData.overnightChangeFromDayClose)).create();
    }

    @Override
    public CharSequence getPercentChangeFromPreviousClose(Context context) {
        String percent = BBEnvHelper.decimalFormatter(marketData.overnightPercentChangeFromDayClose).signPercent();
        // Coloured by the absolute change, not the percent, matching the price and change texts.
        return new ForegroundColorSpanString("[" + percent + "]",
                TradeUtils.getColorByPnL(context, marketData.overnightChangeFromDayClose)).create();
    }
}
