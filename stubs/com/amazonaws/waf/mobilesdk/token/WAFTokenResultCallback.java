// Stand-in for the AWS WAF mobile token SDK (com.amazonaws.waf.mobilesdk), not served by any registry: only the members this app calls.
package com.amazonaws.waf.mobilesdk.token;

import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

/**
 * Told when the provider has a token, or an error instead.
 */
public interface WAFTokenResultCallback {
    void onTokenResult(WAFToken wafToken, SDKError sdkError);
}
