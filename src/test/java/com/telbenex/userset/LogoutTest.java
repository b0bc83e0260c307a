package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.State;

/** Job 12: log out from the settings screen; the server ends the session and the app is a guest again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ServerRun {

    @Test
    public void logoutFromSettingsEndsTheSessionAndRestartsAsGuest() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.account_list_setting));
        Activity settings = AppRun.open(AppRun.nextStarted(5000));
        assertEquals("com.telbenex.useraccount.activity.set.AccountSetActivity", settings.getClass().getName());

        settings.findViewById(com.telbenex.useraccount.R.id.account_logout).performClick();
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> clickInTopWindow(settings.getString(com.telbenex.useraccount.R.string.sure)), 5000));
        // The main screen may first ask the user who just logged in to create a lock pattern; it is left.
        AppRun.started("com.evtedex.newstyle.anno.activity.MainActivity");

        assertNull(AppRun.server.state().findUser("demo@example.com").token);
        assertFalse(AccountManager.getIns().isLogin());
        assertTrue(AccountManager.getIns().isGuest());
    }

    /** Taps the text in the newest window that shows it (a dialog over the screen). */
    private static boolean clickInTopWindow(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (AppRun.click(windows.get(i), text)) {
                return true;
            }
        }
        return false;
    }
}
