/*
 * One fund record in which type decides which fields apply. A type 3 record uses price, quantity,
 * symbol and cancelable, while types 1 and 2 use amount.
 */
package com.evtedex.transfer.model;

import java.math.BigDecimal;

public class FundDetailModel {
    public String bizId ;//资金记录的bizId（即交易id）

    public BigDecimal amount ;//充值或提现的金额（仅对type=1和type=2生效）
    public BigDecimal price ;//成交价格（仅对type=3生效）
    public BigDecimal quantity ;//股票/ETF交易的数量（仅对type=3生效）
    public String symbol ;//股票/ETF名字（仅对type=3生效）
    public int type ;//交易类型：1充值，2提现，3订单成交，4分+拆股
    public int subType ;//订单成交：0无，1买入，2卖出
    public int status ;//1进行中，2历史
    public String title ;//交易标题（订单成交显示order的title字段，充值或提现显示提现成功或充值失败，分+拆股显示股票正在进行分+拆股）
    public String description ;//交易描述（订单成交显示申购资金xxx，充值或提现显示账户尾号）
    public String startTime ;//开始时间
    public String completeTime ;//完成时间
    public String portfolioName ;//智投名称
    public boolean cancelable ;//该笔交易是否可取消（仅对type=3生效）

}
