/*
 * Adapts underlying-asset market data to the market-reader interface, so an option holder sees the
 * underlying's quote in place of ordinary market data. getMarketPrice picks the current session's
 * price, change and percent change. getLast, getChangeFromPreviousClose and
 * getPercentChangeFromPreviousClose format that result and color it by the sign of its percent
 * change. getMarketPeriodName labels the session using the same availability checks.
 * buildCapitalSymbol copies the data into a CapitalSymbol for code that expects one.
 */
package com.evtedex.commonlib.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.trade.reader.IMarketReader;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;

import java.math.BigDecimal;

/**
 * 底层资产市场读取信息工具类
 * 期权身份下使用此市场数据代替普通市场信息
 */
public class OptionStockMarketReader implements IMarketReader {

    private final UnderlyingMarketData marketData;

    public OptionStockMarketReader(UnderlyingMarketData marketData) {
        this.marketData = marketData;
    }

    @Override
    public CharSequence getSymbol(Context context) {
        if (marketData == null) {
            return "--";
        }
        String cnName = marketData.cnName;
        String enName = marketData.enName;
        // The English name is passed in three argument positions, with the underlying code last;
        // DataDealUtil decides which one is shown.
        return DataDealUtil.getShowName(cnName, enName, enName, enName, marketData.underlying);
    }

    @Override
    public CharSequence getLast(Context context) {
        MarketPrice marketPrice = getMarketPrice();
        final String price = BBEnvHelper.decimalFormatter(marketPrice.price).split().currency().getResult();
        // The color comes from percentChange, not the price, so price, change and percentage in
        // one view share one up/down color.
        return new ForegroundColorSpanString(price, TradeUtils.getColorByPnL(context, marketPrice.percentChange)).create();
    }

    @Override
    public CharSequence getChangeFromPreviousClose(Context context) {
        MarketPrice marketPrice = getMarketPrice();
        final String change = BBEnvHelper.decimalFormatter(marketPrice.priceChange).split().sign().getResult();
        return new ForegroundColorSpanString(change, TradeUtils.getColorByPnL(context, marketPrice.percentChange)).create();
    }

    @Override
    public CharSequence getPercentChangeFromPreviousClose(Context context) {
        MarketPrice marketPrice = getMarketPrice();
        String changePercent = BBEnvHelper.decimalFormatter(marketPrice.percentChange).signPercent();
        // Only the percentage is wrapped in square brackets, so it reads apart from the absolute
        // change beside it.
        return new ForegroundColorSpanString("[" + changePercent + "]", TradeUtils.getColorByPnL(context, marketPrice.percentChange)).create();
    }

    @Override
    public CharSequence getExchangeName(Context context) {
        return "";
    }

    /**
     * A session label is returned only when that session's price is present, matching
     * getMarketPrice, so the label never names a session whose price is not shown.
     */
    @Override
    public CharSequence getMarketPeriodName(Context context) {
        //优先级 - 夜盘 > 盘前 > 盘后
        if (marketData == null)
            return "";
        else if (marketData.isOvernight() && marketData.overnightPrice != null)
            return context.getString(R.string.overnight_price_detail);
        else if (marketData.isPreTradingPeriod() && marketData.PAPrice != null)
            return context.getString(R.string.detail_plate_pq);
        else if (marketData.isAfterTradingPeriod() && marketData.PAPrice != null)
            return context.getString(R.string.detail_plate_ph);
        else
            return "";
    }

    /**
     * 根据数据获取最新一条交易价格信息
     * 优先级 - 夜盘 > 盘前盘后 > 日内
     */
    @NonNull
    public MarketPrice getMarketPrice() {
        // Null data gives a MarketPrice with all three fields null rather than null itself,
        // keeping the NonNull contract for callers.
        if (marketData == null) {
            return new MarketPrice();
        }
        // An overnight session with no overnight price falls through to the extended-hours check,
        // and from there to day data.
        if (marketData.isOvernight() && marketData.overnightPrice != null) {
            return new MarketPrice(marketData.overnightPrice, marketData.overnightChangeFromDayClose, marketData.overnightPercentChangeFromDayClose);
        } else if (marketData.isExtTradingPeriod() && marketData.PAPrice != null) {
            return new MarketPrice(marketData.PAPrice, marketData.PAChangeFromDayClose, marketData.PAPercentChangeFromDayClose);
        } else {
            // The day branch also covers pre- and after-hours periods whose PAPrice is null.
            return new MarketPrice(marketData.underlyingPrice, marketData.dayChangeFromDayClose, marketData.dayPercentChangeFromDayClose);
        }
    }

    @Nullable
    public CapitalSymbol buildCapitalSymbol() {
        if (marketData == null) {
            return null;
        }
        CapitalSymbol symbol = new CapitalSymbol();
        symbol.Symbol = marketData.underlying;
        symbol.ChineseName = marketData.cnName;
        symbol.PATradingPeriod = marketData.PATradingPeriod;
        // Last always takes the day price whatever the session; session prices go in their own
        // fields below.
        symbol.Last = marketData.underlyingPrice;
        symbol.PAPrice = marketData.PAPrice;
        symbol.PAChangeFromDayClose = marketData.PAChangeFromDayClose;
        symbol.PAPercentChangeFromDayClose = marketData.PAPercentChangeFromDayClose;
        symbol.overnightPrice = marketData.overnightPrice;
        symbol.overnightChangeFromDayClose = marketData.overnightChangeFromDayClose;
        symbol.overnightPercentChangeFromDayClose = marketData.overnightPercentChangeFromDayClose;
        symbol.StockType = "1";
        symbol.Type = marketData.type;
        return symbol;
    }

    /**
     * 价格信息实体
     * 包含价格 价格变化 价格变化百分比
     */
    public static final class MarketPrice {
        /**
         * Holds whichever session's values getMarketPrice chose; any field may be null.
         */
        public BigDecimal price;
        public BigDecimal priceChange;
        public BigDecimal percentChange;

        public MarketPrice() {
        }

        public MarketPrice(BigDecimal price, BigDecimal priceChange, BigDecimal percentChange) {
            this.price = price;
            this.priceChange = priceChange;
            this.percentChange = percentChange;
        }
    }
}
