/*
 * Starts each test as a guest and opens the register screen from the guide's register button. The
 * type helper fills a page's tiles, and outcomes are read from the local server's state and from
 * AccountManager. E-mail registration ends on the account-opening screen with a stored user who is
 * logged in. A phone number taken from the demo user brings up the offer to log in, and choosing
 * it finishes the register screen. A screen recreated before input still sends its form, checked
 * by the user appearing on the server.
 */
package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;
import com.telbenex.userset.activity.login.RegisterActivity;
import com.telbenex.userset.fragment.login.EmailFragment;
import com.telbenex.userset.fragment.login.MobileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.State;

/** Register a new user by e-mail with the verification code; the server keeps the user and the app is logged in as it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerRun {

    @Test
    public void registerByEmailCreatesTheUserAndLogsIn() throws Exception {
        AppRun.launchGuest();
        FragmentActivity register = AppRun.open(AppRun.tapGuide(R.id.account_bottom_register, RegisterActivity.class));
        // The tab is picked by its label text; the page switch needs the 300 ms wait below before
        // the visible page is found.
        assertTrue(AppRun.click(register.getWindow().getDecorView(), register.getString(R.string.js_emailRegister)));
        AppRun.idleUntil(() -> false, 300);
        View page = AppRun.visiblePage(register, EmailFragment.class);
        // the e-mail page asks for no phone number, and the invitation code waits for its link
        assertNull(AppRun.shown(page, R.id.et_mobile));
        // Looked up in the whole window rather than the page, so the field stays absent anywhere
        // on the screen.
        assertNull(AppRun.shown(register.getWindow().getDecorView(), R.id.edit_invitation_code));
        type(page, R.id.et_email, "new.user@example.com");
        type(page, R.id.et_password, "Newuser#123");
        type(page, R.id.et_view_sms_code, "123456");
        View button = register.findViewById(R.id.register_button);
        // The failure message carries the button's texts, so a wrong label shows what it said
        // instead.
        assertTrue(AppRun.texts(button).toString(), AppRun.texts(button).contains(register.getString(R.string.register)));
        // tapInSight, so the button has to be in view for the tap to count.
        assertTrue(AppRun.tapInSight(button));

        // Up to 20 s for the register request and the screen that follows.
        Intent next = AppRun.nextScreen(20000);
        assertNotNull("no screen after register; shown " + AppRun.shownTexts() + "; server saw " + AppRun.server.requests(), next);
        // The visitor build goes on to opening an account.
        assertEquals("com.evtedex.open.activity.OpenRequestActivity", next.getComponent().getClassName());
        State.User user = AppRun.server.state().findUser("new.user@example.com");
        assertNotNull(user);
        // The server's record keeps the password exactly as typed.
        assertEquals("Newuser#123", user.password);
        assertTrue(AccountManager.getIns().isLogin());
        // The app's token equals the one the server gave the new user, tying the login to this
        // user.
        assertEquals(user.token, AccountManager.getIns().getToken());
    }

    /** A phone number already registered: the register screen offers to log in instead, and Login leaves for the login screen. */
    @Test
    public void registerWithATakenPhoneOffersTheLogin() throws Exception {
        AppRun.launchGuest();
        FragmentActivity register = AppRun.open(AppRun.tapGuide(R.id.account_bottom_register, RegisterActivity.class));
        assertTrue(AppRun.click(register.getWindow().getDecorView(), register.getString(R.string.js_phoneRegister)));
        AppRun.idleUntil(() -> false, 300);
        View page = AppRun.visiblePage(register, MobileFragment.class);
        // Finds the fragment that owns the page view, so its area code can be polled.
        MobileFragment phone = androidx.fragment.app.FragmentManager.findFragment(page);
        // Waits until getCurrentCode is non-null, so the area code has loaded before the number is
        // typed.
        assertTrue("no area code loaded", AppRun.idleUntil(() -> phone.getCurrentCode() != null, 15000));
        // Uses the demo user's number from the server state, which makes the number already
        // registered.
        type(page, R.id.et_mobile, AppRun.server.state().findUser("demo@example.com").mobile);
        type(page, R.id.et_password, "Newuser#123");
        type(page, R.id.et_view_sms_code, "123456");
        assertTrue(AppRun.tapInSight(register.findViewById(R.id.register_button)));

        String registered = register.getString(R.string.register_pop_registered_remain);
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(registered), 15000));
        // The offer is clicked by its Login label in the topmost window, the one the offer shows
        // in.
        assertTrue(AppRun.clickInTopWindow(register.getString(R.string.login)));
        // The register screen finishing is taken as leaving for the login screen; the login screen
        // itself is not checked.
        assertTrue(AppRun.idleUntil(register::isFinishing, 5000));
    }

    /** The register screen made again (a turn of the device) before the form is filled: Register still sends it. */
    @Test
    public void registerAfterTheScreenIsRecreatedStillReachesTheServer() throws Exception {
        AppRun.launchGuest();
        Intent request = AppRun.tapGuide(R.id.account_bottom_register, RegisterActivity.class);
        // Recreated right after setup and before any input; get returns the new instance, which
        // every later step uses.
        FragmentActivity register = Robolectric.buildActivity(RegisterActivity.class, request).setup().recreate().get();
        assertTrue(AppRun.click(register.getWindow().getDecorView(), register.getString(R.string.js_emailRegister)));
        AppRun.idleUntil(() -> false, 300);
        View page = AppRun.visiblePage(register, EmailFragment.class);
        type(page, R.id.et_email, "turned.user@example.com");
        type(page, R.id.et_password, "Newuser#123");
        type(page, R.id.et_view_sms_code, "123456");
        assertTrue(AppRun.tapInSight(register.findViewById(R.id.register_button)));
        // Success is judged by the user appearing in the server's state within 20 s, not by the
        // next screen.
        assertTrue("server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> AppRun.server.state().findUser("turned.user@example.com") != null, 20000));
    }

    /**
     * Same direct text setting as in the other test classes: a cast to MagicInputTile, then
     * setText on its EditText.
     */
    private static void type(View page, int tileId, String text) {
        ((MagicInputTile) page.findViewById(tileId)).getEditText().setText(text);
    }
}
