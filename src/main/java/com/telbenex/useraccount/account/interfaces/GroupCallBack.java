/*
 * Callback fired with a group index and an allRemove flag when a group is clicked.
 */
package com.telbenex.useraccount.account.interfaces;

public interface GroupCallBack {
    void click(boolean allRemove, int groupIndex);
}
