/*
 * Logs in by mobile number, walks from the main screen's account entry to the settings, and then
 * through the e-mail link page and its code page. It checks that the server now finds the same
 * user by the new e-mail and that the settings show it. Finished pages hand their results back
 * through Robolectric shadows in the order the system would: from the code page to the link page,
 * then from the link page to the settings. A second test builds the mobile-code fragment on its
 * own and reads the SMS request it would send.
 */
package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.common.SMSReqModel;
import com.evtedex.commonlib.view.weight.RoundInputTile;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;
import com.evtedex.login.pages.en.verify.VerifyMobileCaptchaFragment;
import com.telbenex.useraccount.activity.set.AccountSetActivity;
import com.telbenex.userset.activity.login.LoginActivity;
import com.telbenex.userset.fragment.login.MobileFragment;

import localserver.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A user who signed up by phone links an e-mail from the settings: the page asks for the
 * address, the code sent to it confirms it, the server keeps it and the settings show it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest extends ServerRun {

    /**
     * Used both to log in and to find the seeded user in the server state.
     */
    private static final String MOBILE = "2025550105";
    private static final String EMAIL = "pat.phone@example.com";
    /**
     * Read when each test instance is created. It is the object the server keeps, so changes to it
     * change the server's state.
     */
    private final State.User user = AppRun.server.state().findUser(MOBILE);

    @After
    public void unlink() {
        // Clears the linked e-mail so the user is phone-only again for later tests.
        user.email = null;
    }

    @Test
    public void emailLinkedFromTheSettingsReachesTheServer() throws Exception {
        LoginActivity login = AppRun.openLogin();
        // Switches the login screen to the page titled login_sjdl, which must be a MobileFragment,
        // and returns that page's view.
        View page = AppRun.loginPage(login, R.string.login_sjdl, MobileFragment.class);
        ((MagicInputTile) page.findViewById(R.id.et_mobile)).getEditText().setText(MOBILE);
        ((MagicInputTile) page.findViewById(R.id.et_password)).getEditText().setText(State.DEMO_PASSWORD);
        assertTrue(AppRun.tap(login.findViewById(R.id.login_button)));
        // The main activity is named by string rather than by class reference.
        Activity main = AppRun.open(AppRun.started("com.evtedex.newstyle.anno.activity.MainActivity"));
        AppRun.tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.account_list_setting));
        // The settings are rebuilt from the started intent through a controller, so the test can
        // pause, restart and resume them and deliver results to them.
        ActivityController<AccountSetActivity> settings = Robolectric.buildActivity(AccountSetActivity.class, AppRun.started(AccountSetActivity.class)).setup();
        assertTrue(AppRun.idleUntil(() -> AppRun.tapInSight(settings.get().findViewById(com.telbenex.useraccount.R.id.tile_bind_email)), 10000));

        // the page says what to enter, its field (with its hint) above Send Code
        Intent request = AppRun.started(TrojanActivity.class);
        Activity link = AppRun.open(request);
        // Moves the settings to the stopped state, as the system would once the link page covers
        // them.
        settings.pause().stop();
        View root = link.getWindow().getDecorView();
        assertTrue("shown: " + AppRun.texts(root), AppRun.texts(root).contains(link.getString(R.string.account_bind_email_title)));
        RoundInputTile field = link.findViewById(R.id.input_email_address);
        View send = link.findViewById(R.id.btn_send_code);
        EditText input = field.findViewById(com.evtedex.commonlib.R.id.edit_text);
        // getHint returns a CharSequence, and String.valueOf turns it into a comparable string
        // (the text "null" when no hint is set).
        assertEquals(link.getString(R.string.common_input_email_hint), String.valueOf(input.getHint()));
        // The field must be tappable and must end at or above the top of the send button.
        assertTrue(AppRun.tappable(field) && field.getBottom() <= send.getTop());
        input.setText(EMAIL);
        // Counts the server requests made so far, so that only those after the tap are searched.
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.tap(send));
        assertTrue("server saw " + AppRun.requestsSince(mark),
                AppRun.idleUntil(() -> AppRun.requestsSince(mark).contains("POST api/v3/app/tools/logged/sms"), 10000));

        Intent codeRequest = AppRun.started(TrojanActivity.class);
        Activity code = AppRun.open(codeRequest);
        // The code page must show the address the code went to.
        assertTrue("shown: " + AppRun.texts(code.getWindow().getDecorView()), AppRun.texts(code.getWindow().getDecorView()).contains(EMAIL));
        // the code field's own text box lies over its digit boxes
        ViewGroup codeField = code.findViewById(R.id.captcha_code_view);
        ((EditText) codeField.getChildAt(codeField.getChildCount() - 1)).setText("123456");
        // No submit is tapped; setting the full code is expected to make the page check it and
        // finish.
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(code::isFinishing, 15000));
        // assertSame shows that the new e-mail now leads to the very same user object.
        assertSame(user, AppRun.server.state().findUser(EMAIL));

        // each page hands its result back, and the settings show the address
        shadowOf(link).receiveResult(codeRequest, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        // The link page closes once it receives the code page's result.
        assertTrue(link.isFinishing());
        // Restart, then deliver the result, then resume: the order in which the system brings the
        // settings back.
        settings.restart();
        shadowOf(settings.get()).receiveResult(request, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        settings.resume();
        View shown = settings.get().getWindow().getDecorView();
        assertTrue("settings show: " + AppRun.texts(shown), AppRun.idleUntil(() -> AppRun.texts(shown).contains(EMAIL), 15000));
    }

    @Test
    public void mobileCodePageMadeForANumberAsksTheCodeForThatNumberAndItsAreaCode() {
        // The fragment is created but never attached; buildSendSmsParams is read from the
        // arguments given to newInstance.
        VerifyMobileCaptchaFragment page = VerifyMobileCaptchaFragment.Companion.newInstance(MOBILE, MobileCountryCode.USA);
        SMSReqModel send = page.buildSendSmsParams();
        assertEquals(MOBILE, send.userName);
        assertEquals(MobileCountryCode.USA.id, send.areaCodeId);
    }
}
