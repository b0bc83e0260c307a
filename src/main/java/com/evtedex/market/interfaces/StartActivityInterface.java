/*
 * Callback interface with a single no-argument method, StartActivityListener.
 */
package com.evtedex.market.interfaces;

public interface StartActivityInterface {
    void StartActivityListener();
}
