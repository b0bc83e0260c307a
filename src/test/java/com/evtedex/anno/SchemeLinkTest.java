package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;

import com.evtedex.commonlib.activitys.SchemeActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: a bbae:// link handed to the scheme screen opens the screen the link names. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest extends ServerRun {

    @Test
    public void schemeLinkOpensTheRoutedScreen() throws Exception {
        Activity start = AppRun.launch();
        assertNotNull("the start opens no screen; server saw " + AppRun.server.requests(), AppRun.nextStarted(20000));
        SchemeActivity.start(start, SchemeDispatcher.USER_LOGIN, new Bundle(), 0, 0);
        Activity scheme = AppRun.open(AppRun.started(SchemeActivity.class));
        AppRun.started(com.telbenex.userset.activity.login.LoginActivity.class);
        // With no result awaited the scheme screen closes itself after the link is sent on.
        assertEquals(true, AppRun.idleUntil(scheme::isFinishing, 10000));
    }
}
