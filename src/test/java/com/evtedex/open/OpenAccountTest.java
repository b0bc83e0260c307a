package com.evtedex.open;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 38: a user without an account opens one. After the login the main screen sends such a user to
 * the account-opening request, which opens the opening pages (a Flutter page).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest extends LoggedInRun {

    public OpenAccountTest() {
        super("new@example.com");
    }

    @Test
    public void mainScreenSendsAUserWithoutAccountToTheOpeningPages() throws Exception {
        AppRun.open(afterLogin);
        AppRun.open(AppRun.started("com.evtedex.open.activity.OpenRequestActivity"));
        Intent next = AppRun.started("com.evtedex.hybridflutter.HyFlutterActivity");
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("open_account"));
    }
}
