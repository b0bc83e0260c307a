// Stand-in for Huawei HMS Push / AGConnect (com.huawei), not served by any registry: only the members this app calls.
package com.huawei.hms.push;

/**
 * A push message; its data is the payload text.
 */
public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
