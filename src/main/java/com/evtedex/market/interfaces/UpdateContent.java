package com.evtedex.market.interfaces;

/**
 * desc: to update view tag`s content listener in any frament ,activity,or view
 */
public interface UpdateContent {
    /**
     * The model arrives as a plain string; any parsing is up to the implementer.
     */
    void updateContent(String model);
}
