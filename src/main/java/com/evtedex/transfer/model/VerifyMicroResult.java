/*
 * A success flag for a verification attempt, together with an integer count.
 */
package com.evtedex.transfer.model;

public class VerifyMicroResult {

    public boolean success;
    public int count;
}
