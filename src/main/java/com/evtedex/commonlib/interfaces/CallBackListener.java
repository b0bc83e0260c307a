package com.evtedex.commonlib.interfaces;

/**
 * The single argument is an untyped Object despite its name, so receivers must cast it.
 */
public interface CallBackListener {

    void onCallBack(Object str);
}
