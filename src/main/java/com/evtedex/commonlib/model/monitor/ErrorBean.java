/*
 * Error report model; the full constructor stamps time from DateUtils, while net and app are never
 * set by either constructor and are left for callers to fill.
 */
package com.evtedex.commonlib.model.monitor;

import androidx.annotation.StringDef;

import com.evtedex.commonlib.utils.DateUtils;

import java.util.List;

public class ErrorBean {

    /**
     * StringDef limits the annotated type field to the listed constants for lint checks, currently
     * only EXCEPTION.
     */
    @StringDef(value = {
            Type.EXCEPTION
    })
    public @interface Type {
        String EXCEPTION = "Exception";
    }

    @Type
    public String type;

    public String api;

    public List<String> msg;

    public ErrorBean() {
    }

    public ErrorBean(String type, String api, List<String> msg) {
        this.type = type;
        this.api = api;
        this.time = DateUtils.getGreenDateString();
        this.msg = msg;
    }

    public String time;

    public String net;

    public String app;
}
