package com.evtedex.cs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.anno.R;
import com.hyphenate.chat.ChatActivity;
import com.telbenex.userset.activity.login.LoginActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Account tab's online service entry signs the user in to the help-desk chat and
 * opens its chat screen (the stand-in's, the chat service stays out); a guest is asked to log in first,
 * and after a logout the next user's chat is signed in as that user.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends ServerRun {

    @Test
    public void customerServiceAsksAGuestToLogInAndOpensTheChatForAUser() throws Exception {
        Activity guestMain = AppRun.launchGuest();
        String entry = guestMain.getString(com.telbenex.useraccount.R.string.js_onlineService);
        AppRun.tapAccountEntry(guestMain, entry);
        assertToast(guestMain.getString(R.string.trade_qxdl));

        // the guest logs in from the guide the main screen opened
        AppRun.submitLogin(AppRun.open(AppRun.tapGuide(com.evtedex.login.R.id.account_bottom_login, LoginActivity.class)),
                "demo@example.com", State.DEMO_PASSWORD);
        Activity main = AppRun.open(AppRun.nextStarted(20000));
        AppRun.tapAccountEntry(main, entry);
        // the help-desk sign-in opens the chat screen, signed in as the user
        assertChatSignedInAs("demo@example.com");

        // after a logout, another user's chat is signed in as that user
        AppRun.logOut(main);
        Activity other = AppRun.open(AppRun.logIn("margin@example.com", State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(other, entry);
        assertChatSignedInAs("margin@example.com");
    }

    private static void assertChatSignedInAs(String user) throws Exception {
        Activity chat = AppRun.open(AppRun.started(ChatActivity.class));
        String text = AppRun.texts(chat.getWindow().getDecorView()).get(0);
        assertTrue(text, text.startsWith("Help-desk chat stand-in, signed in as " + user + ":"));
    }

    private static void assertToast(String message) throws InterruptedException {
        boolean shown = AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().equals(message), 15000);
        assertTrue("toast: " + (ShadowToast.getLatestToast() == null ? null : AppRun.toastText()), shown);
    }
}
