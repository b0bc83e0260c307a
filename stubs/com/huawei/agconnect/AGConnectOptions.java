// Stand-in for Huawei HMS Push / AGConnect (com.huawei), not served by any registry: only the members this app calls.
package com.huawei.agconnect;

/**
 * Values of the AppGallery Connect configuration. This build has no such configuration, so every
 * value is missing.
 */
public class AGConnectOptions {

    public String getString(String path) {
        return null;
    }
}
