// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share), not served by any registry: only the members this app calls.
package com.sina.weibo.sdk.api.share;

/**
 * Receivers of the Weibo app's answers.
 */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
