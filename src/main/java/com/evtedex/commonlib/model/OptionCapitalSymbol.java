package com.evtedex.commonlib.model;

/**
 * A multi-leg option position: a CapitalSymbol that also carries the quote of its underlying.
 */
public class OptionCapitalSymbol extends CapitalSymbol {
    public UnderlyingMarketData underlyingMarketData;
}
