/*
 * Callback that receives the id and name of a selected hub.
 */
package com.evtedex.transfer.interfaces;

public interface InterfaceA {
    void selected(String selectHubId, String selectHubName);
}
