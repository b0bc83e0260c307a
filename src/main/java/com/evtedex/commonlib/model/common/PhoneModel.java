/*
 * Serializable pair of a phone number as shown and the actual number. The two are set
 * independently, and nothing checks them against each other.
 */
package com.evtedex.commonlib.model.common;

import java.io.Serializable;

/**
 * 手机号对象
 */
public class PhoneModel implements Serializable {
    /**
     * 显示的手机号
     */
    public String showName;
    /**
     * 实际的手机号
     */
    public String realNumber;

    public PhoneModel() {
    }

    public PhoneModel(String showName, String realNumber) {
        this.showName = showName;
        this.realNumber = realNumber;
    }
}
