/*
 * Declares one no-argument setNum call with no result for implementers.
 */
package com.evtedex.commonlib.interfaces;

public interface InterfceNum {

    void setNum();

}
