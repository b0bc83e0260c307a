/*
 * Contract for pushing a typed data value into an implementer through refreshData.
 */
package com.evtedex.commonlib.interfaces;

public interface FragmentRefresh<T> {
    void refreshData(T data);
}
