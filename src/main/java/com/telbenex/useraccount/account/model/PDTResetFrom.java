/*
 * Form data for a PDT reset: full name, account number and account holder name.
 */
package com.telbenex.useraccount.account.model;

public class PDTResetFrom {
    public String fullName;
    public String accountNumber;
    public String accountHolderName;
}
