package com.evtedex.login.user.state;

import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.user.state.switcher.impl.CommonUserStateSwitcher;
import com.evtedex.commonlib.user.state.switcher.impl.UserStateSwitcherWrap;

/**
 * Switcher the login module installs: guest and login states of the shared user state context.
 */
public class LoginUserStateSwitcher extends UserStateSwitcherWrap {

    public LoginUserStateSwitcher() {
        super(new CommonUserStateSwitcher(UserStateContext.getInstance()));
    }
}
