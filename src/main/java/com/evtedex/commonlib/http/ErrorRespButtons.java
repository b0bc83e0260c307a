/*
 * Plain holder of a button's type, action and display name, all public and mutable.
 */
package com.evtedex.commonlib.http;

public class ErrorRespButtons {

    public int type;
    public String action;
    public String name;

    public ErrorRespButtons(int type, String action, String name) {
        this.type = type;
        this.action = action;
        this.name = name;
    }

}
