package com.telbenex.useraccount.account.model;

/**
 * A section button row of the positions list (portfolio, stock, option, spreads).
 */
public class ButtonModel {
    public String name;
    public int type;
    public int count;

    public ButtonModel(String name, int type, int count) {
        this.name = name;
        this.type = type;
        this.count = count;
    }
}
