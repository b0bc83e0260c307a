// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share), not served by any registry: only the members this app calls.
package com.sina.weibo.sdk.api.share;

/**
 * The Weibo app's answer to a share: errCode 0 success, 1 cancelled, 2 failed.
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
