/*
 * Callback with two no-argument methods, one for trans clicks and one for share clicks.
 */
package com.evtedex.market.interfaces;

public interface TittleViewOnItemClickListener {
    void OnItemTransClickListener();

    void OnItemShareClickListener();

}
