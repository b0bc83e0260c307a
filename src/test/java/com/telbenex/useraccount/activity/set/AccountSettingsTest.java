/*
 * Robolectric tests that drive the account settings screens against the local server, whose State
 * objects they read and change directly. Each test logs a user in through settingsIntent, taps its
 * way to a screen, and opens every activity that tap starts with AppRun. It then checks either the
 * shown texts or the server's record of the user. When one screen starts another for a result, the
 * test hands the child's result code and intent back to the parent with receiveResult. Shared
 * state that a test changes, such as user fields, the app language or the number style, is put
 * back in a finally block so the next test starts from the defaults.
 */
package com.telbenex.useraccount.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.utils.StorageHelper;
import com.evtedex.commonlib.utils.ViewUtil;
import com.facebook.login.LoginManager;
import com.telbenex.useraccount.R;
import com.telbenex.userset.activity.login.VerifyPwdEmallActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The account settings show the W-8BEN that runs out (renewed through its review) and the
 * bound sign-ins, where Facebook is linked and unlinked; settings changed through their screens (language, number grouping, trade
 * preferences) take effect in the app or reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends ServerRun {

    /**
     * The demo user, used by every test here except the W-8BEN one, which reads another user's
     * form.
     */
    private static final String USER = "demo@example.com";

    @Test
    public void expiringW8benIsRenewedThroughItsReviewAndTheBoundSignInsAreListed() throws Exception {
        State.User user = AppRun.server.state().findUser("intl@example.com");
        // Kept so the finally block can restore the expiry that the renewal pushes forward;
        // otherwise later tests would find the form already renewed.
        java.time.LocalDate expires = user.w8.expiresOn;
        try {
            // The settings are built with a controller rather than opened, so the test can pause
            // and resume this same instance after the renewal.
            ActivityController<AccountSetActivity> settings = Robolectric.buildActivity(AccountSetActivity.class, settingsIntent(user.email)).setup();
            View w8 = settings.get().findViewById(R.id.tile_w_8_ben);
            String expiring = settings.get().getString(R.string.w_8_ben_time);
            // The tile's text comes from a server answer, so the test waits for it instead of
            // reading it at once.
            assertTrue("shown: " + AppRun.texts(w8), AppRun.idleUntil(() -> w8.isShown() && AppRun.texts(w8).contains(expiring), 15000));
            assertTrue(AppRun.tapInSight(w8));
            Activity notice = AppRun.open(AppRun.started(W8benUpdateNoticeActivity.class));
            View details = notice.getWindow().getDecorView();
            assertTrue("shown: " + AppRun.texts(details), AppRun.idleUntil(() ->
                    AppRun.texts(details).contains(user.fullName()) && AppRun.texts(details).contains(user.w8.citizenship), 10000));
            // The preview starts the PDF review for a result, and that request intent is kept so
            // its result can be handed back below.
            assertTrue(AppRun.tap(notice.findViewById(R.id.btn_preview)));
            Intent review = AppRun.started(W8benPdfActivity.class);
            Activity pdf = AppRun.open(review);
            assertTrue(AppRun.tap(pdf.findViewById(R.id.btn_confirm)));
            assertTrue("server saw " + AppRun.server.requests(), AppRun.idleUntil(pdf::isFinishing, 10000));
            // The renewal moves the expiry more than two years past the saved date, so a form
            // stored as expiring next month must now end over two years and a month away.
            assertTrue(user.w8.expiresOn.isAfter(expires.plusYears(2)));
            // The notice finishes only once it receives the PDF screen's result, so the assertion
            // that follows depends on this call.
            shadowOf(notice).receiveResult(review, shadowOf(pdf).getResultCode(), shadowOf(pdf).getResultIntent());
            assertTrue(notice.isFinishing());
            // back on the settings, the renewed form asks for nothing more
            settings.pause().resume();
            assertTrue("shown: " + AppRun.texts(w8), AppRun.idleUntil(() -> !w8.isShown(), 15000));

            assertTrue(AppRun.tapInSight(settings.get().findViewById(R.id.tile_third_manager)));
            Activity signIns = AppRun.open(AppRun.started(ThirdAuthManagerActivity.class));
            View google = signIns.findViewById(R.id.tile_google);
            View facebook = signIns.findViewById(R.id.tile_facebook);
            String notBound = signIns.getString(R.string.userset_not_bound);
            // The user's bound sign-ins are keyed by number: key 2 holds the Google account name,
            // and key 3 holds Facebook, which is absent at first and so shows as not bound.
            assertTrue("google: " + AppRun.texts(google) + ", facebook: " + AppRun.texts(facebook), AppRun.idleUntil(() ->
                    AppRun.texts(google).contains(user.thirdParties.get(2)) && AppRun.texts(facebook).contains(notBound), 10000));
            // the rows are on the screen, not 0 px beside the refresh view
            assertTrue(AppRun.tappable(google) && AppRun.tappable(facebook));
        } finally {
            user.w8.expiresOn = expires;
        }
    }

    /**
     * Linked Accounts: Facebook is linked through the device's Facebook sign-in, then
     * unlinked from its detail once the code sent to the user is checked.
     */
    @Test
    public void facebookIsLinkedFromTheLinkedAccountsThenUnlinkedAfterTheCodeCheck() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        try {
            Activity settings = openSettings();
            assertTrue(AppRun.tapInSight(settings.findViewById(R.id.tile_third_manager)));
            Activity signIns = AppRun.open(AppRun.started(ThirdAuthManagerActivity.class));
            View facebook = signIns.findViewById(R.id.tile_facebook);
            String notBound = signIns.getString(R.string.userset_not_bound);
            assertTrue("facebook: " + AppRun.texts(facebook), AppRun.idleUntil(() -> AppRun.texts(facebook).contains(notBound), 10000));
            assertTrue(AppRun.tap(facebook));
            assertTrue("facebook: " + AppRun.texts(facebook) + "; server saw " + AppRun.server.requests(),
                    AppRun.idleUntil(() -> AppRun.texts(facebook).contains(LoginManager.ACCOUNT_NAME), 10000));
            // The server keeps the link under key 3, the same key the finally block unbinds.
            assertEquals(LoginManager.ACCOUNT_NAME, user.thirdParties.get(3));

            // its detail unlinks it once the code sent to the user's phone is checked
            assertTrue(AppRun.tap(facebook));
            // The Facebook detail opens in TrojanActivity, and its request intent is kept to
            // return the detail's result to the sign-ins list later.
            Intent detailRequest = AppRun.started(TrojanActivity.class);
            Activity detail = AppRun.open(detailRequest);
            assertTrue(AppRun.tap(detail.findViewById(R.id.btn_un_bound)));
            Intent verifyRequest = AppRun.started(VerifyPwdEmallActivity.class);
            Activity verify = AppRun.open(verifyRequest);
            assertTrue(AppRun.tap(verify.findViewById(R.id.btn_sms_code)));
            AppRun.type(verify, R.id.et_view_sms_code, "123456");
            assertTrue(AppRun.tap(verify.findViewById(R.id.btn_next)));
            assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(verify::isFinishing, 15000));
            // The detail moves on to its unlink tip only after receiving the verification screen's
            // result.
            shadowOf(detail).receiveResult(verifyRequest, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
            // signed in with a password, unlinking leaves the login as it is
            String tip = detail.getString(R.string.userset_unbind_tip_fmt, detail.getString(R.string.userset_facebook));
            assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(tip), 10000));
            assertTrue(AppRun.clickInTopWindow(detail.getString(R.string.useraccount_unlink)));
            assertTrue("server saw " + AppRun.server.requests(), AppRun.idleUntil(detail::isFinishing, 10000));
            // Key 3 being gone from the server's record shows the unlink was sent, not just drawn
            // on screen.
            assertFalse(user.thirdParties.containsKey(3));
            // The list re-reads the Facebook tile only after it gets the detail's result, which is
            // why the check below it can pass.
            shadowOf(signIns).receiveResult(detailRequest, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            assertTrue("facebook: " + AppRun.texts(facebook), AppRun.idleUntil(() -> AppRun.texts(facebook).contains(notBound), 10000));
        } finally {
            // Unbinding in the finally block keeps Facebook from staying linked for later tests
            // when an assertion above fails partway.
            AppRun.server.state().unbind(user, 3);
        }
    }

    @Test
    public void languageChosenInTheSettingsBecomesTheAppsLanguage() throws Exception {
        Activity settings = openSettings();
        assertTrue(AppRun.tap(settings.findViewById(R.id.account_langvage)));
        Activity language = AppRun.open(AppRun.started(AccountLangActivity.class.getName()));
        // English is the starting language that the other tests rely on.
        assertTrue(((CheckedTextView) language.findViewById(R.id.check_en)).isChecked());
        try {
            assertTrue(AppRun.tap(language.findViewById(R.id.lang_es_lay)));
            // The condition never holds, so this call just runs the main looper for 200 ms to let
            // the language change take effect.
            AppRun.idleUntil(() -> false, 200);
            assertEquals("es", ViewUtil.getLocalCode());
            assertTrue(((CheckedTextView) language.findViewById(R.id.check_es)).isChecked());
            assertFalse(((CheckedTextView) language.findViewById(R.id.check_en)).isChecked());
        } finally {
            // the language is the app's own, kept beyond this test: the next tests read English
            ViewUtil.setLanguage(2);
        }
    }

    @Test
    public void skipOrderPreviewSwitchedOnInTheTradePreferencesReachesTheServer() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        // The flag must start off, or the tap below would switch preview back on and the check
        // would fail.
        assertFalse(user.skipOrderPreview);
        Activity settings = openSettings();
        assertTrue(AppRun.tapInSight(settings.findViewById(R.id.tile_trade_preference)));
        Activity preferences = AppRun.open(AppRun.started("com.evtedex.commonlib.activitys.TrojanActivity"));
        ToggleButton skip = toggle(preferences.findViewById(R.id.tile_skip_preview));
        assertTrue(AppRun.texts(preferences.findViewById(R.id.tile_skip_preview)).contains(preferences.getString(R.string.trade_pref_skip_preview)));
        assertTrue(AppRun.texts(preferences.findViewById(R.id.tile_pre_trade_on)).contains(preferences.getString(R.string.trade_pref_extended_hours)));
        try {
            // the switch takes a tap once the saved settings have loaded
            assertTrue(AppRun.idleUntil(skip::isEnabled, 15000));
            assertFalse(skip.isToggleOn());
            assertTrue(AppRun.tap(skip));
            // Both the server flag and the switch's own state must turn on, which shows the tap
            // was sent and the screen followed the answer.
            assertTrue("server: " + user.skipOrderPreview, AppRun.idleUntil(() -> user.skipOrderPreview && skip.isToggleOn(), 10000));
        } finally {
            // orders placed by the next tests go through their preview again
            user.skipOrderPreview = false;
        }
    }

    @Test
    public void tradePreferencesRebuiltByATurnOfTheDeviceStillShowTheirSwitches() throws Exception {
        Activity settings = openSettings();
        assertTrue(AppRun.tapInSight(settings.findViewById(R.id.tile_trade_preference)));
        // The preferences are built from the intent that the settings tap started, so recreate can
        // rebuild that same screen as a device turn would.
        ActivityController<TrojanActivity> preferences = Robolectric.buildActivity(TrojanActivity.class, AppRun.started(TrojanActivity.class)).setup();
        preferences.recreate();
        assertTrue(AppRun.texts(preferences.get().findViewById(R.id.tile_skip_preview)).contains(preferences.get().getString(R.string.trade_pref_skip_preview)));
    }

    @Test
    public void periodGroupingPickedInTheSettingsWritesTheWatchlistsPricesWithADecimalComma() throws Exception {
        Activity settings = openSettings();
        // The grouping tile sits lower in the settings and is scrolled into view before its label
        // is clicked.
        AppRun.scrollTo(settings.findViewById(R.id.tile_number_grouping_style));
        assertTrue(AppRun.click(settings.findViewById(R.id.tile_number_grouping_style), settings.getString(R.string.thousands_separator_style)));
        ActivityController<NumberGroupingSettingActivity> grouping =
                Robolectric.buildActivity(NumberGroupingSettingActivity.class, AppRun.started(NumberGroupingSettingActivity.class)).setup();
        try {
            assertTrue(AppRun.tap(grouping.get().findViewById(R.id.check_full_stop)));
            // leaving the screen stores the style and starts the app again
            grouping.pause().stop().destroy();
            Activity main = AppRun.open(AppRun.nextScreen(15000));
            assertTrue(AppRun.click(main.getWindow().getDecorView(), main.getString(com.evtedex.anno.R.string.nav_watchlist)));
            assertTrue(AppRun.idleUntil(() -> AppRun.watchlist(main) != null && AppRun.watchlist(main).getChildCount() > 0, 15000));
            View aapl = AppRun.watchlistRow(main, "AAPL");
            // The pattern takes digits and periods, then a comma and digits, so "1.234,56" matches
            // while "1,234.56" does not.
            assertTrue("shown: " + AppRun.texts(aapl), AppRun.texts(aapl).stream().anyMatch(t -> t.matches("[\\d.]+,\\d+")));
        } finally {
            // the style is the app's own, kept beyond this test: the next tests read the comma grouping
            StorageHelper.saveBigDecimalFormatStyle(0);
            BBEnvHelper.initDecimalFormatStyle();
        }
    }

    /** The switch of a settings row (a spinner may hold it while the row loads). */
    private static ToggleButton toggle(View row) {
        // Searches depth first and returns the first ToggleButton found, or null when the row
        // holds none.
        if (row instanceof ToggleButton) return (ToggleButton) row;
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                ToggleButton found = toggle(((ViewGroup) row).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs the demo user in and opens the settings from the account tab. */
    private static Activity openSettings() throws Exception {
        // Every caller gets a fresh login as the demo user, so its settings screen starts from
        // that user's server state.
        return AppRun.open(settingsIntent(USER));
    }

    /** Logs the user in and taps the account tab's settings entry; returns the intent it starts. */
    static Intent settingsIntent(String user) throws Exception {
        // Package-private so other tests in this package can open the settings as a user of their
        // choice.
        Activity main = AppRun.open(AppRun.logIn(user, State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(main, main.getString(R.string.account_list_setting));
        // Only the intent is returned; the caller decides whether to open it or build it with a
        // controller.
        return AppRun.started(AccountSetActivity.class);
    }
}
