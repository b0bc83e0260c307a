/*
 * Single-method callback that receives a reply object as its only argument.
 */
package com.evtedex.lib.hybrid.callback;

public interface HyResponseCallBack {
    public void callback(final Object object);
}
