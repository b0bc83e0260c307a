package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 类描述：收益分布详情数据模型
 */
public class DetailProfit implements Serializable {
    //股票
    public BigDecimal stockEarnings;
    //期权
    public BigDecimal optionEarnings;
}
