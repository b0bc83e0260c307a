/*
 * Response holder for using unsettled funds: enable and use flags, a GFV count, a restriction
 * reason, and a GFV display flag.
 */
package com.evtedex.market.model;

public class UnSelectEnableRespModel {

    /**
     * unsettleEnable : true
     * canUseUnSettle : true
     * gfvCount : 0
     * unSettleRestrictReason :
     */

    public boolean unsettleEnable;
    public boolean canUseUnSettle;
    public int gfvCount;
    public String unSettleRestrictReason;
    public boolean canShowGFV;

}
