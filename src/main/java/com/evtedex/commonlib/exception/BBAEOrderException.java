/*
 * Order-specific subtype of BBAEException, carrying only a message.
 */
package com.evtedex.commonlib.exception;

public class BBAEOrderException extends BBAEException {
    public BBAEOrderException(String s) {
        super(s);
    }
}
