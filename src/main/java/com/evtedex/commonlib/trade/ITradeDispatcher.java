/*
 * A single entry point that opens a trade page for whatever a dispatcher was configured with.
 */
package com.evtedex.commonlib.trade;

public interface ITradeDispatcher {
    void toTrade();
}
