// Stand-in for the AWS WAF mobile token SDK (com.amazonaws.waf.mobilesdk), not served by any registry: only the members this app calls.
package com.amazonaws.waf.mobilesdk.publicmodel;

/**
 * A WAF token; its value goes into the aws-waf-token cookie.
 */
public class WAFToken {
    private final String value;

    public WAFToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "WAFToken{" + value + "}";
    }
}
