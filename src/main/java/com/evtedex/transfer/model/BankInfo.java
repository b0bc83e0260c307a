package com.evtedex.transfer.model;

import com.evtedex.commonlib.model.account.BaseUserInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Base class of AchRelationship. status should hold only BaseUserInfo.AchStatus values, checked by
 * lint only. The BigDecimal fields stay null until set, and int fields default to 0.
 */
public class BankInfo implements Serializable {

    // 用户名
    public String fullName;
    // 银行卡名称
    public String bankName;
    // 银行卡类型
    public String bankAccountType;
    // 银行卡所属类型：BbaeWire.BANK_TYPE_LINKED_ACCOUNT_NAME BbaeWire.BANK_TYPE_LINKING_ACCOUNT_NAME
    public String bankType;
    // 银行routingNumber
    public String routingNumber;
    // 银行的account number（脱敏过的）
    public String bankAccount;
    // 账户id
    public String apexAccountId;
    // 是否已有计划充值任务，用于提现提交后由UI做相关展示；
    public boolean hasPlannedDeposit;
    // 已有计划充值任务的金额，用于提现提交后由UI做相关展示
    public BigDecimal plannedDepositAmount;
    // 单日入账额度，用于生成计划充值任务时填写用户可用的充值额度
    public BigDecimal dailyInAmount;
    // ACH绑定状态
    @BaseUserInfo.AchStatus
    public int status;
    //成功取消ACH次数
    public int cancelCount;
    //ACH绑定信息id
    public int achInfoId;

    // 当前的银行是否在更新模式， true 是更新 false 是详情显示
    public boolean updateMode;
}
