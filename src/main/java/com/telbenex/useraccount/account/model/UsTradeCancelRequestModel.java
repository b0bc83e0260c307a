package com.telbenex.useraccount.account.model;

/**
 * 美股取消委托实体
 */
public class UsTradeCancelRequestModel {

    /**
     * 委托单编号
     */
    public String entrustNumber;
    /**
     * 证券类型
     */
    public String stockType;
}
