/*
 * Scan reply with a success flag, a message, a warning message, and a safeToken of the kind
 * ScanCodeConfirmRequestModel carries.
 */
package com.telbenex.useraccount.account.model;

public class ScanCodeResultModel {
    public boolean success;
    public String message;
    public String warningMessage;
    public String safeToken;
}
