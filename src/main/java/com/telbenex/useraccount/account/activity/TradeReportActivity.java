/*
 * Adds nothing of its own; it runs MainTradeReportActivity's behavior under a second class name.
 */
package com.telbenex.useraccount.account.activity;

public class TradeReportActivity extends MainTradeReportActivity{

}
