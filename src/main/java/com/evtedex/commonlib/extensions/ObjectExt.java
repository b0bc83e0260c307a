/*
 * Returns true for null, or for an object whose class is neither type nor a subtype of it.
 */
package com.evtedex.commonlib.extensions;

import javax.annotation.Nullable;

public class ObjectExt {

    public static boolean isNotInstanceOf(@Nullable Object o, Class<?> type) {
        if (null == o) return true;
        if (type.isAssignableFrom(o.getClass())) {
            return false;
        }
        return true;
    }
}
