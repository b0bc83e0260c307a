/*
 * Callback that asks its implementer to clear a radio button selection.
 */
package com.telbenex.useraccount.account.interfaces;

public interface OptionTradeCallBack {
    void clearRadioButton();
}
