package com.evtedex.anno;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import localserver.State;

import org.junit.Before;

/**
 * Base of the test classes whose every test starts logged in: the server started before the
 * application (AppRun.startServer), then the user logged in through the login screen.
 */
public abstract class LoggedInRun extends ServerRun {
    protected final String user;
    /** The screen the app opens after the login. */
    protected Intent afterLogin;

    protected LoggedInRun(String user) {
        this.user = user;
    }

    @Before
    public void login() throws Exception {
        afterLogin = AppRun.logIn(user, State.DEMO_PASSWORD);
        assertNotNull("login failed", afterLogin);
    }
}
