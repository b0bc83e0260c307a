// Stand-in for Huawei HMS Push / AGConnect (com.huawei), not served by any registry: only the members this app calls.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/**
 * Push tokens of the HMS push service. This device has no HMS Core, so every call fails.
 */
public class HmsInstanceId {
    private static final HmsInstanceId instance = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return instance;
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available on this device");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available on this device");
    }
}
