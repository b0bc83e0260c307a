/*
 * Callback through which HmsUtils.getToken hands over a non-empty token, on its io thread.
 */
package com.evtedex.lib.push.hw;

public interface OnTokenListener {

    void onReceive(String token);
}
