/*
 * Callback that receives a clicked item's data and an int identifying the click.
 */
package com.evtedex.market.interfaces;

public interface PositionRecylerOnItemClickListener<T> {

    void onClickItem(T data, int clickID);
}
