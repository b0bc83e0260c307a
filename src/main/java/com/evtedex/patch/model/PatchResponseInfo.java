/*
 * Describes one patch offered by the server. patchPath is the local directory to download into,
 * patchMd5 is checked against the downloaded file, and toString appears in the download logs.
 */
package com.evtedex.patch.model;

import java.io.Serializable;

public class PatchResponseInfo implements Serializable {
    public String patchUrl;
    public int patchVersion;
    public String patchMd5;
    public String patchPath;
    public String extra;

    @Override
    public String toString() {
        return "{"
                + "patchUrl:" + patchUrl
                + ",patchVersion:" + patchVersion
                + ",patchMd5:" + patchMd5
                + ",patchPath:" + patchPath
                + ",extra:" + extra
                + "}";
    }
}
