/*
 * Holds the single shared WAFPlugin, created on first call through a static holder class.
 */
package com.evtedex.waf;

/**
 * Waf 接口
 */
public class WAFInterface {
    public static WAFPlugin sharedInstance() {
        return SharedInstanceHolder.INSTANCE;
    }

    private abstract static class SharedInstanceHolder {
        private static final WAFPlugin INSTANCE = new WAFPlugin();
    }
}
