/*
 * Builds download URLs for uploaded files, reads one query parameter from a URL string with
 * Android's Uri parser, and decides whether a URL is an https link whose host is on a given
 * whitelist. isAllowedUrl parses the URL and returns true on the first entry that isHostMatched
 * accepts.
 */
package com.evtedex.commonlib.constant;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtil {

    /**
     * 用文件id生成上传文件访问url
     * @param fileId 文件id
     * @return 文件网络访问url
     */
    public static String genUploadedFileUrl(String fileId) {
        // JMSHost must end with '/', because the format places the api path directly after it.
        return String.format("%sapi/v2/file/download?fileId=%s&siteId=0&cabinetId=0",
                DeURLConstant.JMSHost, fileId);
    }

    /**
     * 获取url中的参数
     * @param url 属性的url
     * @param parameterName 目标参数名
     * @return 目标参数名的值, 如果没有返回null
     */
    public static String getParameterValue(String url, String parameterName) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(parameterName);
    }

    /**
     * 判定url是否在host白名单中
     * 必须为https链接
     * @param url      需要检查的url
     * @param allowedUrlHosts 允许的host列表
     * @return true/false
     */
    public static boolean isAllowedUrl(String url, String[] allowedUrlHosts) {
        if (null == url) {
            //url为null
            return false;
        }
        if (!url.startsWith("https://")
                || null == allowedUrlHosts
                || allowedUrlHosts.length == 0) {
            //没有设置合法的白名单
            return false;
        }

        //提取host
        try {
            URL boxUrl = new URL(url);
            String host = boxUrl.getHost();
            if (host == null) {
                return false;
            }
            for (String allowUrl : allowedUrlHosts) {
                if (isHostMatched(host, allowUrl)) {
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            //非法url视为不允许
        }

        return false;
    }

    /**
     * host与白名单项完全相同, 或为其子域名
     */
    private static boolean isHostMatched(String host, String allowHost) {
        if (allowHost == null || allowHost.isEmpty()) {
            return false;
        }
        if (allowHost.startsWith(".")) {
            // A leading dot allows subdomains only: ".b.c" matches "a.b.c" but not "b.c" itself.
            return host.endsWith(allowHost);
        }
        // The added dot blocks look-alike suffixes: with "b.c", "a.b.c" matches but "ab.c" does
        // not. Both tests are case-sensitive.
        return host.equals(allowHost) || host.endsWith("." + allowHost);
    }
}
