/*
 * Declares one callback that receives a thrown error and answers with a boolean.
 */
package com.evtedex.interfaces;

public interface ApiErrorIntercept {
    boolean intercept(Throwable e);
}
