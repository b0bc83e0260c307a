/*
 * Callback that receives a selected position and its text.
 */
package com.evtedex.commonlib.view.openaccount;

public interface InterfaceString {
    void selected(int position, String text);
}
