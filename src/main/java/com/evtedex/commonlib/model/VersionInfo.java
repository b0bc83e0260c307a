/*
 * Holds Android app-version data read from a JSON object. fromJson copies known keys into a fresh
 * instance, and toString prints every field for logging or debugging.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionInfo implements Serializable {
    public String AndroidAvailableVersion;//最小可用版本
    public String AndroidCurrentVersion;//最新版本
    /**
     * Version string for the Google Play build, kept apart from AndroidCurrentVersion.
     */
    public String AndroidGooglePlayCurrentVersion;
    public String AndroidGooglePlayUrl;//谷歌应用商城下载链接
    public String AndroidApkUrl;//自建应用商城下载链接
    public String AndroidDownloadWebUrl;//自建应用商城下载页面链接
    public String AndroidUpdateInfo;//更新内容

    /**
     * Reads keys whose names match the field names exactly. optString does not throw on an absent
     * key, so a partial response still yields an object. A null json throws NullPointerException
     * on the first call.
     */
    public static VersionInfo fromJson(JSONObject json) {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.AndroidAvailableVersion = json.optString("AndroidAvailableVersion");
        versionInfo.AndroidCurrentVersion = json.optString("AndroidCurrentVersion");
        versionInfo.AndroidGooglePlayCurrentVersion = json.optString("AndroidGooglePlayCurrentVersion");
        versionInfo.AndroidApkUrl = json.optString("AndroidApkUrl");
        versionInfo.AndroidGooglePlayUrl = json.optString("AndroidGooglePlayUrl");
        versionInfo.AndroidDownloadWebUrl = json.optString("AndroidDownloadWebUrl");
        return versionInfo;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "AndroidAvailableVersion='" + AndroidAvailableVersion + '\'' +
                ", AndroidCurrentVersion='" + AndroidCurrentVersion + '\'' +
                ", AndroidGooglePlayUrl='" + AndroidGooglePlayUrl + '\'' +
                ", AndroidGooglePlayCurrentVersion='" + AndroidGooglePlayCurrentVersion + '\'' +
                ", AndroidApkUrl='" + AndroidApkUrl + '\'' +
                ", AndroidDownloadWebUrl='" + AndroidDownloadWebUrl + '\'' +
                ", AndroidUpdateInfo='" + AndroidUpdateInfo + '\'' +
                '}';
    }
}
