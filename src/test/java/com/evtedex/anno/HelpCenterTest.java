package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.telbenex.useraccount.account.help.AboutActivity;
import com.telbenex.useraccount.account.help.HelpCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the help centre opened through the app's route leads to the about page, which checks the version with the server. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest extends ServerRun {

    @Test
    public void helpCentreOpensAboutWhichChecksTheVersion() throws Exception {
        Activity start = AppRun.launch();
        assertNotNull("the start opens no screen; server saw " + AppRun.server.requests(), AppRun.nextStarted(20000));
        SchemeDispatcher.sendScheme(start, 0, SchemeDispatcher.APP_HELP_CENTER);
        Activity help = AppRun.open(AppRun.started(HelpCenterActivity.class));
        assertTrue(AppRun.texts(help.getWindow().getDecorView()).toString(),
                AppRun.texts(help.getWindow().getDecorView()).contains(help.getString(com.telbenex.useraccount.R.string.account_help)));
        help.findViewById(com.telbenex.useraccount.R.id.about_us).performClick();
        int mark = AppRun.server.requests().size();
        Activity about = AppRun.open(AppRun.started(AboutActivity.class));
        String version = AppRun.text(about, com.telbenex.useraccount.R.id.about_versionname);
        assertTrue("the about page shows no version", version.length() > 0);
        assertTrue("the about page asks the server for no version; server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> AppRun.requestsSince(mark).stream().anyMatch(r -> r.contains("api/v2/config/dictionary")), 15000));
    }
}
