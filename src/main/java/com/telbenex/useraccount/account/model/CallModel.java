/*
 * Serializable margin call data: amount, call type, trade and due dates, an item list, and texts
 * for titles, tips, buttons and rules. dueDateStatus drives isDueDate and isExpired, which compare
 * it against STATUS_1 and STATUS_2.
 */
package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CallModel implements Serializable {
    public static final int TYPE_DT = 3;//日内交易账户
    public static final int TYPE_RT = 2;//常规账户
    /**
     * The STATUS_ values line up with the dueDateStatus codes: 1 means today is the due date, and
     * 2 means that date has passed.
     */
    public static final int STATUS_UN_HANDLE = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int TYPE_CM = 4;//混合
    public static final int TYPE_EM = 5;//期权
    public static final int TYPE_RM = 6;//常规账户+混合账户


    public BigDecimal callAmount;
    public String tradeDate;
    public String callType;
    /**
     * 0-当前日期不是dueDate,1-当前日期等于dueDate,2-当前日期已过dueDate
     */
    public int dueDateStatus;
    public String restriction;
    public String dueDate;
    public List<CallItem> callList;
    public List<String> buttonList;    //按钮展示
    public String description;        //规则描述
    public List<String> callNameList;  //call title展示
    public List<String> callTips;  //call tips展示


    /**
     * True only for dueDateStatus 1; a status of 0 or 2 returns false.
     */
    public boolean isDueDate() {
        return STATUS_1 == dueDateStatus;
    }

    /**
     * For example, dueDateStatus 2 returns true, while 1 (due today) returns false.
     */
    public boolean isExpired() {
        return STATUS_2 == dueDateStatus;
    }

    public static class CallItem implements Serializable{
        public String callType;
        public String callName;
        public String callAmount;

        /**
         * The amount is kept as a String here, unlike the BigDecimal callAmount on the outer
         * model.
         */
        public CallItem(String callType, String callName, String callAmount) {
            this.callType = callType;
            this.callName = callName;
            this.callAmount = callAmount;
        }
    }

}
