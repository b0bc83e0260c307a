/*
 * Reply to a scan confirmation: a success flag and a message.
 */
package com.telbenex.useraccount.account.model;

public class ScanCodeConfirmResultModel {
    public boolean success;
    public String message;
}
