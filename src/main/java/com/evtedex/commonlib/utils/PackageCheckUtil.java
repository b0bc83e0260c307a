package com.evtedex.commonlib.utils;

/**
 * Tells the app's own classes from those of a host app that embeds it.
 */
public class PackageCheckUtil {
    private static final String[] OWN_PACKAGES = {
            "com.evtedex.", "com.telbenex.", "a.bbae.", "group.pals.android.lib.ui.lockpattern."
    };

    public static boolean isBBAEClass(Class<?> clazz) {
        if (clazz == null) {
            return false;
        }
        String name = clazz.getName();
        for (String prefix : OWN_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
