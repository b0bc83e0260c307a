/*
 * Lottery ticket info: an id, a total number, the user's ticket amount and an expiry date string.
 */
package com.telbenex.useraccount.account.model;

import java.math.BigDecimal;

public class LuckyInfo {

    /**
     *  BizId
     */
    public String bizId;
    /**
     * 调整后的最大值，未调整为最小值. 
     */
    public int totalNumber;
    /**
     * 我的抽奖券数量
     */
    public BigDecimal amount;
    /**
     * 过期时间: YYYY-MM-DD
     */
    public String expiredTime;

}
