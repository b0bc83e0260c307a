/*
 * Holds a hotkey's label and tap callback; the keyboard stores the inflated button in openView.
 */
package com.evtedex.commonlib.view.weight.keyboard;

import android.view.View;

public class HotKeyModel {
    public String name;
    public HotKeyCallback callback;
    public View view;
    public View openView;

    public HotKeyModel(String name) {
        this.name = name;
    }

    public HotKeyModel(String name, HotKeyCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
