package com.evtedex.cs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.anno.R;
import com.telbenex.userset.activity.login.LoginActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 46: the Account tab's online service entry signs the user in to the help-desk chat.
 * The chat service is a stand-in that can't be reached, so the user is told the network failed;
 * a guest is asked to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends ServerRun {

    @Test
    public void customerServiceAsksAGuestToLogInAndSignsAUserInToTheChat() throws Exception {
        Activity guestMain = AppRun.launchGuest();
        String entry = guestMain.getString(com.telbenex.useraccount.R.string.js_onlineService);
        AppRun.tapAccountEntry(guestMain, entry);
        assertToast(guestMain.getString(R.string.trade_qxdl));

        // the guest logs in from the guide the main screen opened
        AppRun.submitLogin(AppRun.open(AppRun.tapGuide(com.evtedex.login.R.id.account_bottom_login, LoginActivity.class)),
                "demo@example.com", State.DEMO_PASSWORD);
        Activity main = AppRun.open(AppRun.nextStarted(20000));
        AppRun.tapAccountEntry(main, entry);
        // the help-desk sign-in fails: the chat service can't be reached here
        assertToast(main.getString(R.string.easeUi_networkfail));
    }

    private static void assertToast(String message) throws InterruptedException {
        boolean shown = AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().equals(message), 15000);
        assertTrue("toast: " + (ShadowToast.getLatestToast() == null ? null : AppRun.toastText()), shown);
    }
}
