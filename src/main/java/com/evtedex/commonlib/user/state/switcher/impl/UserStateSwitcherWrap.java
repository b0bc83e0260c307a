/*
 * Passes both state transitions unchanged to the UserStateSwitcher given at construction and
 * returns whatever that switcher reports.
 */
package com.evtedex.commonlib.user.state.switcher.impl;

import com.evtedex.commonlib.user.state.switcher.UserStateSwitcher;

public class UserStateSwitcherWrap implements UserStateSwitcher {

    private final UserStateSwitcher switcher;

    public UserStateSwitcherWrap(final UserStateSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public boolean setGuestState() {
        return switcher.setGuestState();
    }

    @Override
    public boolean setLoginState() {
        return switcher.setLoginState();
    }
}
