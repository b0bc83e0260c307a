package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.netstatus.DomainFailoverMonitor;
import com.evtedex.login.R;
import com.evtedex.toast.ToastDispatcher;
import com.telbenex.useraccount.activity.set.AccountSetActivity;
import com.telbenex.userset.activity.login.ChangeEmailActivity;
import com.telbenex.userset.activity.login.ChangeMobileActivity;
import com.telbenex.userset.activity.login.VerifyPwdEmallActivity;
import com.telbenex.userset.fragment.login.MobileFragment;

import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The account settings change the bound e-mail or mobile: the old one is verified by a code,
 * the new one (a mobile of the length its area code takes) is confirmed by its code, the server
 * keeps it and the settings show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileEmailTest extends ServerRun {

    private static final String USER = "demo@example.com";
    private static final String CODE = "123456";
    private State.User user;
    private String mobile;
    private ActivityController<AccountSetActivity> settings;

    @Before
    public void openSettings() throws Exception {
        user = AppRun.server.state().findUser(USER);
        mobile = user.mobile;
        Activity main = AppRun.open(AppRun.logIn(USER, State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.account_list_setting));
        settings = Robolectric.buildActivity(AccountSetActivity.class, AppRun.started(AccountSetActivity.class)).setup();
    }

    @After
    public void restore() {
        // the demo user is shared with the next tests, which log in with its e-mail
        user.email = USER;
        user.mobile = mobile;
    }

    @Test
    public void emailChangedFromTheSettingsAfterTheOldOneIsVerifiedReachesTheServer() throws Exception {
        assertTrue(AppRun.idleUntil(() -> AppRun.tapInSight(settings.get().findViewById(com.telbenex.useraccount.R.id.tile_edit_email)), 10000));
        verifyOld(CODE);

        Intent request = AppRun.started(ChangeEmailActivity.class);
        FragmentActivity change = AppRun.open(request);
        settings.pause().stop();
        AppRun.type(change, R.id.et_email, "alex.new@example.com");
        sendCode(change);
        AppRun.type(change, R.id.et_view_sms_code, CODE);
        assertTrue(AppRun.tap(change.findViewById(R.id.mail_button)));
        String done = change.getString(R.string.account_bind_email_sucess);
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(done), 15000));
        assertSame(user, AppRun.server.state().findUser("alex.new@example.com"));
        assertNull(AppRun.server.state().findUser(USER));

        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), change.getString(R.string.i_know)));
        assertTrue(change.isFinishing());
        returnTo(request, change);
        assertTrue("settings show: " + AppRun.texts(settings.get().getWindow().getDecorView()),
                AppRun.idleUntil(() -> AppRun.texts(settings.get().getWindow().getDecorView()).contains("alex.new@example.com"), 15000));
    }

    @Test
    public void mobileChangedFromTheSettingsAfterTheOldOneIsVerifiedReachesTheServer() throws Exception {
        assertTrue(AppRun.idleUntil(() -> AppRun.tapInSight(settings.get().findViewById(com.telbenex.useraccount.R.id.tile_edit_mobile)), 10000));
        verifyOld(CODE);

        Intent request = AppRun.started(ChangeMobileActivity.class);
        FragmentActivity change = AppRun.open(request);
        settings.pause().stop();
        MobileFragment page = (MobileFragment) fragment(change, MobileFragment.class);
        assertTrue("no area code loaded", AppRun.idleUntil(() -> page.getCurrentCode() != null, 15000));
        // a US number has ten digits
        AppRun.type(change, R.id.et_mobile, "202555017");
        String incorrect = change.getString(R.string.PHONE_NUMBER_INCORRECT);
        assertTrue("shown: " + AppRun.texts(change.findViewById(R.id.et_mobile)),
                AppRun.texts(change.findViewById(R.id.et_mobile)).contains(incorrect));
        AppRun.type(change, R.id.et_mobile, "2025550177");
        sendCode(change);
        AppRun.type(change, R.id.et_view_sms_code, CODE);
        assertTrue(AppRun.tap(change.findViewById(R.id.mobile_button)));
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(change::isFinishing, 15000));
        assertEquals("2025550177", user.mobile);

        returnTo(request, change);
        assertTrue("settings show: " + AppRun.texts(settings.get().getWindow().getDecorView()),
                AppRun.idleUntil(() -> AppRun.texts(settings.get().getWindow().getDecorView()).contains("United States +1 2025550177"), 15000));
    }

    @Test
    public void wrongCodeForTheOldEmailIsRefusedAndNoChangeOpens() throws Exception {
        assertTrue(AppRun.idleUntil(() -> AppRun.tapInSight(settings.get().findViewById(com.telbenex.useraccount.R.id.tile_edit_email)), 10000));
        Activity verify = verifyOld("654321");
        assertTrue("shown: " + AppRun.shownTexts(),
                AppRun.idleUntil(() -> AppRun.shownTexts().contains("The verification code is incorrect."), 15000));
        assertFalse(verify.isFinishing());
        assertNull(AppRun.nextScreen(500));
        assertEquals(USER, user.email);
    }

    /** On the verify screen the settings opened: asks for a code to the old address, types it, taps next. */
    private Activity verifyOld(String code) throws Exception {
        Intent request = AppRun.started(VerifyPwdEmallActivity.class);
        Activity verify = AppRun.open(request);
        settings.pause().stop();
        sendCode(verify);
        AppRun.type(verify, R.id.et_view_sms_code, code);
        // The start's line-config fetch walks on to hosts that do not answer here, so the process
        // raises the unstable-line warning once (then not again for two minutes); while a toast
        // of its priority shows, the screen's own messages are dropped. Let it be raised and end.
        AtomicLong warned = ReflectionHelpers.getField(DomainFailoverMonitor.getInstance(), "lastToastTime");
        AppRun.idleUntil(() -> warned.get() > 0, 20000);
        AppRun.idleUntil(() -> ReflectionHelpers.getStaticField(ToastDispatcher.class, "current") == null, 15000);
        assertTrue(AppRun.tap(verify.findViewById(R.id.btn_next)));
        if (CODE.equals(code)) {
            assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(verify::isFinishing, 15000));
            returnTo(request, verify);
        }
        return verify;
    }

    /** Taps the code field's send button and waits for the server to be asked to send the code. */
    public static void sendCode(Activity screen) throws InterruptedException {
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.tap(screen.findViewById(com.evtedex.commonlib.R.id.btn_sms_code)));
        assertTrue("server saw " + AppRun.requestsSince(mark),
                AppRun.idleUntil(() -> AppRun.requestsSince(mark).contains("POST api/v3/app/tools/logged/sms"), 10000));
    }

    /** Returns to the settings from a closed screen as the system does: its result, then the settings come back. */
    private void returnTo(Intent request, Activity finished) {
        settings.restart();
        shadowOf(settings.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settings.resume();
    }

    private static Fragment fragment(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("the screen shows no " + type.getSimpleName());
    }
}
