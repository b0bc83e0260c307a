/*
 * Receives key text, delete, confirm and show or hide events from the numeric keyboard.
 */
package com.evtedex.commonlib.view.weight.keyboard;

public interface KeyboardClickListener {
    void onText(String text);
    void onHide();
    void onShow();
    void delete();
    void confirm();
}
