// Stand-in for Huawei HMS Push / AGConnect (com.huawei), not served by any registry: only the members this app calls.
package com.huawei.hms.common;

/**
 * A failed HMS call.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
