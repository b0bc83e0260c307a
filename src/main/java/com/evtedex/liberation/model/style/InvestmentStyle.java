/*
 * Serializable holder of an int risk code and its two text fields.
 */
package com.evtedex.liberation.model.style;

import java.io.Serializable;

public class InvestmentStyle implements Serializable {
    public int riskCode;
    public String riskCodeName;
    public String behaviourDesc;
}
