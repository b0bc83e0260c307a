/*
 * Switches a shared UserStateContext between guest and login states by installing a fresh state
 * object on each call, and both transitions always report true.
 */
package com.evtedex.commonlib.user.state.switcher.impl;

import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.user.state.impl.GuestUserState;
import com.evtedex.commonlib.user.state.impl.LoginUserState;
import com.evtedex.commonlib.user.state.switcher.UserStateSwitcher;

public class CommonUserStateSwitcher implements UserStateSwitcher {

    private final UserStateContext userStateContext;

    public CommonUserStateSwitcher(final UserStateContext userStateContext) {
        this.userStateContext = userStateContext;
    }

    @Override
    public boolean setGuestState() {
        // A new GuestUserState is built on every call, so no state instance is reused between
        // switches.
        userStateContext.setState(new GuestUserState());
        return true;
    }

    @Override
    public boolean setLoginState() {
        userStateContext.setState(new LoginUserState());
        return true;
    }

}
