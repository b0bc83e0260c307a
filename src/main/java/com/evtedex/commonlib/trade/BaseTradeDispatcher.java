/*
 * Holds the shared builder state for opening a trade page. That state is a Bundle of extras, the
 * stock model, Intent flags and a request code, set through chained setters that return this.
 * Subclasses implement toTrade and read these fields to launch the page.
 */
package com.evtedex.commonlib.trade;

import android.content.Context;
import android.os.Bundle;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.utils.DataDealUtil;

/**
 * 封装创口跳转的一些特定信息 {@link #fromPage}
 * 创建具体的组件信息 {@link StockTradeDispatcher}/{@link OptionTradeDispatcher}等
 */
public abstract class BaseTradeDispatcher implements ITradeDispatcher {
    protected String fromPage;
    protected final Bundle bundle;
    protected TradeStockModel stockModel;
    protected int flags;
    protected int requestCode;
    protected Context mContext;

    public BaseTradeDispatcher(Context context, TradeStockModel stockModel) {
        this.mContext = context;
        this.stockModel = stockModel;
        this.bundle = new Bundle();
    }

    public BaseTradeDispatcher setFromPage(String from) {
        fromPage = from;
        // Kept both in the field and in the bundle, so the source page travels with the extras.
        bundle.putString("INTENT_FROM_TRAGET", fromPage);
        return this;
    }

    public BaseTradeDispatcher setOriginOrder(EntrustModel order) {
        // When stockModel is non-null, order is dereferenced below, so a non-null order is
        // required in that case.
        bundle.putSerializable("extra_trade_origin_order_raw", order);
        if (stockModel != null) {
            stockModel.stockName = DataDealUtil.getShowName(order.ChineseName, order.Name, order.twName, order.esName, order.Symbol);
        }
        return this;
    }

    /**
     * The callback runs at once on this dispatcher's own bundle, so it can add or remove extras
     * before toTrade.
     */
    public BaseTradeDispatcher withBundle(BI.ICallback<Bundle> callback) {
        callback.call(bundle);
        return this;
    }

    /**
     * Flags and request code are only stored here; subclasses pass them on when they launch the
     * page.
     */
    public BaseTradeDispatcher withFlags(int flags) {
        this.flags = flags;
        return this;
    }
    public BaseTradeDispatcher withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

}
