/*
 * Plain holder of a numeric risk code with its name and behavior description, returned alone and
 * also nested in SmartAccount.
 */
package com.telbenex.smart.model;

public class InvestmentStyle {
    public int riskCode;
    public String riskName;
    public String behaviorDesc;

}
