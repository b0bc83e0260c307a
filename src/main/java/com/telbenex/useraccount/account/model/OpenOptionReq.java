/*
 * Request body carrying the option level to open, set at construction.
 */
package com.telbenex.useraccount.account.model;

public class OpenOptionReq {
    public int optionLevel;

    public OpenOptionReq(int optionLevel) {
        this.optionLevel = optionLevel;
    }
}
