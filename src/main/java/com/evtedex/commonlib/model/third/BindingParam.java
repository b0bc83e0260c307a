/*
 * Serializable parameter object carrying a binding type plus an auth code or access token.
 */
package com.evtedex.commonlib.model.third;

import java.io.Serializable;

public class BindingParam implements Serializable {
    public int type;
    public String authCode;
    public String accessToken;

    public BindingParam(int type, String authCode) {
        this.type = type;
        this.authCode = authCode;
    }

    /**
     * Leaves authCode null. Neither constructor sets accessToken.
     */
    public BindingParam(int type) {
        this.type = type;
    }
}
