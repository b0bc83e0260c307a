/*
 * Submitted PDT reset form, carrying only the account number and full name.
 */
package com.telbenex.useraccount.account.model;

public class PDTResetSubmitFrom {
    public String accountNumber;
    public String fullName;
}
