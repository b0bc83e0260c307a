package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;
import com.evtedex.newstyle.anno.activity.MainActivity;
import com.facebook.login.LoginManager;
import com.telbenex.userset.activity.login.BindRegisterActivity;
import com.telbenex.userset.activity.login.LoginActivity;
import com.telbenex.userset.fragment.login.BindEmailFragment;
import com.telbenex.userset.fragment.login.BindMobileFragment;
import com.telbenex.userset.fragment.login.MobileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.State;

/**
 * Log in with e-mail or phone and password through the login screen; with a
 * Facebook sign-in from the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerRun {

    @Test
    public void loginWithTheServersUserOpensTheMainScreenLoggedIn() throws Exception {
        Intent next = AppRun.logIn("demo@example.com", State.DEMO_PASSWORD);
        assertNotNull("no screen after login; server saw " + AppRun.server.requests(), next);
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(AccountManager.getIns().isLogin());
        assertEquals("demo@example.com", AccountManager.getIns().getUserInfo().email);
        assertEquals(AppRun.server.state().findUser("demo@example.com").token, AccountManager.getIns().getToken());
    }

    @Test
    public void loginWithThePhoneNumberIsOfferedAgainOnTheNextLogin() throws Exception {
        LoginActivity login = AppRun.openLogin();
        View page = AppRun.loginPage(login, R.string.login_sjdl, MobileFragment.class);
        ((MagicInputTile) page.findViewById(R.id.et_mobile)).getEditText().setText("2025550100");
        ((MagicInputTile) page.findViewById(R.id.et_password)).getEditText().setText(State.DEMO_PASSWORD);
        assertTrue(AppRun.tap(login.findViewById(R.id.login_button)));
        Intent next = AppRun.nextStarted(20000);
        assertNotNull("no screen after login; server saw " + AppRun.server.requests(), next);
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", next.getComponent().getClassName());

        // the next login: after a logout, the app's next start offers its guide's Login again
        AppRun.logOut(AppRun.open(next));
        View again = AppRun.loginPage(AppRun.openLogin(), R.string.login_sjdl, MobileFragment.class);
        assertEquals("2025550100", ((MagicInputTile) again.findViewById(R.id.et_mobile)).getText());
    }

    /**
     * Facebook on the guide, with a Facebook account no user is linked to: the linking page
     * finds the e-mail registered, its password links the account and logs in; the next time the
     * Facebook sign-in logs that user in at once.
     */
    @Test
    public void facebookSignInIsLinkedToAnAccountByItsPasswordThenLogsItIn() throws Exception {
        State.User demo = AppRun.server.state().findUser("demo@example.com");
        try {
            AppRun.launchGuest();
            FragmentActivity bind = AppRun.open(AppRun.tapGuide(R.id.btn_facebook, BindRegisterActivity.class));
            assertTrue(AppRun.click(bind.getWindow().getDecorView(), bind.getString(R.string.login_yxdl)));
            AppRun.idleUntil(() -> false, 300);
            View page = AppRun.visiblePage(bind, BindEmailFragment.class);
            ((MagicInputTile) page.findViewById(R.id.et_email)).getEditText().setText("demo@example.com");
            ((MagicInputTile) page.findViewById(R.id.et_view_sms_code)).getEditText().setText("123456");
            assertTrue(AppRun.tap(bind.findViewById(R.id.register_button)));
            // the e-mail is registered: its password links the sign-in to it
            Activity exists = AppRun.open(AppRun.started(TrojanActivity.class));
            AppRun.type(exists, R.id.input_passwd, State.DEMO_PASSWORD);
            assertTrue(AppRun.tap(exists.findViewById(R.id.btn_submit)));
            Intent main = AppRun.started(MainActivity.class);
            assertEquals(LoginManager.ACCOUNT_NAME, demo.thirdParties.get(3));
            assertEquals(demo.token, AccountManager.getIns().getToken());

            // logged out, on the app's next start the guide's Facebook logs the linked user in
            AppRun.logOut(AppRun.open(main));
            AppRun.launchGuest();
            AppRun.tapGuide(R.id.btn_facebook, MainActivity.class);
            assertTrue(AccountManager.getIns().isLogin());
            assertEquals("demo@example.com", AccountManager.getIns().getUserInfo().email);
        } finally {
            AppRun.server.state().unbind(demo, 3);
        }
    }

    /**
     * A Facebook account no user is linked to registers a new user with the phone number its
     * code proves; the new user is logged in, linked to it.
     */
    @Test
    public void facebookSignInRegistersANewUserByPhone() throws Exception {
        State.User user = null;
        try {
            AppRun.launchGuest();
            FragmentActivity bind = AppRun.open(AppRun.tapGuide(R.id.btn_facebook, BindRegisterActivity.class));
            assertTrue(AppRun.click(bind.getWindow().getDecorView(), bind.getString(R.string.login_sjdl)));
            AppRun.idleUntil(() -> false, 300);
            BindMobileFragment page = null;
            for (androidx.fragment.app.Fragment f : bind.getSupportFragmentManager().getFragments()) {
                if (f instanceof BindMobileFragment && f.isVisible()) page = (BindMobileFragment) f;
            }
            assertNotNull("the phone page is not shown", page);
            BindMobileFragment phone = page;
            assertTrue("no area code loaded", AppRun.idleUntil(() -> phone.getCurrentCode() != null, 15000));
            ((MagicInputTile) phone.getView().findViewById(R.id.et_mobile)).getEditText().setText("2025550188");
            ((MagicInputTile) phone.getView().findViewById(R.id.et_view_sms_code)).getEditText().setText("123456");
            assertTrue(AppRun.tap(bind.findViewById(R.id.register_button)));
            // the visitor build goes on to opening an account
            AppRun.started("com.evtedex.open.activity.OpenRequestActivity");
            user = AppRun.server.state().findUser("2025550188");
            assertNotNull(user);
            assertEquals(LoginManager.ACCOUNT_NAME, user.thirdParties.get(3));
            assertEquals(user.token, AccountManager.getIns().getToken());
        } finally {
            if (user != null) AppRun.server.state().unbind(user, 3);
        }
    }
}
