/*
 * Callback run when a hotkey button built by the keyboard is tapped.
 */
package com.evtedex.commonlib.view.weight.keyboard;

public interface HotKeyCallback {
    void onClick();
}
