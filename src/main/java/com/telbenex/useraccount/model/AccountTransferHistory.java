/*
 * Plain data holder for one entry of the account transfer list response.
 */
package com.telbenex.useraccount.model;

public class AccountTransferHistory {

    public String createTime;
    public String tradeAgentName;
    public String accountName;
    public int status;
}
