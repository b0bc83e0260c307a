/*
 * A mutable DNS answer for one host: its IP list, a ttl, and the time it was stored, with helpers
 * that read the first IP or test and remove single addresses.
 */
package com.evtedex.commonlib.http.dns;

import java.util.List;

public class HttpDnsModel {
    public String host;
    public   List<String> ips;
    public   int ttl;
    public long updateTime;

    public void clearIp() {
        if (this.ips != null) {
            this.ips.clear();
        }
    }

    /**
     * Exact string match; false for a null argument or a null list.
     */
    public boolean comtailsIp(String ip) {
        return ip != null && this.ips != null && this.ips.contains(ip);
    }

    /**
     * The first IP is the one DnsUtils hands to callers.
     */
    public String getIp() {
        if (this.ips != null && this.ips.size() > 0) {
            return this.ips.get(0);
        }
        return null;
    }

    public List<String> getIps() {
        return this.ips;
    }

    public void removeIp(String ip) {
        if (ip == null) {
            return;
        }
        this.ips.remove(ip);
    }
}
