/*
 * Checks two refused logins without any test logging in, comparing the server's recorded requests
 * before and after each submit so that only requests caused by that submit count. A wrong password
 * shows the server's message, starts no screen, keeps the login screen open and adds no session
 * request. An account that is no e-mail shows the local error and never asks the server for a
 * login ticket.
 */
package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.login.R;
import com.telbenex.userset.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.State;

/**
 * Refused logins: a wrong password is refused with the server's message, an account that is no
 * e-mail on the screen. No test here logs in, so each starts as a guest, as a new process does.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusalTest extends ServerRun {

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = AppRun.openLogin();
        // Counted before the submit so that earlier requests, such as any made while the screen
        // opened, don't affect the comparison.
        int sessions = sessionRequests();
        AppRun.submitLogin(login, "demo@example.com", "Wrong1234");
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains("Incorrect account or password."), 20000));
        assertNull(AppRun.nextStarted(500));
        assertFalse(login.isFinishing());
        // An equal count means no request to the session path was made after the refusal.
        assertEquals(sessions, sessionRequests());
    }

    @Test
    public void accountThatIsNoEmailIsRefusedOnTheScreenWithoutAskingTheServer() throws Exception {
        LoginActivity login = AppRun.openLogin();
        int asked = requests("generateLoginTicket");
        AppRun.submitLogin(login, "demo.example.com", State.DEMO_PASSWORD);
        // Nothing signals the local check has run, so the test waits a fixed 500 ms before reading
        // the screen.
        AppRun.idleUntil(() -> false, 500);
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.shownTexts().contains(login.getString(R.string.error_mail)));
        assertEquals(asked, requests("generateLoginTicket"));
    }

    private static int sessionRequests() {
        return requests("api/v2/security/login");
    }

    private static int requests(String path) {
        // Matches with endsWith, so only recorded requests whose text ends with the path count;
        // the stream's long count is narrowed to int.
        return (int) AppRun.server.requests().stream().filter(r -> r.endsWith(path)).count();
    }
}
