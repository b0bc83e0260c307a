/*
 * Carries to the main side either a pair of nullable push flags or an operation code. Each
 * constructor fills one group and leaves the other at its default: null flags, or operationType 0,
 * which matches neither constant.
 */
package com.evtedex.commonlib.model;

public class PostToMain {
    public static final int OPERATION_TYPE_UN_SET_ALIAS = 1;
    public static final int OPERATION_TYPE_UN_HUANXIN = 3;

    public Boolean isMiPush = null;
    public Boolean isCreate = null;
    public int operationType = 0;

    public PostToMain(Boolean isMiPush, Boolean isCreate) {
        this.isMiPush = isMiPush;
        this.isCreate = isCreate;
    }

    public PostToMain(int operationType) {
        this.operationType = operationType;
    }
}
