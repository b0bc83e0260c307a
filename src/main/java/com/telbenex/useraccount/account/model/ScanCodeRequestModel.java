/*
 * Request body carrying the scanned QR code string.
 */
package com.telbenex.useraccount.account.model;

public class ScanCodeRequestModel {
    public String qrcode;

    public ScanCodeRequestModel(String qrcode) {
        this.qrcode = qrcode;
    }
}
