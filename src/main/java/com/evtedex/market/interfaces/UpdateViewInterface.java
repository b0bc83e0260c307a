/*
 * Generic callback that hands a value of type T to a view update.
 */
package com.evtedex.market.interfaces;

public interface UpdateViewInterface<T> {
    void updateView(T info);
}
