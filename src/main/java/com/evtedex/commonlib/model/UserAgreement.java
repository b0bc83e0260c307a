package com.evtedex.commonlib.model;

import java.io.Serializable;

public class UserAgreement implements Serializable {
    /**
     * 付费版客户: 0=不同意签署 1=同意签署
     */
    public boolean availableToDisagree;

    /**
     * 免费版客户 0=需要签署 没签 1=不需要签署 显示打签标示
     */
    public boolean needSign;

    /**
     * 首页显示未签署行情提醒 0=不需要签署 1=需要签署 显示签署红色标签
     */
    public boolean needSignNonPro;

    /**
     * 打开用web
     */
    public String protocolUrl;

    /**
     * 显示在UI
     */
    public String title;

    /**
     * 签署版本号
     */
    public String signVersion;

    /**
     * The agreement's name is its title field.
     */
    public String getAgreementName() {
        return title;
    }

    /**
     * Has a third value, UNKNOWN, so it cannot be held as a boolean.
     */
    public @interface Professional {
        int NON_PROFESSIONAL = 0;  // 非付费版
        int PROFESSIONAL = 1;      // 付费版
        int UNKNOWN = 2;   // 未知
    }

    public @interface Disagree {
        int NO = 0;  // 不可以
        int YES = 1;      // 可以
    }

    /**
     * Codes 0–7 with no gaps. Scenarios 2 and 3 pair a self-directed cash or margin account with
     * an advisor account.
     */
    public @interface Scenario {
        /**
         * 申请self-directed cash account
         */
        int applyForSelfDirectedCashAccount = 0;

        /**
         * 申请self-directed margin account
         */
        int applyForSelfDirectedMarginAccount = 1;

        /**
         * 申请self-directed cash account 同时申请 advisor account
         */
        int applyForSelfDirectedCashAccountAndApplyForAdvisorAccount = 2;

        /**
         * 申请self-directed margin account 同时申请advisor account
         */
        int applyForSelfDirectedMarginAccountAndApplyForAdvisorAccount = 3;

        /**
         * 从cash升级到margin
         */
        int upgradeToMarginAccount = 4;

        /**
         * 开通advisor account
         */
        int applyForAdvisorAccount = 5;

        /**
         * 开通期权账户
         */
        int applyForOption = 6;

        /**
         * 获取行情
         */
        int marketDataAccess = 7;
    }
}
