/*
 * Holds a single order number string for an IPO order.
 */
package com.telbenex.useraccount.account.model;

public class IpoNo {
    public String orderNo;
}
