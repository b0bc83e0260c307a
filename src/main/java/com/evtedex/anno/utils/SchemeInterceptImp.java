/*
 * Routes the app-main scheme to one of two MainActivity classes, depending on the new-style flag.
 * The constructor registers a choice based on the flag's current value and then registers again on
 * every later change, so the mapping follows the flag.
 */
package com.evtedex.anno.utils;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.newstyle.anno.activity.MainActivity;
import com.evtedex.newstyle.commonlib.BBAEEnv;

public class SchemeInterceptImp extends SchemeActivityRouter {

    public SchemeInterceptImp() {
        // observeNewStyle follows at once and registers the same key again from the flag's current
        // value.
        registerScheme(SchemeDispatcher.APP_MAIN, MainActivity.class);

        observeNewStyle();
    }

    private void observeNewStyle() {
        // A null or false value selects com.evtedex.anno.activity.MainActivity.
        boolean isNewStyle = Boolean.TRUE.equals(BBAEEnv.isNewStyle().getValue());
        registerMainScheme(isNewStyle);

        // observeForever is not tied to a lifecycle owner, so changes arrive even when no screen
        // is active.
        BBAEEnv.isNewStyle().observeForever((observer) -> {
            boolean isNewStyleNow = Boolean.TRUE.equals(observer);
            registerMainScheme(isNewStyleNow);
        });
    }

    private void registerMainScheme(boolean isNewStyle) {
        registerScheme(SchemeDispatcher.APP_MAIN, isNewStyle ? MainActivity.class : com.evtedex.anno.activity.MainActivity.class);
    }
}
