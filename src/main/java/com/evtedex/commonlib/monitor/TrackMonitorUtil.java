/*
 * Builds and sends analytics events for the watchlist, stock detail, option, trade, asset and
 * share screens. Most public track methods start from buildPageParams, which creates a fresh map
 * holding page_name, then add fixed labels such as scene and stock_market plus the caller's
 * values, and finish with sendEvent. sendEvent passes the event name and map to the monitor held
 * by BbEnv, on the "sensors" channel. The static converters turn numeric order sides, instrument
 * types and sort states into the label strings that go into these maps. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.evtedex.commonlib.monitor;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.Monitor;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class keeps no mutable fields, so each event depends only on its
 * arguments and on the monitor lookup made when it is sent.
 */
public class TrackMonitorUtil {

    /**
     * Page-name labels that callers can pass as pageName, for example to trackClickSearch, where
     * the Javadoc lists these three pages.
     */
    public static final String OP_TYPE_1 = "搜索页";  // Search
    public static final String OP_TYPE_2 = "个股详情页";  // StockDetail
    public static final String OP_TYPE_3 = "期权详情页";  // OptionDetail

    /**
     * Numeric instrument types that type2Category turns into labels; only TYPE_INDEX, TYPE_STOCK,
     * TYPE_ETF and TYPE_OPTION have a matching label.
     */
    public static final int TYPE_INDEX = 1;  // 指数
    public static final int TYPE_STOCK = 2;  // 股票
    public static final int TYPE_FUND = 3;  // 基金
    public static final int TYPE_ETF = 4;
    public static final int TYPE_OPTION = 5;  // 期权

    /**
     * Category labels that type2Category returns for the stock_category parameter.
     */
    public static final String STOCK_TYPE_INDEX = "指数";
    public static final String STOCK_TYPE_STOCK = "股票";
    public static final String STOCK_TYPE_OPTION = "期权";
    public static final String STOCK_TYPE_ETF = "ETF";

    // -------------------- 自选 --------------------

    public static final String PAGE_NAME_WATCHLIST = "自选页";  // Watchlist

    /**
     * Holds the same text as PAGE_NAME_WATCHLIST, but is meant for the pageSource arguments rather
     * than pageName.
     */
    public static final String PAGE_SOURCE_WATCHLIST = "自选页";  // Watchlist

    /**
     * trackClickStockTradePreview sends this text as click_name.
     */
    public static final String CLICK_NAME_STOCK_TRADE_PREVIEW = "预览委托";  // StockPlaceOrderPreview

    // - - - - - 自选页 - - - - -

    /**
     * init.
     */
    static Map buildPageParams(String pageName) {
        // A new map per call means two events never share or overwrite each other's parameters;
        // page_name is always the first key set, so later puts with other keys cannot change it.
        Map params = new HashMap();
        params.put("page_name", pageName);
        return params;
    }

    /**
     * 上报事件.
     */
    static void sendEvent(String eventName, Map params) {
        // The monitor is looked up at every send instead of being cached, so a monitor installed
        // later is picked up; while none is set, the event is dropped without any error.
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            monitor.sendEvent("sensors", eventName, params);
        }
    }

    /**
     * 上报事件, for callers outside this class.
     */
    public static void track(String eventName, Map params) {
        // The caller's map goes straight through, so unlike the other track methods nothing adds
        // page_name or scene; the caller must put in every key the event needs.
        sendEvent(eventName, params);
    }

    /**
     * 添加自选.
     *
     * @param pageName       操作页面
     * @param symbolCategory 标的类别（如：股票）
     * @param symbolCode     标的代码（如：AAPL）
     * @param symbolName     标的名称（如：苹果股票）
     * @param direction      添加方式
     * @param groupName      分组名称
     */
    public static void trackAddToWatchlist(String pageName,
                                           String symbolCategory, String symbolCode, String symbolName,
                                           String direction,
                                           String groupName) {
        Map params = buildPageParams(pageName);
        // The market is always the US-stock label, the same text as STOCK_MARKET_US, whatever the
        // symbol; every fillStockInfo call in this class passes it.
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        // Removal in trackRemoveFromWatchlist uses the key delete_type for the same kind of value,
        // so the two events can be told apart by key as well as by event name.
        params.put("add_type", direction);
        params.put("group_name", groupName);
        sendEvent("AddToWatchlist", params);
    }

    /**
     * 用户点击总资产卡片.
     */
    public static void trackClickAsset() {
        // Takes no arguments: both the page and the clicked element are fixed labels.
        Map params = buildPageParams("自选页");
        params.put("click_name", "总资产卡片");
        sendEvent("ClickAsset", params);
    }

    /**
     * 用户点击资产详情页的一、二级标签.
     *
     * @param tabName1 一级标签（如果有引导层则传空）
     * @param tabName2 二级标签
     */
    public static void trackClickAssetTab(String tabName1, String tabName2) {
        // The asset detail tabs use the general TabClick event, which is also sent for option list
        // tabs; the two are told apart by page_name.
        Map params = buildPageParams("资产详情页");
        params.put("tab_name_1", tabName1);
        params.put("tab_name_2", tabName2);
        sendEvent("TabClick", params);
    }

    /**
     * 用户点击某一分组.
     *
     * @param tabName1 一级标签（如果有引导层则传空）
     * @param stockNum 该分组下股票数量
     */
    public static void trackClickGroup(String tabName1, int stockNum) {
        Map params = buildPageParams("自选页");
        params.put("tab_name_1", tabName1);
        // The int is stored as a boxed Integer, so the value keeps its numeric type in the map.
        params.put("stock_num", stockNum);
        sendEvent("ClickGroup", params);
    }

    /**
     * 点击K线功能区的某个标签.
     *
     * @param symbolCategory 标的类别（如：期权）
     * @param symbolCode     后台返回的标的代码（如：AAPL241213P00035000）
     * @param symbolName     标的名称
     * @param tabName1       点击标签名（如：1分）
     */
    public static void trackClickOptionDetailKLine(String symbolCategory, String symbolCode, String symbolName, String tabName1) {
        // Unlike trackClickStockDetailKLine, the tab label goes under click_name here rather than
        // tab_name_1, although both send TabClickKLine.
        Map params = buildPageParams("期权详情页");
        params.put("scene", "交易");
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        params.put("click_name", tabName1);
        sendEvent("TabClickKLine", params);
    }

    /**
     * 点击交易功能区的某个按钮.
     *
     * @param symbolCategory 标的类别（如：期权）
     * @param symbolCode     后台返回的标的代码（如：AAPL241213P00035000）
     * @param symbolName     标的名称
     * @param tradeSide      交易方向（如：buy_to_open）
     * @param clickName      买入/卖出的方式（如：买入、卖空）
     */
    public static void trackClickOptionDetailTrade(String symbolCategory, String symbolCode, String symbolName, String tradeSide, String clickName) {
        // tradeSide is expected to hold one of the OPTION_TRADE_SIDE_* values, for example from
        // orderSide2TradeSide.
        Map params = buildPageParams("期权详情页");
        params.put("scene", "交易");
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        params.put("trade_side", tradeSide);
        params.put("click_name", clickName);
        sendEvent("ClickTrade", params);
    }

    /**
     * 主动点击期权列表页tab切换.
     *
     * @param tabName1 一级标签（标的）
     * @param tabName2 二级标签（买权、卖权）
     * @param tabName3 三级标签（到期日）
     */
    public static void trackClickOptionListTab(String tabName1, String tabName2, String tabName3) {
        // The three tab levels go into separate keys; a level the caller leaves null is still put
        // into the map with a null value.
        Map params = buildPageParams("期权列表页");
        params.put("scene", "交易");
        params.put("tab_name_1", tabName1);
        params.put("tab_name_2", tabName2);
        params.put("tab_name_3", tabName3);
        sendEvent("TabClick", params);
    }

    /**
     * 点击预览委托按钮.
     */
    public static void trackClickOptionTradePreview(String pageName) {
        // Builds the same keys and values as trackClickStockTradePreview: page_name, click_name
        // set to the preview label, scene, and the ButtonClick event. Only the order of the puts
        // differs.
        Map params = buildPageParams(pageName);
        params.put("click_name", "预览委托");
        params.put("scene", "交易");
        sendEvent("ButtonClick", params);
    }

    /**
     * 用户点击按价格排序.
     *
     * @param tabName1 一级标签（如果有引导层则传空）
     * @param sortType 点击后的状态（如：涨跌幅升序）
     */
    public static void trackClickPriceSorting(String tabName1, String sortType) {
        // sortType can come from state2SortType; the value is stored under tab_name_2.
        Map params = buildPageParams("自选页");
        params.put("tab_name_1", tabName1);
        params.put("tab_name_2", sortType);
        sendEvent("ClickPriceSorting", params);
    }

    /**
     * 点击搜索框搜索.
     *
     * @param pageName        操作页面（Search、StockDetail、OptionDetail）
     * @param searchContent   用户搜索词
     * @param searchResultNum 搜索结果数量
     */
    public static void trackClickSearch(String pageName, String searchContent, int searchResultNum) {
        // The result count is boxed to Integer, so a zero count is still sent rather than left
        // out.
        Map params = buildPageParams(pageName);
        params.put("search_content", searchContent);
        params.put("search_result_num", searchResultNum);
        sendEvent("ClickSearch", params);
    }

    /**
     * 用户点击进入股票详情页.
     *
     * @param tabName1       一级标签（如果有引导页则传空）
     * @param symbolCategory 标的类别（如：股票）
     * @param symbolCode     标的代码（如：AAPL）
     * @param symbolName     标的名称（如：苹果股票）
     */
    public static void trackClickStock(String tabName1, String symbolCategory, String symbolCode, String symbolName) {
        // tab_name_1 is put before the stock fields; there is no key overlap, so the order does
        // not change the payload.
        Map params = buildPageParams("自选页");
        params.put("tab_name_1", tabName1);
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        sendEvent("ClickStock", params);
    }

    /**
     * 点击K线功能区的某个标签.
     *
     * @param symbolCategory 标的类别
     * @param symbolCode     标的代码
     * @param symbolName     标的名称
     * @param tabName1       点击标签名
     */
    public static void trackClickStockDetailKLine(String symbolCategory, String symbolCode, String symbolName, String tabName1) {
        // Fixes page_name to the stock detail page, while trackClickStockTrade lets the caller
        // choose the page.
        Map params = buildPageParams("个股详情页");
        params.put("scene", "交易");
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        params.put("tab_name_1", tabName1);
        sendEvent("TabClickKLine", params);
    }

    /**
     * 点击交易功能区的某个按钮.
     *
     * @param symbolCategory 标的类别
     * @param symbolCode     标的代码
     * @param symbolName     标的名称
     * @param clickName      买入/卖出的方式（如：买入、卖空）
     */
    public static void trackClickStockDetailTrade(String symbolCategory, String symbolCode, String symbolName, String clickName) {
        // Sends the ClickTrade event, the same one as the option variant, but without trade_side.
        Map params = buildPageParams("个股详情页");
        params.put("scene", "交易");
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        params.put("click_name", clickName);
        sendEvent("ClickTrade", params);
    }

    /**
     * 点击个股页交易按钮.
     *
     * @param pageName 操作页面（StockDetail: 个股详情页）
     * @param btnName  按钮名称（买入、补回、卖空）
     */
    public static void trackClickStockTrade(String pageName, String btnName) {
        // Uses the generic ButtonClick event; the button is told apart only by click_name, for
        // example a TRADE_BUTTON_* label.
        Map params = buildPageParams(pageName);
        params.put("scene", "交易");
        params.put("click_name", btnName);
        sendEvent("ButtonClick", params);
    }

    /**
     * 点击预览委托按钮.
     */
    public static void trackClickStockTradePreview(String pageName) {
        // Delegates so that the stock preview event shares its keys and event name with the other
        // stock trade buttons.
        trackClickStockTrade(pageName, CLICK_NAME_STOCK_TRADE_PREVIEW);
    }

    /**
     * 点击下单按钮.
     *
     * @param pageName       操作页面（StockDetail: 个股详情页）
     * @param symbolCategory 标的类别
     * @param symbolCode     标的代码
     * @param symbolName     标的名称
     * @param tradeSide      交易方向（如：buy_to_open）
     * @param optionTradeOp  操作类型（提交、回退）
     */
    public static void trackClickSubmitOrder(String pageName, String symbolCategory, String symbolCode, String symbolName, String tradeSide, String optionTradeOp) {
        // optionTradeOp takes a submit or cancel label, such as CLICK_NAME_OPTION_TRADE_SUBMIT or
        // CLICK_NAME_OPTION_TRADE_CANCEL, and sends it as click_name under the shared ButtonClick
        // event.
        Map params = buildPageParams(pageName);
        params.put("scene", "交易");
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        params.put("trade_side", tradeSide);
        params.put("click_name", optionTradeOp);
        sendEvent("ButtonClick", params);
    }

    /**
     * 股票详情页停留时长.
     *
     * @param pageSource     主动访问页面（搜索页、自选页、个股详情页）
     * @param symbolCategory 类别
     * @param symbolCode     代码
     * @param symbolName     名称
     * @param viewDuration   停留时长
     */
    public static void trackStockDetailDuration(String pageSource, String symbolCategory, String symbolCode, String symbolName, long viewDuration) {
        Map params = buildPageParams("个股详情页");
        params.put("page_source", pageSource);
        params.put("scene", "交易");
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        // The duration is stored as a boxed Long exactly as given; the caller measures it, and no
        // unit is set here.
        params.put("view_duration", viewDuration);
        sendEvent("PageLeave", params);
    }

    /**
     * Writes the four stock keys with plain put, so calling it a second time on the same map would
     * replace the earlier stock values; null arguments are stored as null values.
     */
    private static void fillStockInfo(Map params, String market, String category, String symbolCode, String symbolName) {
        params.put("stock_market", market);
        params.put("stock_category", category);
        params.put("stock_code", symbolCode);
        params.put("stock_name", symbolName);
    }

    /**
     * Sends the time spent on a watchlist group together with its tab, as a GroupLeave event; the
     * duration is passed through unchanged, like in trackStockDetailDuration.
     */
    public static void trackGroupLeave(String tabName1, long viewDuration) {
        Map params = buildPageParams("自选页");
        params.put("tab_name_1", tabName1);
        params.put("view_duration", viewDuration);
        sendEvent("GroupLeave", params);
    }

    /**
     * 点击删除.
     *
     * @param pageName       操作页面
     * @param symbolCategory 标的类别（如：股票）
     * @param symbolCode     标的代码（如：AAPL）
     * @param symbolName     标的名称（如：苹果股票）
     * @param direction      移除方式
     * @param groupName      分组名称
     */
    public static void trackRemoveFromWatchlist(String pageName,
                                                String symbolCategory, String symbolCode, String symbolName,
                                                String direction,
                                                String groupName) {
        Map params = buildPageParams(pageName);
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        // Uses delete_type where trackAddToWatchlist uses add_type; group_name is shared by both
        // events.
        params.put("delete_type", direction);
        params.put("group_name", groupName);
        sendEvent("DeleteFromWatchlist", params);
    }

    /**
     * 点击分享按钮上报.
     */
    public static void trackShare(String pageName, String shareChannel, String shareContent) {
        // shareChannel is expected to be one of the SHARE_CHANNEL_* labels below; shareContent is
        // sent exactly as given.
        Map params = buildPageParams(pageName);
        params.put("share_channel", shareChannel);
        params.put("share_content", shareContent);
        sendEvent("Share", params);
    }

    public static final String SHARE_CHANNEL_COPY_LINK = "复制链接";
    public static final String SHARE_CHANNEL_SAVE_IMAGE = "保存图片";

    /**
     * 用户访问个股详情页.
     *
     * @param pageSource     主动访问页面（搜索页、自选页、个股详情页）
     * @param symbolCategory 标的类别（如：股票）
     * @param symbolCode     标的代码（如：AAPL）
     * @param symbolName     标的名称（如：苹果股票）
     */
    public static void trackViewStockDetail(String pageSource, String symbolCategory, String symbolCode, String symbolName) {
        Map params = buildPageParams("个股详情页");
        params.put("page_source", pageSource);
        params.put("scene", "交易");
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        sendEvent("ViewPage", params);
    }

    // - - - - - 期权页 - - - - -

    // - 期权列表页 -

    public static final String PAGE_SOURCE_POSITION = "资产详情页";

    /**
     * Labels for the call and put tabs on the option list, for the tab arguments of
     * trackClickOptionListTab.
     */
    public static final String OPTION_LIST_TAB_CALLS = "Calls";
    public static final String OPTION_LIST_TAB_PUTS = "Puts";

    // - 期权详情页 -

    public static final String CLICK_NAME_OPTION_TRADE_CANCEL = "回退";  // OptionCancel
    /**
     * Both option labels are also the values for the optionTradeOp argument of
     * trackClickSubmitOrder.
     */
    public static final String CLICK_NAME_OPTION_TRADE_SUBMIT = "提交";  // OptionPlaceOrder

    public static final String TRADE_BUTTON_BUY_NAME = "买入";
    /**
     * TRADE_BUTTON_SELL_NAME and TRADE_BUTTON_SHORT_NAME hold the same text, so the two buttons
     * cannot be told apart in the event data.
     */
    public static final String TRADE_BUTTON_SELL_NAME = "卖空";
    public static final String TRADE_BUTTON_COVER_NAME = "补回";
    public static final String TRADE_BUTTON_OPTION_NAME = "期权";

    public static final String TRADE_BUTTON_SHORT_NAME = "卖空";

    /**
     * The four values orderSide2TradeSide can return, sent as trade_side.
     */
    public static final String OPTION_TRADE_SIDE_BUY_TO_OPEN = "buy_to_open";
    public static final String OPTION_TRADE_SIDE_BUY_TO_CLOSE = "buy_to_close";
    public static final String OPTION_TRADE_SIDE_SELL_TO_OPEN = "sell_to_open";
    public static final String OPTION_TRADE_SIDE_SELL_TO_CLOSE = "sell_to_close";

    /**
     * Tab labels for the K-line tab arguments of the KLine tracking methods.
     */
    public static final String KLINE_TABLE_NAME_1M = "1M";
    public static final String KLINE_TABLE_NAME_5D = "5D";
    public static final String KLINE_TABLE_NAME_1D = "1D";
    public static final String KLINE_TABLE_NAME_1W = "1W";
    public static final String KLINE_TABLE_NAME_NORMAL = "normal";

    // - - - - - 资产详情页 - - - - -

    public static final String POSITION_TAB_NAME_ALL = "全部";
    public static final String POSITION_TAB_NAME_STOCK = "股票";  // 与普通用户上报的tab_name_1 一致
    public static final String POSITION_TAB_NAME_OPTION = "期权";  // 与普通用户上报的tab_name_1 一致
    public static final String POSITION_TAB_NAME_MULTI = "期权组合";
    public static final String POSITION_TAB_NAME_SMART = "投顾";

    /**
     * Holds the same text as the market literal that every fillStockInfo call passes in.
     */
    public static final String STOCK_MARKET_US = "美股";

    /**
     * 持仓事件 -> trade_side.
     */
    @Nullable
    public static String orderSide2TradeSide(int orderSide) {
        // Maps order sides 5 to 8 onto trade sides, for example 6 becomes sell_to_close and 8
        // becomes buy_to_close; any other value, including the stock sides 1 to 4, returns null,
        // so callers must handle a missing trade_side.
        switch (orderSide) {
            case 5:
                return OPTION_TRADE_SIDE_BUY_TO_OPEN;
            case 6:
                return OPTION_TRADE_SIDE_SELL_TO_CLOSE;
            case 7:
                return OPTION_TRADE_SIDE_SELL_TO_OPEN;
            case 8:
                return OPTION_TRADE_SIDE_BUY_TO_CLOSE;
        }
        return null;
    }

    @Nullable
    public static String type2Category(Integer type) {
        // This check must stay before the switch, because switching on a null Integer unboxes it
        // and throws a NullPointerException.
        if (type == null) {
            return null;
        }

        // For example, 4 returns "ETF". TYPE_FUND (3) has no case, so it falls through to null
        // like any unknown type.
        switch (type) {
            case TYPE_INDEX:
                return STOCK_TYPE_INDEX;
            case TYPE_STOCK:
                return STOCK_TYPE_STOCK;
            case TYPE_ETF:
                return STOCK_TYPE_ETF;
            case TYPE_OPTION:
                return STOCK_TYPE_OPTION;
        }

        return null;
    }

    public static final String CLICK_NAME_STOCK_TRADE_SUBMIT = "提交";

    @Nullable
    public static String stockOrderSide2TradePageName(int orderSide) {
        // Order sides 1 to 4 map to the four stock trade pages, for example 3 gives the short-sell
        // page; other values return null, so this does not overlap with the option sides in
        // orderSide2TradeSide.
        switch (orderSide) {
            case 1:
                return "个股买入页";  // StockBuyPage
            case 2:
                return "个股卖出页";  // StockSellPage
            case 3:
                return "个股卖空页";  // StockShortPage
            case 4:
                return "个股买入补回页";  // StockCoverPage
        }
        return null;
    }

    /**
     * Never returns null. For example, 2 gives the price-change descending label, and 0, negative
     * numbers and anything above 4 all fall to the default-sort label.
     */
    public static String state2SortType(int sortState) {
        switch (sortState) {
            case 1:
                return "涨跌幅升序";
            case 2:
                return "涨跌幅降序";
            case 3:
                return "最新价升序";
            case 4:
                return "最新价降序";
            default:
                return "默认排序";
        }
    }

    public static void trackViewAssetDetail() {
        // Sends only page_name, with no scene, for a view of the asset detail page.
        Map params = buildPageParams("资产详情页");
        sendEvent("ViewPage", params);
    }

    public static void trackViewStocklist(String groupName,
                                          String symbolCategory, String symbolCode, String symbolName) {
        // Combines the group with one stock's fields, so each call reports a single symbol inside
        // that group.
        Map params = buildPageParams("自选页");
        params.put("group_name", groupName);
        fillStockInfo(params, "美股", symbolCategory, symbolCode, symbolName);
        sendEvent("ViewStocklist", params);
    }

    public static void trackViewOptionList(String pageSource) {
        // The option list, option detail and trade-complete views all send ViewPage with scene and
        // page_source; only the fixed page_name differs between them.
        Map params = buildPageParams("期权列表页");
        params.put("page_source", pageSource);
        params.put("scene", "交易");
        sendEvent("ViewPage", params);
    }

    /**
     * 浏览期权详情页.
     *
     * @param pageSource 进入当前页前，用户所在页面
     */
    public static void trackViewOptionDetail(String pageSource) {
        // pageSource is whatever the caller passes, for example PAGE_SOURCE_POSITION when the user
        // arrives from the asset detail page.
        Map params = buildPageParams("期权详情页");
        params.put("page_source", pageSource);
        params.put("scene", "交易");
        sendEvent("ViewPage", params);
    }

    /**
     * 期权交易完成浏览页.
     *
     * @param pageSource 进入当前页前，用户所在页面
     */
    public static void trackViewOptionTradeComplete(String pageSource) {
        // Same keys as trackViewOptionDetail, with the option trade-complete page as page_name.
        Map params = buildPageParams("期权交易完成页");
        params.put("page_source", pageSource);
        params.put("scene", "交易");
        sendEvent("ViewPage", params);
    }

    /**
     * 浏览交易页.
     *
     * @param pageName 操作页面（OptionPlaceOrder: 期权提交委托页）
     */
    public static void trackViewStockTrade(String pageName) {
        // The caller supplies the page name, for example one returned by
        // stockOrderSide2TradePageName; if that returned null, page_name is sent as null.
        Map params = buildPageParams(pageName);
        params.put("scene", "交易");
        sendEvent("ViewPage", params);
    }

    /**
     * 用户浏览自选页.
     *
     * @param assetAmount 股票资产规模
     * @param groupName   分组名称
     * @param stockNum    股票数量
     */
    public static void trackViewPagerWatchlist(BigDecimal assetAmount, String groupName, int stockNum) {
        // Uses its own ViewPageZiXuan event rather than ViewPage; assetAmount is stored as the
        // BigDecimal object given, and stockNum is boxed to Integer.
        Map params = buildPageParams("自选页");
        params.put("asset_amount", assetAmount);
        params.put("group_name", groupName);
        params.put("stock_num", stockNum);
        sendEvent("ViewPageZiXuan", params);
    }
}
