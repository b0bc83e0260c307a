/*
 * Opens the option trading page for a stock model, optionally carrying an order to copy. When an
 * order is copied, setOriginOrder has to run before toTrade, because it sets the model's trade
 * type from the order's EntrustBs. toTrade then writes the model, plus the inherited copy-order
 * bundle when one is set, into the shared bundle and sends the option page scheme.
 */
package com.evtedex.commonlib.trade;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.exception.BBAEOrderException;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.StringUtil;

public class OptionTradeDispatcher extends CopyableTradeDispatcher<Bundle> {
    public OptionTradeDispatcher(Context context, @NonNull TradeStockModel stockModel) {
        super(context, stockModel);
    }

    @Override
    public BaseTradeDispatcher setOriginOrder(EntrustModel originOrder) {
        super.setOriginOrder(originOrder);
        // This check runs after super.setOriginOrder, so the origin order is already passed on
        // even when it throws.
        if (stockModel == null) throw new BBAEOrderException("stockModel not null.");
        // EntrustBs "5"/"8" map to trade type 1, "6"/"7" to trade type 0
        if (StringUtil.isEqualOr(originOrder.EntrustBs, new String[]{"5", "8"})) {
            stockModel.tradeType = 1;
        } else if (StringUtil.isEqualOr(originOrder.EntrustBs, new String[]{"6", "7"})) {
            stockModel.tradeType = 0;
        } else throw new BBAEOrderException("unsupported trade type. EntrustBs(" + originOrder.EntrustBs);
        return this;
    }

    @Override
    public void toTrade() {
        String scheme = SchemeDispatcher.TRADE_OPTION_PAGE;
        // Keys go into the inherited bundle, so a second toTrade call overwrites the same entries.
        bundle.putSerializable("TRADE_STOCK_INFO", stockModel);
        if (extraCopyOrder != null) bundle.putBundle("i2", extraCopyOrder);
        SchemeDispatcher.sendScheme(mContext, scheme, bundle, flags, requestCode, null);
    }
}
