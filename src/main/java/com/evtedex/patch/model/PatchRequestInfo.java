/*
 * Holds the fields of a patch update request, with no logic.
 */
package com.evtedex.patch.model;

public class PatchRequestInfo {
    public String appId;
    public String deviceId;
    public int patchVersion;
    public String extra;
    public String tinkerId;

}
