package com.evtedex.monitor.net;

/**
 * URL 储存类
 */
public class MonitorUrlConstant {

    /**
     * 日志监控
     */
    public static final String MONITOR_URL = "monitor/oops";

    /**
     * adjust 上报
     */
    public static final String ADJUST_SAVE = "api/v2/adjust/save";

    /**
     * 统计记录
     */
    public static final String TRACK_RECORD = "api/v2/tools/trackRecord";
}
