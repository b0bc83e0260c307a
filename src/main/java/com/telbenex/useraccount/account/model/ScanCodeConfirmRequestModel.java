/*
 * Request body for confirming a scan, carrying the safe token set at construction.
 */
package com.telbenex.useraccount.account.model;

public class ScanCodeConfirmRequestModel {
    public String safeToken;

    public ScanCodeConfirmRequestModel(String safeToken) {
        this.safeToken = safeToken;
    }
}
