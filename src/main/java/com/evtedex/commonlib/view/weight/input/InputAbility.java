/*
 * Contract for checking the current input against one VerifyType format.
 */
package com.evtedex.commonlib.view.weight.input;

public interface InputAbility {
    boolean verifyInput(VerifyType verifyType);

    enum VerifyType {
        EMAIL,
        PHONE;
    }
}
