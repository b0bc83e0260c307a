/*
 * An OkHttp Dns that returns a cached HTTP DNS address when that mode is on and otherwise uses the
 * system resolver. When the system lookup fails, it reports the error, asks DnsUtils to fetch,
 * checks the cache once more, and rethrows if that check finds no address. Each path records on
 * DnsUtils whether the answer came from HTTP DNS.
 */
package com.evtedex.commonlib.http.dns;

import android.net.Uri;
import android.text.TextUtils;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.manager.MonitorErrorManager;
import com.orhanobut.logger.LoggerOrhanobut;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class HttpDns implements Dns {
    private static final Dns systemDns = Dns.SYSTEM;
    public static boolean testUnknownHost = false;

    private String parseHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri beanString = Uri.parse(url);
            return beanString.getHost();
        }
        return "";
    }

    /**
     * Compares ignoring case with the host part of JMSHost; an exception counts as a match.
     */
    private boolean isJmsHost(String host) {
        try {
            return !TextUtils.isEmpty(host) && host.equalsIgnoreCase(parseHost(DeURLConstant.JMSHost));
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List addresses;
        try {
            if (DnsUtils.getInstance().isUsingHttpDNS()) {
                String ip = DnsUtils.getInstance().getIpHost(hostname);
                if (ip != null) {
                    // ip is a literal address, so getAllByName wraps it without a network query.
                    addresses = Arrays.asList(InetAddress.getAllByName(ip));
                    LoggerOrhanobut.d("HttpDns:second http dns addresses:" + addresses + " hostname:" + hostname + " setWebHttpDNS(true)");
                    DnsUtils.getInstance().setWebHttpDNS(true);
                    return addresses;
                }
            }
            if (this.isJmsHost(hostname)) {
                DnsUtils.getInstance().setWebHttpDNS(false);
            }
            return systemDns.lookup(hostname);
        } catch (UnknownHostException e) {
            MonitorErrorManager.getInstance().sendDnsError(hostname, e);
            DnsUtils.getInstance().updateUsingHttpDNSTime();
            // initDns only schedules a fetch, so the next cache read sees only what was already
            // cached.
            DnsUtils.getInstance().initDns(hostname);
            String ip = DnsUtils.getInstance().getIpHost(hostname);
            if (!TextUtils.isEmpty(ip)) {
                addresses = Arrays.asList(InetAddress.getAllByName(ip));
                LoggerOrhanobut.d("HttpDns:first http dns addresses:" + addresses + " hostname:" + hostname + " setWebHttpDNS(true)");
                DnsUtils.getInstance().setWebHttpDNS(true);
                return addresses;
            } else {
                if (!DnsUtils.getInstance().isCloseDns()) {
                    // While the first request is in flight, the per-host flag makes this second
                    // call return at once.
                    DnsUtils.getInstance().initDns(hostname);
                    MonitorErrorManager.getInstance().sendHttpDnsError(hostname, e);
                }

                throw e;
            }
        }
    }
}
