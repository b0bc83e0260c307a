/*
 * Three trading statuses, each carrying a Chinese description in des.
 */
package com.evtedex.commonlib.model;

public enum TradingStatusEnum {
    HL("长期停牌"),
    HS("短期停牌"),
    N("正常交易");
    public String des;

    TradingStatusEnum(String des) {
        this.des = des;
    }
}
