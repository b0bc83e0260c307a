package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.help.AboutActivity;
import com.telbenex.useraccount.account.help.AppWebActivity;
import com.telbenex.useraccount.account.help.HelpCenterActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The account tab's help entry opens the help centre, whose rows read their titles; the FAQ
 * row opens the server's FAQ page, and the about page's update check finds the app up to date, or
 * offers a newer version the server holds in its update dialog; its share sheet copies the
 * page's link or hands it to the share chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest extends ServerRun {

    @Test
    public void helpCentreRowsOpenTheFaqAndTheAboutPagesUpdateCheck() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(main, main.getString(R.string.account_list_help));
        Activity help = AppRun.open(AppRun.started(HelpCenterActivity.class));
        View rows = help.getWindow().getDecorView();
        List<String> shown = AppRun.texts(rows);
        for (int title : new int[] {R.string.about_us, R.string.account_charge, R.string.account_help, R.string.common_privacy_policy}) {
            assertTrue(help.getString(title) + " not in " + shown, shown.contains(help.getString(title)));
        }

        assertTrue(AppRun.click(help.findViewById(R.id.account_helpcenter), help.getString(R.string.account_help)));
        Intent faq = AppRun.started(AppWebActivity.class);
        WebView page = AppRun.open(faq).findViewById(com.evtedex.commonlib.R.id.webView);
        assertEquals(AppRun.server.baseUrl() + "faq/", shadowOf(page).getLastLoadedUrl());

        assertTrue(AppRun.click(rows, help.getString(R.string.about_us)));
        Activity about = AppRun.open(AppRun.started(AboutActivity.class));
        // the check the page makes on opening is silent; a tap on "check update" says the result
        String latest = about.getString(R.string.app_update_already_latest_version);
        assertTrue("toast: " + AppRun.toastText(), AppRun.idleUntil(() -> {
            AppRun.click(about.getWindow().getDecorView(), about.getString(R.string.about_check_update));
            return latest.equals(AppRun.toastText());
        }, 15000));

        // with a newer version offered, the check opens the update dialog, which downloads from the server's page
        State state = AppRun.server.state();
        String offered = state.androidCurrentVersion;
        state.androidCurrentVersion = "99.0.0";
        try {
            String title = about.getString(com.evtedex.commonlib.R.string.update_title);
            assertTrue("toast: " + AppRun.toastText(), AppRun.idleUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) return AppRun.texts(dialog.getWindow().getDecorView()).contains(title);
                AppRun.click(about.getWindow().getDecorView(), about.getString(R.string.about_check_update));
                return false;
            }, 15000));
            assertEquals(latest, AppRun.toastText());
        } finally {
            state.androidCurrentVersion = offered;
        }

        // the share sheet's Copy copies the page's link, and More hands it to the system's share chooser
        assertTrue(AppRun.click(about.getWindow().getDecorView(), about.getString(R.string.share)));
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.clickInTopWindow(about.getString(R.string.copy)), 5000));
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(AppRun.idleUntil(clipboard::hasPrimaryClip, 5000));
        AppRun.idleUntil(() -> false, 1100); // the share button takes one tap a second
        assertTrue(AppRun.click(about.getWindow().getDecorView(), about.getString(R.string.share)));
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.clickInTopWindow(about.getString(R.string.about_share_more)), 5000));
        Intent chooser = AppRun.nextStarted(5000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shared.getStringExtra(Intent.EXTRA_TEXT), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
