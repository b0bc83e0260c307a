/*
 * Holds the shared StockMarketData for the market readers and supplies the symbol, the one text
 * that is read straight from the data with no session choice or styling.
 */
package com.evtedex.commonlib.model.trade.reader;

import android.content.Context;

import com.evtedex.commonlib.model.trade.StockMarketData;

public abstract class AbsMarketReader implements IMarketReader {

    protected final StockMarketData marketData;

    public AbsMarketReader(StockMarketData marketData) {
        this.marketData = marketData;
    }

    @Override
    public CharSequence getSymbol(Context context) {
        return marketData.Symbol;
    }
}
