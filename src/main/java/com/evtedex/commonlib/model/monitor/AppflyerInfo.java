/*
 * Serializable named event carrying a map of arbitrary values.
 */
package com.evtedex.commonlib.model.monitor;

import java.io.Serializable;
import java.util.Map;

public class AppflyerInfo implements Serializable {
    public String name;
    public Map<String, Object> value;
}
