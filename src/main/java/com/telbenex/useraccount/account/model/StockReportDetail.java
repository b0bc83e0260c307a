/*
 * Stock and option earnings over a date range: total earnings and their ratio, plus the
 * per-instrument ReportStockModel rows.
 */
package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

// 股票/期权收益--只有期权和股票的收益，底部列表数据
public class StockReportDetail implements Serializable {
    public BigDecimal totalEarnings;
    public BigDecimal totalEarningsRatio;
    public String startDate; //YYYY-MM-dd
    public String endDate;//YYYY-MM-dd
    public List<ReportStockModel> earningsVoList;
}
