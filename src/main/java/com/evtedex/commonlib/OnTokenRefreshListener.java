/*
 * A single-method callback; implementers react in onRefreshed, which takes no arguments and
 * returns nothing.
 */
package com.evtedex.commonlib;

/**
 * token刷新成功 监听
 */
public interface OnTokenRefreshListener {
    void onRefreshed();
}
