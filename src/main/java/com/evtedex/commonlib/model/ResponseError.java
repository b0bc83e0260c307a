package com.evtedex.commonlib.model;

import com.evtedex.commonlib.http.ErrorRespButtons;

import java.util.List;

/**
 * Error of a failed request: the server's Outcome code, its Message and the Buttons it sent.
 */
public class ResponseError extends RuntimeException {
    public String outCome;
    public String message;
    public List<ErrorRespButtons> buttons;

    public ResponseError(String message) {
        this(null, message, null);
    }

    public ResponseError(String outCome, String message) {
        this(outCome, message, null);
    }

    public ResponseError(String outCome, String message, List<ErrorRespButtons> buttons) {
        super(message);
        this.outCome = outCome;
        this.message = message;
        this.buttons = buttons;
    }
}
