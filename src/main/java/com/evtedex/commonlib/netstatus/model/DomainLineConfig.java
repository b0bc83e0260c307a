/*
 * Serializable model of a line configuration holding a version, an app, a default line id and a
 * list of LineConfig entries. Each entry has display data, ordering numbers and a Hosts pair of
 * api and mapi host names. getApiHost and getMapiHost turn those raw names into base URLs ending
 * in a slash.
 */
package com.evtedex.commonlib.netstatus.model;

import java.io.Serializable;
import java.util.List;

public class DomainLineConfig implements Serializable {
    public String version;
    public String app;
    public String defaultLineId;
    public List<LineConfig> lines;

    @Override
    public String toString() {
        // The lines list is printed as its size, and as 0 when it is null.
        return "DomainLineConfig{" +
                "version='" + version + '\'' +
                ", app='" + app + '\'' +
                ", defaultLineId='" + defaultLineId + '\'' +
                ", lines=" + (lines != null ? lines.size() : 0) +
                '}';
    }


    public static class LineConfig implements Serializable {
        public String lineId;
        public String displayName;
        public boolean enabled;
        public int priority;
        public int displayOrder;
        public String rootDomain;
        public Hosts hosts;

        public String getApiHost() {
            String host = null;
            if (hosts != null && hosts.api != null) {
                host = hosts.api;
                if (!host.startsWith("http")) {
                    host = "https://" + host;
                }
                if (!host.endsWith("/")) {
                    host = host + "/";
                }
            }
            return host;
        }

        /**
         * Applies the same null, scheme and trailing-slash rules as getApiHost to hosts.mapi.
         */
        public String getMapiHost() {
            String host = null;
            if (hosts != null && hosts.mapi != null) {
                host = hosts.mapi;
                if (!host.startsWith("http")) {
                    host = "https://" + host;
                }
                if (!host.endsWith("/")) {
                    host = host + "/";
                }
            }
            return host;
        }

        @Override
        public String toString() {
            // Prints only lineId, displayName and the api host; the flags, ordering and mapi are
            // omitted.
            return "LineConfig{" +
                    "lineId='" + lineId + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", api=" + (hosts != null ? hosts.api : null) +
                    '}';
        }

        public static class Hosts implements Serializable {
            public String api;
            public String mapi;
        }
    }
}
