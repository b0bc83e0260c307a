/*
 * Callback for a trade prompt: confirm, cancel, and checkbox changes.
 */
package com.telbenex.ustrade.interfaces;

public interface TradeCallBack {
    void onConfirm();

    void onCancel();

    void onCheckedChanged(boolean isChecked);
}
