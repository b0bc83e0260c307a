package com.evtedex.commonlib.model;

/**
 * Request of the spread type of two option legs. orderSide is 9 for buying the spread and 10 for
 * selling it.
 */
public class SpreadTypeModel {
    public String buySymbol;
    public String sellSymbol;
    public String buyLegSymbol;
    public String sellLegSymbol;
    public int orderSide;
}
