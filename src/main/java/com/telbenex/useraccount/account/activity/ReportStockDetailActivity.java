/*
 * Makes MainReportStockDetailActivity available under this name with no added behaviour.
 */
package com.telbenex.useraccount.account.activity;

public class ReportStockDetailActivity extends MainReportStockDetailActivity {

}
