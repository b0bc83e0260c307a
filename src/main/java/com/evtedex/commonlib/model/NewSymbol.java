/*
 * Extends GeneralStockModel with a position flag and two listing-date strings.
 */
package com.evtedex.commonlib.model;

public class NewSymbol extends GeneralStockModel {
    public boolean IsPosition;
    //美股上市日
    public String ListDate;
    public String StrListDate;
}
