package com.evtedex.commonlib.autoupdate;

/**
 * Compares dotted version names such as "5.2.10" number by number.
 */
public class VersionCompareTool {

    /**
     * Negative when version1 is older than version2, 0 when equal, positive when newer. Missing
     * parts count as 0, so "5.2" equals "5.2.0". A part that is not a number throws
     * NumberFormatException.
     */
    public static int compare(String version1, String version2) {
        if (version1 == null || version2 == null) {
            throw new NumberFormatException("version is null");
        }
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long v1 = i < parts1.length ? Long.parseLong(parts1[i].trim()) : 0;
            long v2 = i < parts2.length ? Long.parseLong(parts2[i].trim()) : 0;
            if (v1 != v2) {
                return v1 < v2 ? -1 : 1;
            }
        }
        return 0;
    }
}
