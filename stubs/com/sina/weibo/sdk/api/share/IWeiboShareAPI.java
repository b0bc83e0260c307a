// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share), not served by any registry: only the members this app calls.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * The share API of an app key.
 */
public interface IWeiboShareAPI {

    /**
     * Hands the Weibo app's answer carried by the intent to the handler; false when the intent
     * carries none.
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
