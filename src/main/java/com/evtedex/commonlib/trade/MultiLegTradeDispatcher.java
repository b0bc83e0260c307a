/*
 * Dispatcher for multi-leg option trades. setOriginOrder copies from an order into the stock
 * model: leg symbols and names, side, spread type, spread name and price. toTrade writes the side
 * as tradeType, puts the model into the bundle and sends the multi-option trade scheme with the
 * stored flags and request code. Copy orders are not supported.
 */
package com.evtedex.commonlib.trade;

import android.content.Context;

import com.evtedex.commonlib.exception.BBAEOrderException;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.option.SubOrderMultiLeg;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class MultiLegTradeDispatcher extends CopyableTradeDispatcher<TradeStockModel> {

    /**
     * Defaults to false, so tradeType is 0 unless setBuy(true) or an order with EntrustBs "9" sets
     * it.
     */
    protected  boolean isBuy;


    public MultiLegTradeDispatcher(Context context, TradeStockModel tradeStockModel) {
        super(context, tradeStockModel);
    }

    public MultiLegTradeDispatcher setBuy(boolean buy) {
        isBuy = buy;
        return this;
    }

    @Override
    public BaseTradeDispatcher setOriginOrder(EntrustModel order) {
        super.setOriginOrder(order);
        if (order != null) {
            List<SubOrderMultiLeg> subOrderList = order.subOrderList;
            // Legs are read only when there are at least two, and such an order must have
            // entrustOrderType 2. A leg with entrustBs "5" or "8" fills the buy side and any other
            // fills the sell side; if several legs fall on one side, the last one wins.
            if (subOrderList != null && subOrderList.size() > 1) {
                if (order.entrustOrderType != 2) {
                    throw new BBAEOrderException("is not a multi leg order");
                }
                for (SubOrderMultiLeg leg : order.subOrderList) {
                    if (StringUtil.isEqualOr(leg.entrustBs, new String[]{"5", "8"})) {
                        stockModel.buyLegSymbol = leg.symbol;
                        stockModel.displayNameBuy = leg.symbolName;
                    } else {
                        stockModel.sellLegSymbol = leg.symbol;
                        stockModel.displayNameSell = leg.symbolName;
                    }
                }
            }

            // EntrustBs "9" means buy and "10" means sell; any other value leaves isBuy as it was.
            if (StringUtil.isEqual(order.EntrustBs, "9")) {
                setBuy(true);
            } else if (StringUtil.isEqual(order.EntrustBs, "10")) {
                setBuy(false);
            }

            stockModel.spreadType =  order.spreadType;
            if (StringUtil.isBlank(stockModel.spreadType)) {
                // Uses the order's price: 1.20 gives "D", -0.50
                // gives "C".
                stockModel.spreadType = BigDecimalUtility.compare(order.EntrustPrice, BigDecimal.ZERO) >= 0 ? "D" : "C";
            }
            stockModel.spreadName = order.spreadName;
            stockModel.EntrustPrice = order.EntrustPrice;
        }

        return this;
    }

    @Override
    public void toTrade() {
        // The side is applied only here, so setBuy must be called before toTrade to take effect.
        stockModel.tradeType = isBuy ? 1 : 0;
        bundle.putSerializable("TRADE_STOCK_INFO", stockModel);

        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRADE_MULTIOPTION_PAGE, bundle,
                flags, requestCode, null);
    }

    @Override
    public CopyableTradeDispatcher setCopyOrder(TradeStockModel order) {
        // Always throws, so a copy order cannot be used with this dispatcher.
        throw new BBAEOrderException("no implement yet.");
    }
}
