package com.telbenex.smart.model;

/**
 * @description: 通知信息实体类
 * *********************************************************
 */

public class SmartNotice {
    /**
     * Plain holder; the fields default to false, null and 0.
     */
    public boolean canCancel; //是否可以撤销
    public String content;//描述
    public int type;//类型

}
