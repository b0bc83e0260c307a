/*
 * A serializable model of a welfare coupon or lucky-money item, with validity times, amounts,
 * status, coupon type, receivers and the symbols a discount applies to. Status and type hold int
 * constants declared in the nested annotation types rather than enums.
 */
package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WelfareItem implements Serializable {
    public int id;
    public String title;
    public String beginTime;
    public String expireTime;
    public int activityId;
    public BigDecimal availableAmount;
    public BigDecimal discount;
    /**
     * It defaults to -1, which matches no Status constant, so an item whose status was never set
     * differs from INACTIVATED (0).
     */
    public @Status int status = -1;
    public @CouponType int type;
    public String purpose;
    public List<ReceiveModel> receiveList;
    // 券打折时的打折券标的
    public String symbols;
    public boolean isLuckyMoney;
    public String luckyMoneyBizId;
    public int activityType;
    public BigDecimal totalAmount;//券面值
    public int totalNumber;
    public boolean unTouch;
    public String inviteePhone;
    public BigDecimal usedAmount;

    public static class ReceiveModel implements Serializable {
        public String receiveTime;//领取时间
        public boolean isBest;
        public String weChatId;
        public String weChatHeadUrl;
        public String weChatNickname;
        public BigDecimal amount;
    }

    public @interface Status {
        /**
         * 未激活: 0 已激活: 1 未生效: 2 已使用: 3 已过期: 4
         */
        int INACTIVATED = 0;
        /**
         * Each constant chains from the one before, giving 0 to 4 in order; inserting a constant
         * shifts every later value.
         */
        int ACTIVATED = INACTIVATED + 1;
        int UNAVAILABLE = ACTIVATED + 1;
        int USE_UP = UNAVAILABLE + 1;
        int EXPIRED = USE_UP + 1;
    }

    public @interface CouponType {
        /**
         * These chain the same way from CASH, giving 1 to 4.
         */
        int CASH = 1;
        int OFF = CASH + 1;
        int DISCOUNT = OFF + 1;
        int STOCK_REWARD_COUPON = DISCOUNT + 1;
    }

    public boolean isOffCoupon() {
        // This checks activityType, not type, so a coupon typed CouponType.OFF is reported here
        // only when activityType is 6.
        return activityType == 6;//买股免佣活动
    }
}
