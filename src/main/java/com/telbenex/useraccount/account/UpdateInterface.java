/*
 * Callback contract for anything that can be told to refresh its account view.
 */
package com.telbenex.useraccount.account;

public interface UpdateInterface {
    void updateAccountView();
}
