/*
 * Throws ClassCastException for any non-null argument; null returns quietly.
 */
package com.telbenex.useraccount.spac;

public abstract class NullCheckHelper {
    public static void rejectNonNull(Object other) {
        if (null != other) {
            throw new ClassCastException();
        }
    }
}
