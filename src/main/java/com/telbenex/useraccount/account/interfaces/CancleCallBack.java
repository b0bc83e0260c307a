/*
 * Single-method callback that reports a boolean cancel flag back to its caller.
 */
package com.telbenex.useraccount.account.interfaces;

public interface CancleCallBack {
    void isCancle(boolean isCancle);
}
