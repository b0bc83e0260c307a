/*
 * Describes one candidate host for a health probe: the host, a check path that defaults to a fixed
 * API path, and fields for the access time, reason, error and completion.
 */
package com.evtedex.commonlib.netstatus.model;

/**
 * 域名列表节点描述文件
 */
public class DomainInfo {
    private static final String DEFAULT_HEALTH_PATH = "api/v2/config/dictionary";

    public String host; //主机
    public String reason;
    public boolean isAccessFinished;
    public long accessTime; //访问时间
    public Exception error;
    public String healthPath; // 健康检查url路径

    public DomainInfo(String host) {
        this(host, DEFAULT_HEALTH_PATH);
    }

    public DomainInfo(String host, String healthPath) {
        this.host = host;
        this.healthPath = healthPath == null ? DEFAULT_HEALTH_PATH : healthPath; // 为null时采用默认固定路径
    }

    public String getTestUrl() {
        if (healthPath.startsWith("/")) {
            return host + healthPath.substring(1);  // 删除开头/, 如果有
        }
        return host + healthPath;
    }
}
