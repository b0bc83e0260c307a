package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;
import com.telbenex.userset.activity.login.LoginActivity;
import com.telbenex.userset.fragment.login.MobileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.State;

/** Job 7: log in with e-mail or phone and password through the login screen. */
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
}
