package com.evtedex.commonlib.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 证件类型
 */
@IntDef({IDType.ID_CARD, IDType.SSN, IDType.PASSPORT, IDType.DRIVERS, IDType.TW_ID_CARD})
@Retention(RetentionPolicy.SOURCE)
public @interface IDType {
    /**
     * 大陆身份证
     */
    int ID_CARD = 0;
    /**
     * 社保
     */
    int SSN = 1;
    /**
     * 护照
     */
    int PASSPORT = 2;
    /**
     * 驾照
     */
    int DRIVERS = 3;
    /**
     * 台湾身份证
     */
    int TW_ID_CARD = 4;
}
