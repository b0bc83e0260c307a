package com.evtedex.anno;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.telbenex.useraccount.account.help.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** Job 6: when the chosen server line fails the app warns that it is unstable; switching to a working line reaches the server again. */
@RunWith(RobolectricTestRunner.class)
public class SwitchDomainTest extends ServerRun {

    @After
    public void backToTheServer() {
        DomainHelper.switchDomainManual(AppRun.server.baseUrl());
    }

    @Test
    public void failingLineIsReportedAndSwitchingLinesRecovers() throws Exception {
        Activity start = AppRun.launch();
        assertNotNull("the start opens no screen; server saw " + AppRun.server.requests(), AppRun.nextStarted(20000));
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String dead = AppRun.server.baseUrl().replaceFirst(":\\d+", ":" + port);
        DomainHelper.switchDomainManual(dead);
        assertTrue(DeURLConstant.JMSHost, DeURLConstant.JMSHost.contains(":" + port));
        String unstable = start.getString(com.evtedex.commonlib.R.string.Line_UnstableRemain);
        Intent about = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        // Each about page asks the line for the newest version; two failures in a row raise the warning.
        AppRun.open(about);
        if (!AppRun.idleUntil(() -> warned(unstable), 5000)) {
            AppRun.open(about);
        }
        assertTrue("no unstable-line warning: " + AppRun.shownTexts() + " toast " + AppRun.toastText(),
                AppRun.idleUntil(() -> warned(unstable), 15000));

        DomainHelper.switchDomainManual(AppRun.server.baseUrl());
        int mark = AppRun.server.requests().size();
        AppRun.open(about);
        assertTrue("the switched line is not asked; server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> AppRun.requestsSince(mark).stream().anyMatch(r -> r.contains("api/v2/config/dictionary")), 15000));
    }

    /** Whether the warning shows in a screen or in the toast the app fell back to. */
    private static boolean warned(String message) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return AppRun.shownTexts().contains(message) || (toast != null && toast.getView() != null && allTexts(toast.getView()).contains(message));
    }

    private static java.util.List<String> allTexts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
