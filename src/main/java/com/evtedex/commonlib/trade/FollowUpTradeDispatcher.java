/*
 * Opens a trade page prefilled to follow another order. The constructor turns the FollowOrder into
 * an EntrustModel and picks a multi-leg, option or stock dispatcher. It lets that dispatcher fill
 * the stock model from the order, then swaps the raw origin-order extra for follow-up extras.
 * withOrderPlugin builds the model and the FollowOrder from a JSON object. toTrade and setFromPage
 * forward to the chosen dispatcher.
 */
package com.evtedex.commonlib.trade;

import android.content.Context;

import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;

import org.json.JSONObject;

public class FollowUpTradeDispatcher implements ITradeDispatcher {
    private final FollowOrder followOrder;
    private final BaseTradeDispatcher dispatcher;


    public FollowUpTradeDispatcher(Context context, TradeStockModel model, FollowOrder followOrder) {
        // model must be non-null. Its followUpOrder is also the order handed to setOriginOrder
        // below.
        model.followUpOrder = followOrder.toEntrustModel();
        this.followOrder = followOrder;
        if (followOrder.isMulti) {
            dispatcher = new MultiLegTradeDispatcher(context, model);
        } else if (followOrder.isOption) {
            dispatcher = new OptionTradeDispatcher(context, model);
        } else {
            dispatcher = new StockTradeDispatcher(context, model);
        }
        dispatcher.setOriginOrder(model.followUpOrder);
        // Removing the raw origin order keeps the page from getting it as an origin order. The
        // name and leg fields it already copied into the model stay.
        dispatcher.bundle.remove("extra_trade_origin_order_raw");
        dispatcher.bundle.putBoolean("extra_trade_follow_up_mode", true);
        dispatcher.bundle.putSerializable("extra_trade_follow_order", followOrder);
    }


    public static FollowUpTradeDispatcher withOrderPlugin(Context context, JSONObject order) {
        TradeStockModel model = new TradeStockModel();
        model.spreadName = order.optString("spreadName");
        model.spreadType = order.optString("spreadType");
        String displayName = order.optString("displayName");
        boolean isMulti = order.optBoolean("isMulti");
        model.optionType = order.optInt("optionType");
        // With isMulti true, displayName "A/B" sets displayNameBuy "A" and displayNameSell "B".
        // Without a slash the whole name becomes stockName. optString returns "" for a missing
        // key.
        if (isMulti && displayName.contains("/")) {
            String[] symbols = displayName.split("/");
            if (symbols.length > 0) {
                model.displayNameBuy = symbols[0];
            }
            if (symbols.length > 1) {
                model.displayNameSell = symbols[1];
            }
        } else {
            model.stockName = displayName;
        }
        String symbol = order.optString("symbol");
        // This checks displayName, not symbol, for a slash. For example, symbol "X" with
        // displayName "A/B" sets only buyLegSymbol "X".
        if (isMulti && displayName.contains("/")) {
            String[] symbols = symbol.split("/");
            if (symbols.length > 0) {
                model.buyLegSymbol = symbols[0];
            }
            if (symbols.length > 1) {
                model.sellLegSymbol = symbols[1];
            }
        } else {
            model.symbol = symbol;
        }
        // A missing price falls back to "0.00". The resulting BigDecimal is shared by the model
        // and the FollowOrder.
        model.EntrustPrice = BigDecimalUtility.toBigDecimal(order.optString("price", "0.00"));
        FollowOrder followOrder = new FollowOrder();
        followOrder.price = model.EntrustPrice;
        followOrder.isMulti = isMulti;
        followOrder.isOption = order.optBoolean("isOption");
        // optInt and optBoolean return 0 and false for missing keys.
        followOrder.orderSide = order.optInt("orderSide");
        followOrder.orderNumber = order.optString("orderNumber");
        return new FollowUpTradeDispatcher(context, model, followOrder);
    }


    @Override
    public void toTrade() {
        dispatcher.toTrade();
    }

    public FollowUpTradeDispatcher setFromPage(String pageFrom) {
        dispatcher.setFromPage(pageFrom);
        return this;
    }


}
