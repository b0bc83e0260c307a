/*
 * Endpoint paths for the welfare, coupon, referral, lucky-money and trade requests. Most are
 * relative paths. MY_FAVOURABLE is built by prefixing the public host, and SHARE_RECOMMMEND is a
 * complete link.
 */
package com.evtedex.anno.net;

import com.evtedex.commonlib.constant.DeURLConstant;

public class AppUrlConstant {
    public static final String WELFARE_LIST = "api/v2/us/voucher/list";//福利列表
    public static final String WELFARE_DETAIL_INFO = "api/v2/us/voucher/info";//福利详情
    /**
     * Concatenated with PUBLIC_HOST, so this is a full address, not a path like its neighbours.
     */
    public static final String MY_FAVOURABLE = DeURLConstant.PUBLIC_HOST+"legal/discount";//我的优惠列表
    public static final String CHECKMIANYONGEDU = "api/v2/us/account/checkCoupon";//免佣金福利查询
    /**
     * An absolute link that uses no host constant.
     */
    public static final String SHARE_RECOMMMEND =  "https://invite.example/i/";//分享邀请链接
    public static final String RECOMMEND_CODE = "api/v2/security/recommendCode";//我的推荐码
    public static final String GET_REDEEMCOUPON = "api/v2/us/voucher/redeemCoupon";//兑换码提交
    public static final String GET_LUCKYMONEYINFO = "api/v2/us/voucher/luckyMoneyInfo";//活动红包发放
    public static final String GET_STOCK_TRADEINFO = "api/v2/trade/stockTradeInfo";//用户卖出股票的交易信息
}
