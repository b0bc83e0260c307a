// Stand-in for Xiaomi MiPush (com.xiaomi), not served by any registry: only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * The MiPush client. There is no Xiaomi push service here: registering gets no registration id
 * and nothing is set on a server, which the calls only log.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        log("registerPush: no push service, not registered");
    }

    public static void unregisterPush(Context context) {
        log("unregisterPush");
    }

    public static void setAlias(Context context, String alias, String category) {
        log("setAlias: not registered, alias not set");
    }

    public static void unsetAlias(Context context, String alias, String category) {
        log("unsetAlias: not registered");
    }

    public static String getRegId(Context context) {
        return null;
    }

    private static void log(String content) {
        if (Logger.logger != null) {
            Logger.logger.log(content);
        }
    }
}
