/*
 * Welfare item extended with the detail screen's text fields and its consumption log, as returned
 * by the welfare detail request.
 */
package com.evtedex.anno.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WelfareDetail extends WelfareItem implements Serializable{
    public String content;//满减内容
    public String description;//使用说明
    public String instruction;//参与说明
    public String latestActiveTime;//活动结束时间提示
    public List<ConsumeLog> consumeLogList;
    /**
     * ConsumeLog is a non-static inner class, so each entry belongs to an enclosing WelfareDetail
     * instance.
     */
    public class ConsumeLog implements Serializable{
        public String id;
        public BigDecimal amount;
        public String createTime;
        public String remark;
        public int type; //1使用2发放
    }
}
