/*
 * Holds DNS lookup results as an outer model with one DnsInnerModel per queried domain. Each inner
 * model carries the inherited failure flag, the domain, its index, the resolved addresses and
 * whether HTTPDNS was used.
 */
package com.evtedex.commonlib.netstatus.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DnsModel extends NetStatusModel {
    public List<DnsInnerModel> mDnsModels = new ArrayList<>();

    public static class DnsInnerModel extends NetStatusModel {
        /**
         * 该域名是否httpdns解析
         */
        public boolean httpDNS;
        /**
         * 该域名解析失败，显示失败原因
         */
        public boolean showFailure;
        /**
         * Stays -1 until a position is assigned.
         */
        public int domainIndex = -1;
        public String domain;
        public List<String> ip;

        @NonNull
        @Override
        public String toString() {
            // Leaves out showFailure and the inherited failure flag.
            return "DNS{" +
                    "\nhttpDNS=" + httpDNS +
                    ", domain='" + domain + '\'' +
                    ", domainIndex='" + domainIndex + '\'' +
                    ", ip=" + ip +
                    '}';
        }
    }
}
