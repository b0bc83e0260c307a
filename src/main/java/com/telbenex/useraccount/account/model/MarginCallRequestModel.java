/*
 * Request body carrying a single callType string, set at construction.
 */
package com.telbenex.useraccount.account.model;

public class MarginCallRequestModel {
    public String callType;

    public MarginCallRequestModel(String callType) {
        this.callType = callType;
    }
}
