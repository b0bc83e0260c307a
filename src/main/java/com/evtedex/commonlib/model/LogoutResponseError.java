/*
 * ResponseError subtype with an immutable isSdk flag fixed at construction; the three-argument
 * constructor delegates to the full constructor with isSdk false.
 */
package com.evtedex.commonlib.model;

import com.evtedex.commonlib.http.ErrorRespButtons;

import java.util.List;

public class LogoutResponseError extends ResponseError {

    public final boolean isSdk;

    public LogoutResponseError(String code, String message, List<ErrorRespButtons> buttons) {
        this(code, message, buttons, false);
    }

    public LogoutResponseError(String code, String message, List<ErrorRespButtons> buttons, boolean isSdk) {
        super(code, message, buttons);
        this.isSdk = isSdk;
    }


}
