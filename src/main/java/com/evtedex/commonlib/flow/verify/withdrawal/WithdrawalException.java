/*
 * Thrown by the withdrawal flow when a required api or view was not set.
 */
package com.evtedex.commonlib.flow.verify.withdrawal;

import com.evtedex.commonlib.exception.BBAEException;

public class WithdrawalException extends BBAEException {

    public WithdrawalException(String message) {
        super(message);
    }
}
