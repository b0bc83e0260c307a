/*
 * Serializable event record; eventTime is a boxed Long, so it stays null when unset.
 */
package com.evtedex.commonlib.model.monitor;

import java.io.Serializable;

public class EventInfo implements Serializable {
    public String maskUserId;
    public String event;
    public String value;
    public Long eventTime;
}
