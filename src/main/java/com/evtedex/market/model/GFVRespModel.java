/*
 * Response holder: whether opening succeeded, plus a GFV count and message.
 */
package com.evtedex.market.model;

public class GFVRespModel {

    /**
     * openSuccess : true
     * gfvCount : 0
     * gfvMessage :
     */

    public boolean openSuccess;
    public int gfvCount;
    public String gfvMessage;

}
