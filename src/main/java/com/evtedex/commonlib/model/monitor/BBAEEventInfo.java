/*
 * Wrapper carrying a list of EventInfo records.
 */
package com.evtedex.commonlib.model.monitor;

import java.util.List;

public class BBAEEventInfo {
    public List<EventInfo> list;
}
