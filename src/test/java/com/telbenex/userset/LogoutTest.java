package com.telbenex.userset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.State;

/** Log out from the settings screen; the server ends the session and the app is a guest again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ServerRun {

    @Test
    public void logoutFromSettingsEndsTheSessionAndRestartsAsGuest() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        AppRun.logOut(main);

        assertNull(AppRun.server.state().findUser("demo@example.com").token);
        assertFalse(AccountManager.getIns().isLogin());
        assertTrue(AccountManager.getIns().isGuest());
    }
}
