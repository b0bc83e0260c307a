/*
 * Single-method callback that receives a response payload as an untyped object.
 */
package com.evtedex.libs.hyplugin.callback;

public interface HyResponseCallBack {
    void callback(Object data);
}
