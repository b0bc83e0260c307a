package com.evtedex.anno;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import localserver.State;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Base of the test classes whose every test starts logged in: the server started before the
 * application (AppRun.startServer), then the user logged in through the login screen.
 */
public abstract class LoggedInRun {
    protected final String user;
    /** The screen the app opens after the login. */
    protected Intent afterLogin;

    protected LoggedInRun(String user) {
        this.user = user;
    }

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Before
    public void login() throws Exception {
        afterLogin = AppRun.logIn(user, State.DEMO_PASSWORD);
        assertNotNull("login failed", afterLogin);
    }
}
