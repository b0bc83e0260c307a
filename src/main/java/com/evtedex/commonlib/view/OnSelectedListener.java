/*
 * Callback that receives a selected string and its position.
 */
package com.evtedex.commonlib.view;

public interface OnSelectedListener {
    void selected(String data, int position);
}
