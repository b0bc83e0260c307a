/*
 * Intent extra keys and their int values for the purchase and redeem flows; the portfolio handlers
 * write them and the target activities read them.
 */
package com.telbenex.smart.utils;

public class SmartConstants {

    public static final String PORTFOLIO_PURCHASE_TYPE = "portfolio_purchase_type";
    public static final int PORTFOLIO_PURCHASE_TYPE_FIRST = 1;
    public static final int PORTFOLIO_PURCHASE_TYPE_ADD = 2;

    public static final String PORTFOLIO_REDEEM_TYPE = "portfolio_redeem_type";
    public static final String PORTFOLIO_REDEEM_AMOUNT = "portfolio_redeem_amount";
    public static final int PORTFOLIO_REDEEM_TYPE_PART = 1;
    public static final int PORTFOLIO_REDEEM_TYPE_FULL = 2;

}
