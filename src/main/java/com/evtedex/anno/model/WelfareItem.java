/*
 * Serializable model of one welfare entry (red packet, voucher or coupon) as listed by the welfare
 * list request. The meaning of status depends on type, and several fields only apply to red
 * packets.
 */
package com.evtedex.anno.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WelfareItem implements Serializable{
    public int id;//发放id
    public int type;//1红包2代金券3优惠券
    /**
     * Starts at -1, so an item whose status is never set reads as the unreceived or receiving
     * red-packet state rather than as received (0).
     */
    public int status = -1;//红包类型扩展的，-1未领取(领取中)，0领取成功；代金券，优惠券扩展的，1未使用2已使用3已过期
    public int activityId;// 消费时使用
    public int activityType;// 活动类型 消费时使用
    public String beginTime;//有效期开始时间
    public String expireTime;//有效期结束时间
    public String title;
    public String purpose;//红包专用。用途
    public int totalNumber; //总数量
    public BigDecimal totalAmount;//数量
    public BigDecimal availableAmount;//剩余数量
    public BigDecimal discount;
    public String activityName;
    public String luckyMoneyBizId;//运营活动id(红包互动用)
    /**
     * Marks red packets that were received rather than launched, so the list can show those not
     * yet opened.
     */
    public boolean isLuckyMoney;//是否是领取的红包(展示发起的未拆红包)
    public boolean unTouch;//是否是展示用的，不可被操作的
    public String inviteePhone;//红包邀请人的手机号
    public BigDecimal usedAmount;//红包消费时的使用金额
    public List<ReceiveModel> receiveList; //红包历史领取记录
    public String voucherTag;
    /**
     * Non-static inner class: each record in receiveList belongs to an enclosing WelfareItem.
     */
    public class ReceiveModel implements Serializable {
        public BigDecimal amount;//开奖金额
        public String receiveTime;//开奖时间
        public String weChatNickname;//微信昵称
        public String weChatId;
        public String weChatHeadUrl;//微信头像
        public boolean isBest;//是否是手气最佳
    }

}
