/*
 * Holds the relative endpoint paths of the trading service as string constants. They are grouped
 * by purpose: buying power, confirmation, preview validation, cancellation, margin, close amounts,
 * fees, option packages, quotes, order queries, market hours and sharing. None carries a leading
 * slash.
 */
package com.telbenex.ustrade.net;

public class TradeUrlConstant {
    /**
     * Same path as BUY_POWER_NEW, so either constant names one endpoint.
     */
    public static final String BUY_POWER = "api/v2/trade/buyPowerNew";
    public static final String BUY_POWER_NEW = "api/v2/trade/buyPowerNew";
    public static final String MARGIN_CHANGE = "api/v2/trade/marginChange";


    public static final String CAN_TRADE = "api/v2/trade/canTrade";


    /**
     * The confirm paths sit under api/v2/trade or the option prefixes, while the matching preview
     * paths below sit under api/v2/us/trade.
     */
    public static final String BUY_CONFIRM = "api/v2/trade/buy";
    public static final String SELL_CONFIRM = "api/v2/trade/sell";
    public static final String OPTION_CONFIRM = "api/v2/option/trade/confirm";
    public static final String COVER_CONFIRM = "api/v2/trade/cover";
    public static final String SHORT_CONFIRM = "api/v2/trade/short";
    /**
     * Multi-leg option endpoints share the api/v2/multi/option prefix.
     */
    public static final String OPTION_COMBINATION_CONFIRM = "api/v2/multi/option/confirm";


    public static final String BUY_PREVIEW = "api/v2/us/trade/validateBuy";
    public static final String SELL_PREVIEW = "api/v2/us/trade/validateSell";
    public static final String VALIDATE_COVER = "api/v2/us/trade/validateCover";
    public static final String VALIDATE_SHORT = "api/v2/us/trade/validateShort";
    public static final String VALIDATE_OPTION = "api/v2/option/trade/validate";
    public static final String VALIDATE_COMBINATION_OPTION = "api/v2/multi/option/validate";


    /**
     * Stock and option cancellation use separate paths.
     */
    public static final String CANCEL_ENTRUST = "api/v2/trade/cancel";
    public static final String CANCEL_OPTION = "api/v2/option/trade/cancel";


    public static final String OPTION_MARGIN_CHANGE = "api/v2/option/trade/marginChange";
    public static final String OPTION_COMBINATION_MARGIN_CHANGE = "api/v2/multi/option/marginChange";

    /**
     * Three close-amount paths, one each for single options, multi-leg options and stocks.
     */
    public static final String OPTION_TRADE_CLOSE_TRADE_AMOUNT = "api/v2/option/trade/closeTradeAmount";
    public static final String MULTI_OPTION_TRADE_CLOSE_TRADE_AMOUNT = "api/v2/multi/option/closeTradeAmount";
    public static final String TRADE_CLOSE_TRADE_AMOUNT = "api/v2/trade/closeTradeAmount";

    /**
     * Deprecated; the other option buying-power paths below are not.
     */
    @Deprecated
    public static final String OPTION_BUY_POWER = "api/v2/option/trade/buyPower";
    public static final String OPTION_COMBINATION_BUY_POWER = "api/v2/multi/option/buyPower";
    /**
     * Despite its multiBuyPower segment, this path sits under the single-option trade prefix.
     */
    public static final String OPTION_COMBINATION_SINGLE_BUY_POWER = "api/v2/option/trade/multiBuyPower";

    public static final String OPTION_FEE = "api/v2/option/feeInfo";


    /**
     * 期权
     */

    public static final String OPTION_CURRENT = "api/v2/option/package/current";

    /**
     * Package endpoints for the detail view, the buy preview and the purchase itself (newBuy), all
     * under api/v2/option/package.
     */
    public static final String OPTION_DETAIL = "api/v2/option/package/detail";
    public static final String OPTION_PACKAGE_PRE_BUY = "api/v2/option/package/buyPreview";
    public static final String OPTION_PACKAGE_BUY = "api/v2/option/package/newBuy";



    public static final String GET_STOCK_TRADE_INFO = "api/v2/trade/stockTradeInfo";
    /**
     * Stock and option quotes use separate paths under api/v2/market.
     */
    public static final String GET_STOCK_BIDASK = "api/v2/market/getQuoteInfo";
    public static final String GET_OPTION_BID_ASK = "api/v2/market/option/getQuoteInfo";

    public static final String GET_ORDER_BY_SYMBOL = "api/v2/trade/getOrderBy/symbol";

    public static final String MARGIN_INFO = "api/v2/trade/marginInfo";
    public static final String OPTION_MARGIN_INFO = "api/v2/option/trade/marginInfo";

    /**
     * Pending-order count and list paths. The multi-option ones use the getMutilOrderBy segment.
     */
    public static final String GET_ALL_PENDING_ORDER_COUNT = "api/v2/trade/getOrderBy/getAllPendingOrderCount";
    public static final String GET_MULTI_PENDING_ORDER = "api/v2/multi/option/getMutilOrderBy/getPendingOrder";
    public static final String GET_MULTI_PENDING_ORDER_COUNT = "api/v2/multi/option/getMutilOrderBy/getAllPendingOrderCount";
    public static final String OPTION_HISTORY = "api/v2/option/package/history";
    public static final String GET_MARKET_TRADING_PERIOD = "api/v2/market/getMarketTradingPeriod";
    public static final String TRADE_CANBUY = "api/v2/trade/canBuy";

    /**
     * Deprecated.
     */
    @Deprecated
    public static final String OPTION_POSITION = "api/v2/option/trade/positionStock";


    /**
     * Sharing endpoints, with ShareToCommunity under the community prefix and text encoding under
     * trade.
     */
    public static final String SHARE_TO_COMMUNITY = "api/v2/community/order/ShareToCommunity";
    public static final String GET_SHARE_TEXT = "api/v2/trade/share/encode";
}
