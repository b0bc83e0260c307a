// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share), not served by any registry: only the members this app calls.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the share API. No Weibo app is installed here, so no intent ever carries its answer.
 */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
