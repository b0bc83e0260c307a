/*
 * Pairs two fixed group constants with the string ids that code compares against a group id.
 */
package com.evtedex.newstyle.market.constant;

public enum GroupId {
    GROUP_ID_ALL("1"),
    GROUP_ID_POSITION("2");

    final public String id;

    GroupId(String id) {
        this.id = id;
    }
}
