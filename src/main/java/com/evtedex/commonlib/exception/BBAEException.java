/*
 * Base unchecked exception type, an IllegalStateException carrying only a message.
 */
package com.evtedex.commonlib.exception;

/**
 * BBAE异常基类
 */
public class BBAEException extends IllegalStateException {

    public BBAEException(String s) {
        super(s);
    }
}
