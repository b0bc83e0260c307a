/*
 * Contract for a single callback, setCheck, that receives an int id.
 */
package com.evtedex.commonlib.interfaces;

public interface ViewpagerSelect {
    void setCheck(int numId);
}
