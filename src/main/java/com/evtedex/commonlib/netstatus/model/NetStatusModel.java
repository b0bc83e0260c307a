/*
 * Base class giving each network-status model a failure flag that stays false until setFailure is
 * called.
 */
package com.evtedex.commonlib.netstatus.model;

public abstract class NetStatusModel {
    private boolean failure;

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }
}
