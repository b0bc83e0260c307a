/*
 * Holds the relative endpoint paths that MarketNetApi's annotations refer to. Because they are
 * used as annotation values, they must stay compile-time constant Strings. None of them starts
 * with a slash, so Retrofit resolves each against the base URL's own path instead of replacing
 * that path.
 */
package com.evtedex.market.net;

public class MarketUrlConstants {

    /**
     * Used by getSimpleStockInfo. Both this path and the next take a symbols query and return
     * StockSimpleInfo.
     */
    public static final String GET_SIMPLESTOCKINFO = "api/v2/market/getSimpleStockInfo";
    public static final String GET_SIMPLEPORTFOLIOLIST = "api/v2/market/getSimplePortfolioStockInfo";

    // UN SETTLE
    public static final String CHECK_UNSETTLE = "api/v2/account/unSettleEnable";
    public static final String CLOSE_UNSETTLE = "api/v2/account/closeUnSettle";
    /**
     * Used by openUnSettle as a POST, and answers with a GFVRespModel.
     */
    public static final String OPEN_UNSETTLE = "api/v2/account/openUnSettle/withMsg";
    public static final String GET_GFV_HISTORY = "api/v2/account/gfvList";

    //Closeshare
    public static final String CLOSESHARE = "api/v2/trade/remind/closeShare";

    public static final String GET_TRADEINFO = "api/v2/trade/tradeInfo";
    public static final String GET_STOCK_TRADEINFO = "api/v2/trade/stockTradeInfo";
    /**
     * This stock path and the option cancel path both receive the same UsTradeCancelRequestModel
     * body.
     */
    public static final String CANCAL_ENTRUST = "api/v2/trade/cancel";
    // CANCEL OPTION
    public static final String CANCAL_OPTION = "api/v2/option/trade/cancel";
    public static final String ADD_ALLPORTFOLIO = "api/v2/market/portfolio/add";

    /**
     * Used by getOptionRank, which takes no parameters. OPTION_RANK below serves getOptionRankList
     * instead.
     */
    public static final String GET_OPTIONS = "api/v2/discover/optionRank";

    // 期权价格 期权选择合约时间
    public static final String GET_OPTION_LIST = "api/v2/market/option/getOptionList";
    public static final String GET_OPTION_DATE_LIST = "api/v2/market/option/getExpirationDateList";
    public static final String GET_OPTION_BIDASK = "api/v2/market/option/getQuoteInfo";

    public static final String GET_OPTION_RANK_DATE_LIST = "api/v2/market/option/optionRankShow";
    public static final String GET_OPTION_MULTI_INFO = "api/v2/market/option/getMultiOptionInfo";
    /**
     * Sits under the multi prefix, unlike the market/option paths above. The spread type path uses
     * the same prefix.
     */
    public static final String GET_OPTION_SPREAD_RATIO = "api/v2/multi/option/getSpreadRatio";
    public static final String GET_OPTION_SPREAD_TYPE = "api/v2/multi/option/getSpreadType";
    public static final String GET_OPTION_TIME_AND_SALE_LIST = "api/v2/market/option/getTimeAndSaleList";

    /**
     * Called with an underlying and a type query by getOptionRankList.
     */
    public static final String OPTION_RANK = "api/v2/market/option/optionRankInfo";

    // 搜索排行
    public static final String GET_SEARCH_RANK = "api/v2/discover/getSearchRank";

    // 停牌信息
    public static final String GET_STOCK_FLAG = "api/v2/market/getStockFlag";
    /**
     * 交易周期相关
     */
    public static final String GET_MARKET_TRADING_PERIOD = "api/v2/market/getMarketTradingPeriod";

    public static final String GET_CATEGORY_LIST = "api/v2/discover/getCategoryList";

    //仓位相关
    public static final String GET_POSITIONSTOCKS = "api/v2/trade/newPortfolioPosition";
    /**
     * Used by getExchangeRage, which takes no parameters.
     */
    public static final String GET_EXCHANGE_RATE = "api/v2/discover/getExchangeRate";

    //发现页相关
    public static final String GET_LATEST_CORPORATE_ACTION = "api/v2/discover/getLatestCorporateAction";
    public static final String GET_MARKETS_ETF_INFO = "api/v2/discover/getMarketsEtfInfo";

    //按股票查询订单
    public static final String GET_ORDER_BY_SYMBOL = "api/v2/trade/getOrderBy/symbol";

    //交易相关部分
    public static final String GET_STOCK_BIDASK = "api/v2/market/getQuoteInfo";

    //资讯详情
    public static final String NEWS_DETAIL = "api/v2/info/newsDetail";

    //资讯
    public static final String GET_STOCK_INFORMLIST = "api/v2/market/informList/new";

    //成交历史数据
    public static final String GET_STOCK_TRSDE_HIS = "api/v2/trade/completedStock";
    /**
     * Returns a plain list of orders, unlike the paged stock history path above.
     */
    public static final String GET_OPTION_TRSDE_HIS = "api/v2/option/trade/symbolOrder";

    //逐笔交易数据
    public static final String GET_TIME_AND_SALE_LIST = "api/v2/market/getTimeAndSaleList";

    //自选相关
    public static final String UPDATE_PORTFOLIOLIST = "api/v2/market/portfolio/symbol/";
    /**
     * Receives the symbol value as a form field through MarketNetApi.editPortfolioSort. The
     * manager's own editPortfolioSort calls the newstyle service instead of this path.
     */
    public static final String ATTENTION_PORTFOLIO_SORT = "api/v2/market/portfolio/sort";
    /**
     * Also posted as a form field named symbol.
     */
    public static final String ATTENTION_PORTFOLIO_DELETE = "api/v2/market/portfolio/del";

    //多语言配置
    public static final String GET_CONFIG_INFO_LANGUAGE = "api/v2/config/i18n";

    //ASSET
    public static final String ASSET = "api/v2/account/asset";

    //checkCanChangeAccountType
    public static final String CHECK_CAN_CHANGE_ACCOUNT_TYPE = "api/v2/account/checkCanChangeAccountType";
    /**
     * Called by checkCopyOrder with a key query, and returns an OrderCopyReuslt.
     */
    public static final String CHECK_COPY_ORDER = "api/v2/trade/share/check";

    //SEARCH
    public static final String SEARCH = "api/v3/app/tools/search";

    // ETF的概览
    public static final String GET_ETF_FUNDAMENTAL = "api/v2/market/getETFCompanyFundamental";

    /**
     * Queried by getProtocolDetail with a protocolName parameter.
     */
    public static final String GET_PROTOCOL_DETAIL = "api/v2/protocol/detail";

    /**
     * Takes no parameters and backs getIpoNum.
     */
    public static final String GET_IPO_NUM = "api/v2/ipo/amount";
}
