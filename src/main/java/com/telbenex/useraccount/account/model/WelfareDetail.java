/*
 * Extends a welfare item with instruction and description texts, content, the latest active time
 * and a log of consumption entries. Each entry has an amount, a type, a remark and a creation
 * time.
 */
package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WelfareDetail extends WelfareItem implements Serializable {
    public String instruction;
    public String description;
    public List<ConsumeLog> consumeLogList;
    public String content;
    public String latestActiveTime;

    public static class ConsumeLog implements Serializable {
        public String id;
        public BigDecimal amount;
        public int type;
        public String remark;
        public String createTime;
    }
}
