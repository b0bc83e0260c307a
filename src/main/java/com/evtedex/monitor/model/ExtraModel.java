/*
 * Data holder pairing an api string with a code, time and message; the no-argument constructor
 * leaves strings null and code zero.
 */
package com.evtedex.monitor.model;

public class ExtraModel {
    public String api;
    public int code;
    public String time;
    public String msg;

    public ExtraModel(String api, int code, String time, String msg) {
        this.api = api;
        this.code = code;
        this.time = time;
        this.msg = msg;
    }

    public ExtraModel() {

    }
}
