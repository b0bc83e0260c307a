// Stand-in for Huawei HMS Push / AGConnect (com.huawei), not served by any registry: only the members this app calls.
package com.huawei.agconnect.config;

import android.content.Context;

/**
 * Values of the AppGallery Connect configuration. This build has no such configuration, so every
 * value is missing.
 */
public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig instance = new AGConnectServicesConfig();

    public static AGConnectServicesConfig fromContext(Context context) {
        return instance;
    }

    public String getString(String path) {
        return null;
    }
}
