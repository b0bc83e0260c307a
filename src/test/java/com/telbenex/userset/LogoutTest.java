/*
 * Logs the demo user in, then checks logging out from the settings in two ways. The first test
 * follows AppRun.logOut and checks both sides: the server's record loses its token and the app's
 * AccountManager reports a guest. The second opens the settings through a Robolectric controller
 * so the screen can be recreated while the logout question is showing, then checks that no
 * BBAEDialog fragment survives the recreation.
 */
package com.telbenex.userset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.set.AccountSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.State;

/** Log out from the settings screen; the server ends the session and the app is a guest again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ServerRun {

    @Test
    public void logoutFromSettingsEndsTheSessionAndRestartsAsGuest() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        AppRun.logOut(main);

        // A null token in the server's record shows the server ended the session, not just the
        // app.
        assertNull(AppRun.server.state().findUser("demo@example.com").token);
        assertFalse(AccountManager.getIns().isLogin());
        assertTrue(AccountManager.getIns().isGuest());
    }

    /** The settings turned while the logout question shows: the question closes instead of staying as an empty box. */
    @Test
    public void logoutQuestionClosesWhenTheSettingsScreenIsRecreated() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(main, main.getString(R.string.account_list_setting));
        // Built with a controller, not open, so the test can call recreate on this instance; setup
        // runs the screen up to resumed.
        ActivityController<AccountSetActivity> settings = Robolectric.buildActivity(AccountSetActivity.class, AppRun.started(AccountSetActivity.class)).setup();
        // Scrolled to before the tap so that the logout row is reachable.
        AppRun.scrollTo(settings.get().findViewById(R.id.account_logout));
        assertTrue(AppRun.tap(settings.get().findViewById(R.id.account_logout)));
        assertTrue(AppRun.idleUntil(() -> AppRun.shownTexts().contains(main.getString(R.string.logout_makesure)), 5000));

        // recreate destroys this instance and builds a new one, and idling the main looper runs
        // the pending fragment work before the check.
        settings.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked on the new instance's fragment manager, because the old one went away with the
        // destroyed screen.
        assertFalse(settings.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BBAEDialog));
    }
}
