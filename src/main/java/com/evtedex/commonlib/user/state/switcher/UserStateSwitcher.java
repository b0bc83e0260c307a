/*
 * Declares the two user state transitions, each reporting its outcome as a boolean.
 */
package com.evtedex.commonlib.user.state.switcher;

public interface UserStateSwitcher {
    boolean setGuestState();

    boolean setLoginState();
}
