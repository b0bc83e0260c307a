/*
 * Keeps one static, shared, mutable list of activity-name strings.
 */
package com.evtedex.commonlib.utils;

import java.util.ArrayList;
import java.util.List;

public class BBaeDebugUtil {

    public static List<String> activityNames = new ArrayList<>();

    public BBaeDebugUtil() {
    }
}
