/*
 * Data holder that Gson fills from the lucky-money info request.
 */
package com.evtedex.anno.model;

import java.math.BigDecimal;

public class LuckyInfo {
    public String bizId;//运营活动id
    public String expiredTime;//失效时间
    public int totalNumber;//限量个数
    public BigDecimal amount;//额度

}
