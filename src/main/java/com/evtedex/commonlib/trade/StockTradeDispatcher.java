/*
 * Opens the stock trading page for a stock model, with an optional charged-service status and an
 * optional order to copy. setOriginOrder maps the order's EntrustBs through a fixed table to the
 * model's trade type. toTrade later chooses the page scheme from that trade type and writes the
 * model, the status and any copy bundle into the shared bundle.
 */
package com.evtedex.commonlib.trade;

import android.content.Context;
import android.os.Bundle;

import com.evtedex.commonlib.exception.BBAEOrderException;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

import java.util.HashMap;
import java.util.Map;

public class StockTradeDispatcher extends CopyableTradeDispatcher<Bundle> {
    /**
     * Raw map whose values are cast back to Integer on lookup; only "1" to "4" are mapped, to
     * types 1, 0, 2 and 3.
     */
    private final Map tradeTypeMap = new HashMap();

    private ChargedService chargedService;

    public StockTradeDispatcher(Context context, TradeStockModel stockModel) {
        super(context, stockModel);
        // EntrustBs -> trade type
        tradeTypeMap.put("1", 1);
        tradeTypeMap.put("2", 0);
        tradeTypeMap.put("3", 2);
        tradeTypeMap.put("4", 3);
    }

    public StockTradeDispatcher setChargedService(ChargedService chargedService) {
        this.chargedService = chargedService;
        return this;
    }

    @Override
    public BaseTradeDispatcher setOriginOrder(EntrustModel originOrder) {
        super.setOriginOrder(originOrder);
        // HashMap returns null both for an unmapped code and for a null EntrustBs, so both cases
        // throw.
        Integer tradeType = (Integer) tradeTypeMap.get(originOrder.EntrustBs);
        if (tradeType == null) throw new BBAEOrderException("unsupported trade type. EntrustBs(" + originOrder.EntrustBs);
        else stockModel.tradeType = tradeType;
        return this;
    }

    @Override
    public void toTrade() {
        // setOriginOrder never yields 4, so type 4 can only come from the model passed in.
        String scheme = (stockModel.tradeType == 4) ? SchemeDispatcher.TRADE_OPTION : SchemeDispatcher.TRADE_STOCK;
        bundle.putSerializable("TRADE_STOCK_INFO", stockModel);
        // Without a charged service the key is left out rather than set to 0.
        if (chargedService != null) {
            bundle.putInt("extra_fraction_status", chargedService.status);
        }
        if (extraCopyOrder != null) {
            bundle.putBundle("i2", extraCopyOrder);
        }
        SchemeDispatcher.sendScheme(mContext, scheme, bundle, flags, requestCode, null);
    }
}
