package com.evtedex.commonlib.interfaces;

/**
 * The single argument is an untyped Object, so receivers must cast it.
 */
public interface CallBackListener {

    void onCallBack(Object data);
}
