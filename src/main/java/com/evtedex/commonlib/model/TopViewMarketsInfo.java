/*
 * Plain quote snapshot for a symbol: session prices and volume, change figures, 52-week range,
 * names in several languages, and exchange and currency codes. It has no behavior, and StockType
 * and Type are primitive ints, so absent values read as 0.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class TopViewMarketsInfo implements Serializable {
    public BigDecimal Amount;
    public String Date;
    public String Time;
    public BigDecimal High;
    public BigDecimal Low;
    public BigDecimal Open;
    public BigDecimal PreviousClose;
    public BigDecimal Last;
    public BigDecimal Volume;
    public BigDecimal ChangeFromPreviousClose;//涨跌金额
    public BigDecimal PercentChangeFromPreviousClose;//涨跌百分比
    public int StockType;
    public String Currency;
    public String ExchangeCode;
    public String Name;//英文名
    public String ChineseName;//简体中文名
    public String twName;//繁体名
    public String esName;
    public String Symbol;//股票代码
    public BigDecimal High52Weeks;
    public BigDecimal Low52Weeks;
    public int Type;
}
