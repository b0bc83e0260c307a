/*
 * Plain holder of order preview values, each kept as a string.
 */
package com.telbenex.ustrade.model;

public class Buy2preview {
    public String type;
    public String total;
    public String expectedCommission;
    public String entrustAmount;
    public String TimeInForce;
    public String StopPrice;
    public String EntrustProp;
}
