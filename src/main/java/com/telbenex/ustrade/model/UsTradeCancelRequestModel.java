/*
 * Body shared by both cancel calls, killOrder and killOptionOrder.
 */
package com.telbenex.ustrade.model;

public class UsTradeCancelRequestModel {

    public String entrustNumber;
    public String stockType;
}
