/*
 * Contract for position rows: store up, down and flat colours, then bind a CapitalSymbol.
 */
package com.telbenex.useraccount.account.viewHolder;

import com.evtedex.commonlib.model.CapitalSymbol;

public interface PositionHolderInterface {
    void setColor(int upColor, int downColor, int noColor);

    void setData(CapitalSymbol model, boolean isLast);
}
