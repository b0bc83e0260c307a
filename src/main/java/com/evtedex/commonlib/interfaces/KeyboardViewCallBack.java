/*
 * Supplies a maximum value as a String through getMaxNum.
 */
package com.evtedex.commonlib.interfaces;

/**
 * 键盘回调接口
 */
public interface KeyboardViewCallBack {

    String getMaxNum();

}
