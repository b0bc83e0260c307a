// Stand-in for the AWS WAF mobile token SDK (com.amazonaws.waf.mobilesdk), not served by any registry: only the members this app calls.
package com.amazonaws.waf.mobilesdk.publicmodel;

/**
 * An error of the token provider; the value is its message.
 */
public class SDKError {
    private final String value;

    public SDKError(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "SDKError{" + value + "}";
    }
}
