/*
 * Market-module subclass of the shared SaveMoneyModel, with one shared SKIP instance.
 */
package com.evtedex.market.model;

public class SaveMoneyModel extends com.evtedex.commonlib.model.market.SaveMoneyModel{

    public static final SaveMoneyModel SKIP = new SaveMoneyModel();
}
