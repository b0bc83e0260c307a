/*
 * Walks two ways of changing the demo user's password against the local server and checks the
 * outcome in both the app and the server's state. From the settings, a wrong current password is
 * refused in place, then the right one leads to the new-password screen, whose success logs the
 * user out. From the login screen, the e-mail reset reaches the same new-password screen, where
 * one failing rule keeps Reset from sending anything before a valid password finishes the screen.
 * Both tests change the server-side password that other tests depend on, so the @After method puts
 * it back. The tick and type helpers read a rule's mark and fill form tiles.
 */
package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;
import com.telbenex.userset.activity.login.FindPwdActivity;
import com.telbenex.userset.activity.login.LoginActivity;
import com.telbenex.userset.activity.login.NewPwdInputActivity;
import com.telbenex.userset.activity.login.OldPWDActivity;
import com.telbenex.useraccount.activity.set.AccountSetActivity;

import java.util.Arrays;

import localserver.State;

import org.junit.After;
import com.telbenex.userset.fragment.login.EmailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Change the password from the settings (the current one confirmed first), or reset a
 * forgotten one from the login screen (e-mail, code, new password); the server takes the new
 * password and a login with it opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest extends ServerRun {

    /**
     * Lowercasing this password must break only the uppercase rule: the reset test expects rules
     * one and three to pass and rule two to fail for its lowercase form, so a new value has to
     * keep that pattern.
     */
    private static final String NEW_PASSWORD = "Reset#2468";

    /**
     * JUnit runs this after every test, even one that failed after the password had changed. It
     * writes the server state directly, without going through the app.
     */
    @After
    public void demoPassword() {
        // the next tests log in with the demo password
        AppRun.server.state().findUser("demo@example.com").password = State.DEMO_PASSWORD;
    }

    /**
     * The wrong current password is tried first on the same screen, so the refusal and the later
     * success both happen on one OldPWDActivity.
     */
    @Test
    public void passwordChangedFromTheSettingsAfterTheCurrentOneIsConfirmedLogsIn() throws Exception {
        // logIn yields the Intent of the screen reached after login, and open starts that screen
        // so its account entry can be tapped.
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.account_list_setting));
        Activity settings = AppRun.open(AppRun.started(AccountSetActivity.class));
        assertTrue(AppRun.tapInSight(settings.findViewById(com.telbenex.useraccount.R.id.tile_account_editpwd)));
        Activity old = AppRun.open(AppRun.started(OldPWDActivity.class));

        AppRun.type(old, R.id.et_password, "Wrong#1357");
        assertTrue(AppRun.tap(old.findViewById(R.id.btn_sure)));
        String refused = old.getString(R.string.userset_old_pwd_error);
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(refused), 15000));
        // No new screen within 500 ms shows that the refusal kept the user on the confirm screen
        // rather than moving on.
        assertNull(AppRun.nextScreen(500));

        // The same screen is reused with the right password; no new OldPWDActivity is opened.
        AppRun.type(old, R.id.et_password, State.DEMO_PASSWORD);
        assertTrue(AppRun.tap(old.findViewById(R.id.btn_sure)));
        Activity newPwd = AppRun.open(AppRun.started(NewPwdInputActivity.class));
        AppRun.type(newPwd, R.id.et_password, NEW_PASSWORD);
        AppRun.type(newPwd, R.id.et_password_again, NEW_PASSWORD);
        assertTrue(AppRun.tap(newPwd.findViewById(R.id.btn_reset)));
        // the change logs the user out
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> !AccountManager.getIns().isLogin(), 15000));
        // The server's own record is read, so this checks what was stored, not what the app
        // believes.
        assertEquals(NEW_PASSWORD, AppRun.server.state().findUser("demo@example.com").password);

        // Logging in again with the new password proves the server accepts it; the login lands on
        // MainActivity as with the demo password.
        Intent next = AppRun.logIn("demo@example.com", NEW_PASSWORD);
        assertNotNull("no screen after login; server saw " + AppRun.server.requests(), next);
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", next.getComponent().getClassName());
    }

    /**
     * Unlike the settings path, success here finishes the new-password screen and leaves the user
     * logged in after the final login.
     */
    @Test
    public void resetFromTheLoginScreenChangesThePasswordAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = AppRun.openLogin();
        assertTrue(AppRun.tap(login.findViewById(R.id.tv_forget_password)));
        FragmentActivity find = AppRun.open(AppRun.started(FindPwdActivity.class));
        // Picks the e-mail tab by its label text; the page switch is asynchronous, hence the short
        // wait below.
        assertTrue(AppRun.click(find.getWindow().getDecorView(), find.getString(R.string.register_yxyz)));
        // The condition is never true, so this only waits out its 300 ms, letting the visible page
        // settle before it is looked up.
        AppRun.idleUntil(() -> false, 300);
        View page = AppRun.visiblePage(find, EmailFragment.class);
        // Tiles on the fragment page are filled through the local type helper, which sets the text
        // directly.
        type(page, R.id.et_email, "demo@example.com");
        type(page, R.id.et_view_sms_code, "123456");
        assertTrue(AppRun.tap(find.findViewById(R.id.next_button)));

        Activity newPwd = AppRun.open(AppRun.started(NewPwdInputActivity.class));
        // a password with no uppercase letter: Reset sends nothing, and that rule shows its ✗ beside it, in sight
        int mark = AppRun.server.requests().size();
        AppRun.type(newPwd, R.id.et_password, NEW_PASSWORD.toLowerCase());
        AppRun.type(newPwd, R.id.et_password_again, NEW_PASSWORD.toLowerCase());
        assertTrue(AppRun.tap(newPwd.findViewById(R.id.btn_reset)));
        // Expected marks in rule order one, two, three: pass, fail, pass. Each tick call also
        // asserts that the mark is in sight and beside its rule.
        assertEquals(Arrays.asList(newPwd.getString(R.string.icon_success_tip), newPwd.getString(R.string.icon_fail_tip), newPwd.getString(R.string.icon_success_tip)),
                Arrays.asList(tick(newPwd, R.id.tv_tips_one, R.id.tv_tips_one_icon), tick(newPwd, R.id.tv_tips_two, R.id.tv_tips_two_icon),
                        tick(newPwd, R.id.tv_tips_three, R.id.tv_tips_three_icon)));
        // Waits 500 ms so a request that Reset might have sent would already be recorded before
        // the check.
        AppRun.idleUntil(() -> false, 500);
        assertTrue(AppRun.requestsSince(mark).stream().noneMatch(r -> r.contains("multipleFactors")));
        // The screen must still be open for the retry below on the same instance.
        assertFalse(newPwd.isFinishing());

        AppRun.type(newPwd, R.id.et_password, NEW_PASSWORD);
        AppRun.type(newPwd, R.id.et_password_again, NEW_PASSWORD);
        assertTrue(AppRun.tap(newPwd.findViewById(R.id.btn_reset)));
        // A successful reset finishes this screen; the wait allows up to 15 s for the server round
        // trip.
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(newPwd::isFinishing, 15000));
        assertEquals(NEW_PASSWORD, AppRun.server.state().findUser("demo@example.com").password);

        Intent next = AppRun.logIn("demo@example.com", NEW_PASSWORD);
        assertNotNull("no screen after login; server saw " + AppRun.server.requests(), next);
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(AccountManager.getIns().isLogin());
    }

    /** The tick a password rule shows, asserted in sight and on the rule's line. */
    private static String tick(Activity screen, int ruleId, int tickId) {
        // The rule's line is used only for its position and its text in failure messages.
        View rule = screen.findViewById(ruleId);
        TextView tick = screen.findViewById(tickId);
        assertTrue("the tick of " + AppRun.texts(rule) + " is out of sight", AppRun.tappable(tick));
        // The two vertical spans must overlap: with the rule at 100–140 and the tick at 110–130,
        // 110<140 and 100<130 both hold; a tick at 150–170 fails because 150<140 is false.
        assertTrue("the tick of " + AppRun.texts(rule) + " is not beside it", tick.getTop() < rule.getBottom() && rule.getTop() < tick.getBottom());
        // Returns the mark's text so the caller compares it with the success and fail icon
        // strings.
        return tick.getText().toString();
    }

    /**
     * Casts the view to MagicInputTile, so an id that names another kind of view throws
     * ClassCastException; the text is set on the inner EditText without focus or key events.
     */
    private static void type(View page, int tileId, String text) {
        ((MagicInputTile) page.findViewById(tileId)).getEditText().setText(text);
    }
}
