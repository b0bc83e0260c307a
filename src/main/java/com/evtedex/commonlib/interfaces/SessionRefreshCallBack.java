/*
 * Single callback whose onRefreshCallBack returns a String to its caller.
 */
package com.evtedex.commonlib.interfaces;

/**
 * 客户新行情刷新session后回调
 */
public interface SessionRefreshCallBack {

    String onRefreshCallBack();
}
