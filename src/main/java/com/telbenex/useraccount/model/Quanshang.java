/*
 * One entry of the other-trade-account list, with a guide URL and a workable flag.
 */
package com.telbenex.useraccount.model;

public class Quanshang {

    public String guideUrl;
    public int id;
    public String name;
    public boolean workable;
}
