package com.telbenex.useraccount.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ViewUtil;
import com.telbenex.useraccount.R;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 31: account settings changed through their screens take effect in the app or reach the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends LoggedInRun {

    public AccountSettingsTest() {
        super(USER);
    }

    private static final String USER = "demo@example.com";
    private Activity main;

    @Before
    public void openMain() throws Exception {
        main = AppRun.open(afterLogin);
    }

    @Test
    public void languageChosenInTheSettingsBecomesTheAppsLanguage() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.account_langvage).performClick();
        Activity language = AppRun.open(AppRun.started(AccountLangActivity.class.getName()));
        assertTrue(((CheckedTextView) language.findViewById(R.id.check_en)).isChecked());
        try {
            language.findViewById(R.id.lang_es_lay).performClick();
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
        assertFalse(user.skipOrderPreview);
        Activity settings = openSettings();
        settings.findViewById(R.id.tile_trade_preference).performClick();
        Activity preferences = AppRun.open(AppRun.started("com.evtedex.commonlib.activitys.TrojanActivity"));
        ToggleButton skip = toggle(preferences.findViewById(R.id.tile_skip_preview));
        try {
            // the switch takes a tap once the saved settings have loaded
            assertTrue(AppRun.idleUntil(skip::isEnabled, 15000));
            assertFalse(skip.isToggleOn());
            skip.performClick();
            assertTrue("server: " + user.skipOrderPreview, AppRun.idleUntil(() -> user.skipOrderPreview && skip.isToggleOn(), 10000));
        } finally {
            // orders placed by the next tests go through their preview again
            user.skipOrderPreview = false;
        }
    }

    /** The switch of a settings row (a spinner may hold it while the row loads). */
    private static ToggleButton toggle(View row) {
        if (row instanceof ToggleButton) return (ToggleButton) row;
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                ToggleButton found = toggle(((ViewGroup) row).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the settings through the route the account tab uses. */
    private Activity openSettings() throws Exception {
        SchemeDispatcher.sendScheme(main, SchemeDispatcher.USER_MAIN);
        return AppRun.open(AppRun.started(AccountSetActivity.class.getName()));
    }
}
