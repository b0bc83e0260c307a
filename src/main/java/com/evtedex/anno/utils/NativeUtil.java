/*
 * Loads native-lib at construction, rethrowing any load failure as IllegalStateException, and
 * exposes its native sign and em calls.
 */
package com.evtedex.anno.utils;

public class NativeUtil {
    public NativeUtil() {
        try {
            System.loadLibrary("native-lib");
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    public native String sign(String url);

    public native int em();
}
