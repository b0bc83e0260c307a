/*
 * Opens Flutter pages by sending a route string to SchemeDispatcher's hybrid Flutter base, built
 * with the inherited buildRouteAndParams. Each route carries a newTheme parameter that mirrors
 * BBAEEnv's current new-style flag.
 */
package com.evtedex.newstyle.commonlib;

import android.content.Context;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.FlutterRouteUtil;

public class BBAEFlutterRouteUtil extends FlutterRouteUtil {

    public static void goCommunityUserHomeNew(Context context, String userId) {
        String routeName = "community_user_homepage";
        // newTheme is 1 only when the flag currently holds TRUE, so a null value sends 0 instead
        // of failing on unboxing.
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE, BBAEFlutterRouteUtil.buildRouteAndParams(routeName, new String[]{"cUserId", "newTheme"}, new Object[]{userId, Boolean.TRUE.equals(BBAEEnv.isNewStyle().getValue()) ? 1 : 0}));
    }

    public static void toRegister(Context context,int requestCode){
        String routeName = "community_register";
        SchemeDispatcher.sendScheme(context,requestCode, SchemeDispatcher.HYBRID_FLUTTER_BASE, BBAEFlutterRouteUtil.buildRouteAndParams(routeName,new String[]{"newTheme"},new Object[]{Boolean.TRUE.equals(BBAEEnv.isNewStyle().getValue()) ? 1 : 0}));
    }
}
