/*
 * Holds a stock type and an entrust number, both as strings.
 */
package com.evtedex.market.model.market;

public class UsTradeCancelRequestModel {
    public String stockType;
    public String entrustNumber;
}
