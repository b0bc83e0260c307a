/*
 * Declares one no-argument clean operation with no result for implementers.
 */
package com.evtedex.commonlib.interfaces;

public interface IApiManager {
    void clean();
}
