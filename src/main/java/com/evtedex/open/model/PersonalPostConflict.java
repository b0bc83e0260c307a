/*
 * Serializable record of one conflict, with its code, numeric risk code, reason and descriptions.
 */
package com.evtedex.open.model;

import java.io.Serializable;

public class PersonalPostConflict implements Serializable {

    public String conflictCode;
    public int riskCode;
    public String conflictReason;
    public String behaviorDesc;
    public String originRiskName;

}
