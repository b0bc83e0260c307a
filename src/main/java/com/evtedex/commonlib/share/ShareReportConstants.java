/*
 * Position codes for share reporting, plus two argument keys. POS_TO_TYPE maps only the rank
 * position to the custom code, so lookups for the other positions return null.
 */
package com.evtedex.commonlib.share;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享上报
 */
public class ShareReportConstants {

    public static final int POS_SHARE_RANK = 0;
    public static final int POS_SHARE_TREND = 1;
    public static final int POS_SHARE_CUSTOM = 2;

    public static final Map<Integer, Integer> POS_TO_TYPE = new HashMap<>();

    static {
        POS_TO_TYPE.put(POS_SHARE_RANK, POS_SHARE_CUSTOM);
    }

    public static final String ARGS_SHARE_CONTENT = "args_share_content";
    public static final String ARGS_SHARE_TYPE = "args_share_type";
}
