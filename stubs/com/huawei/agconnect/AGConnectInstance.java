// Stand-in for Huawei HMS Push / AGConnect (com.huawei), not served by any registry: only the members this app calls.
package com.huawei.agconnect;

/**
 * The AppGallery Connect instance and its options.
 */
public class AGConnectInstance {
    private static final AGConnectInstance instance = new AGConnectInstance();

    private final AGConnectOptions options = new AGConnectOptions();

    public static AGConnectInstance getInstance() {
        return instance;
    }

    public AGConnectOptions getOptions() {
        return options;
    }
}
