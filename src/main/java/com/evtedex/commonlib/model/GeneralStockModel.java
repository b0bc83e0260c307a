/*
 * Serializable flat stock record with no behaviour. It holds the symbol, names in several
 * languages, quote figures, subscription date and prices, and integer classification codes.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class GeneralStockModel implements Serializable {
    public String Symbol;
    public String ChineseName;
    public String Name;
    public String twName;
    public String esName;
    public String Currency;
    public String ExchangeCode;
    public String UpDown;

    public String SymbolRegionType;
    public String StrApplyDate; // 申购日期
    public BigDecimal Last;
    public BigDecimal ChangeFromPreviousClose;
    public BigDecimal PercentChangeFromPreviousClose;
    public BigDecimal Volume;  //成交量
    public BigDecimal PreClose;
    public BigDecimal IssPrice; // 发行价
    public BigDecimal ApplyPrice; // 申购价

    /**
     * Unset int codes read as 0, so 0 cannot tell a missing value from a real code 0.
     */
    public int Sort;
    public int Type;
    public int key;
    public int Status;
    public int StockType;
    public int stockRankingType;        //股票排行分类
    /**
     * Has no default, so it is null until set.
     */
    public TradingStatusEnum TradingStatus;

}
