/*
 * Subclass that adds no behavior; its constructor forwards the first six arguments to
 * MainPositionDetail.
 */
package com.evtedex.market.model;

public class PositionDetail extends MainPositionDetail {

    public PositionDetail(int upcolor, int downcolor, int helpcolor, int defcolor, boolean isOption, int textSize,int titlesize) {
        super(upcolor, downcolor, helpcolor, defcolor, isOption, textSize);
    }

}
