/*
 * Collects DNS diagnostics for the configured API host. It resolves the host with the system
 * resolver and, when HttpDNS is active and returns addresses, adds a second entry holding those
 * addresses. The host is read once in the constructor. call() runs the local lookup before the
 * HttpDNS check, so in the shared DnsModel list the local entry comes before the HttpDNS one.
 */
package com.evtedex.commonlib.netstatus.task;

import android.net.Uri;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.IUrlConfig;
import com.evtedex.commonlib.http.dns.DnsUtils;
import com.evtedex.commonlib.netstatus.model.DnsModel;
import com.evtedex.commonlib.netstatus.model.NetStatusModel;
import com.evtedex.commonlib.utils.CollectionUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 本地 DNS 与 HttpDNS 解析结果
 *
 */
public class DnsTask implements Callable<NetStatusModel> {
    private final String host;
    private final DnsModel dnsModel;

    public DnsTask() {
        this.host =  Uri.parse(BbEnv.urlConfig().host()).getHost();
        this.dnsModel = new DnsModel();
    }

    private void resolveLocalDns() {
        DnsModel.DnsInnerModel model = new DnsModel.DnsInnerModel();
        List<String> ips = new ArrayList<>();
        try{
            // A lookup failure marks the entry as failed and visible, and stores the exception
            // text in place of the address list.
            InetAddress[] addrs = InetAddress.getAllByName(this.host);
            if (addrs != null) {
                for (InetAddress addr : addrs) {
                    ips.add(addr.getHostAddress());
                }
            } else {
                ips.add("本地获取dns对象为空");
            }
        }catch (UnknownHostException e){
            e.printStackTrace();
            model.setFailure(true);
            model.showFailure = true;
            ips.add("本地获取dns对象异常" + e);
        }
        model.domain = this.host;
        model.ip = ips;
        model.httpDNS = false;

        // domainIndex is the position of the active host in the configured domain list. It is
        // compared against the full configured host string, not the parsed name, and stays at its
        // default when there is no match.
        IUrlConfig config = BbEnv.urlConfig();
        List<String> domains = config.getDomains();
        for (int i = 0; i < domains.size(); ++i) {
            if (TextUtils.equals(domains.get(i), config.host())) {
                model.domainIndex = i;
                break;
            }
        }

        dnsModel.mDnsModels.add(model);
    }

    public void checkHttpDns() {
        List<String> ipList = DnsUtils.getInstance().getIpListHost(this.host);
        boolean usingHttpDNS = DnsUtils.getInstance().isUsingHttpDNS();
        // The HttpDNS entry is added only when HttpDNS is in use and its list is non-empty, so a
        // run yields one or two entries.
        if (usingHttpDNS && CollectionUtils.isNotEmpty(ipList)) {
            DnsModel.DnsInnerModel model = new DnsModel.DnsInnerModel();
            model.httpDNS = true;
            model.ip = ipList;
            model.domain = this.host;
            dnsModel.mDnsModels.add(model);
        }
    }

    @Override
    public NetStatusModel call() {
        resolveLocalDns();
        checkHttpDns();
        // The same DnsModel is returned each time, so calling call() again appends more entries to
        // it.
        return dnsModel;
    }

}
