package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义事件ID
 */
@IntDef({
        //request preorder 触发显示的弹窗id
        EventId.INPUT_QUANTITY_INVALIDATE,
        EventId.QUANTITY_ABOVE_AVAILABLE,
        EventId.LIMIT_PRICE_INVALIDATE,
        EventId.STOP_PRICE_INVALIDATE,
        EventId.STOP_PRICE_ABOVE_LAST,
        EventId.STOP_PRICE_BELOW_LAST,
        EventId.LIMIT_PRICE_ABOVE_STOP,
        EventId.LIMIT_PRICE_BELOW_STOP,

        //option id：类型及交易属性选项
        EventId.OPTION_ORDER_TYPE_INVALIDATE,
        EventId.OPTION_TIMELINESS_INVALIDATE,
        EventId.OPTION_DISPLAY_INVALIDATE,
        EventId.OPTION_TRADING_HOURS_INVALIDATE,
        EventId.OPTION_SPREAD_TYPE_INVALIDATE,

        //fractions id
        EventId.FRACTIONS_AMOUNT_INVALIDATE,
        EventId.FRACTIONS_CALC_QUANTITY_INVALIDATE,
        EventId.FRACTIONS_AMOUNT_LESS_THAN_MINIMUM,
        EventId.FRACTIONS_SERVICE_UN_OPEN_AMOUNT,
        EventId.FRACTIONS_SERVICE_UN_OPEN_QUANTITY,

        //预览相关
        EventId.SHOW_TRADE_PREVIEW_PAGE,
        EventId.SHOW_TRADE_RESULT_PAGE,
        EventId.SHOW_TRADE_RESULT_TIPS,

        EventId.MULTI_OPTION_SHOW_BUY_TIPS,

        EventId.OPTION_SHOW_STO_TIPS,

        EventId.OPTION_PLEDGE_TYPE_DISABLED,
        EventId.OPTION_PLEDGE_TYPE_INVALIDATE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface EventId {
    /*预览交易*/
    //stop price 'input stop price' invalidate
    int STOP_PRICE_INVALIDATE = 201;
    //stop price above last price for sell order
    int STOP_PRICE_ABOVE_LAST = 206;
    //stop price below last price for buy order
    int STOP_PRICE_BELOW_LAST = 204;

    //limit price above stop price for sell order
    int LIMIT_PRICE_ABOVE_STOP = 207;
    //limit price below stop price for buy order
    int LIMIT_PRICE_BELOW_STOP = 205;
    //limit price 'input price' invalidate
    int LIMIT_PRICE_INVALIDATE = 203;

    //quantity invalidate
    int INPUT_QUANTITY_INVALIDATE = 202;
    //quantity above available
    int QUANTITY_ABOVE_AVAILABLE = 208;

    //show trade preview page
    int SHOW_TRADE_PREVIEW_PAGE = 102;
    // Sent when a created order carries tips, which are shown before continuing. The hundreds
    // digit groups the ids: 1xx preview flow, 2xx price and quantity checks, 3xx fractions, 4xx
    // options.
    int SHOW_TRADE_RESULT_TIPS = 101;

    //show trade result page
    int SHOW_TRADE_RESULT_PAGE = 103;

    /*基础选项*/

    int MULTI_OPTION_SHOW_BUY_TIPS = 801;

    int OPTION_SHOW_STO_TIPS = 701;

    int OPTION_SPREAD_TYPE_INVALIDATE = 601;

    // These travel through sendEvent only. Request ids in AbsTradeViewModel reuse some numbers,
    // such as 201, on a separate channel.
    int OPTION_PLEDGE_TYPE_INVALIDATE = 501;
    int OPTION_PLEDGE_TYPE_DISABLED = 502;

    //orderType option
    int OPTION_ORDER_TYPE_INVALIDATE = 401;
    //timeliness option
    int OPTION_TIMELINESS_INVALIDATE = 402;
    //display option
    int OPTION_DISPLAY_INVALIDATE = 403;

    // Every constant must also appear in the IntDef list. Retention is SOURCE, so only lint checks
    // usage. Keep values unique across groups.
    int OPTION_TRADING_HOURS_INVALIDATE = 404;

    /*零股交易*/
    int FRACTIONS_AMOUNT_INVALIDATE = 301;
    int FRACTIONS_CALC_QUANTITY_INVALIDATE = 302;

    int FRACTIONS_AMOUNT_LESS_THAN_MINIMUM = 303;
    int FRACTIONS_SERVICE_UN_OPEN_AMOUNT = 304;
    int FRACTIONS_SERVICE_UN_OPEN_QUANTITY = 305;
}
