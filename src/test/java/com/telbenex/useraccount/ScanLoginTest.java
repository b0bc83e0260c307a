package com.telbenex.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.BbEnv;
import com.telbenex.useraccount.account.activity.ConfirmAuthActivity;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 47: a web page's login QR code scanned in the app logs the web page in once the user
 * confirms. The scan screen itself (ScanQrCodeActivity) can't open under Robolectric: its ML Kit
 * decoder needs Google Play services. The test hands the decoded code on as that screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest extends LoggedInRun {

    public ScanLoginTest() {
        super("demo@example.com");
    }

    private static Activity main;

    @Before
    public void openMain() throws Exception {
        main = AppRun.open(afterLogin);
    }

    @Test
    public void confirmedScanLogsTheWebPageInAndTheUsedCodeIsRefused() throws Exception {
        State.WebLogin web = AppRun.server.state().newWebLogin();
        Activity confirm = scan(web.token);
        View button = confirm.findViewById(R.id.btn_confirm);
        assertTrue("no confirm button; server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> button.getVisibility() == View.VISIBLE, 30000));
        assertEquals("scanned", web.status);
        button.performClick();
        assertTrue(AppRun.idleUntil(() -> "confirmed".equals(web.status) && confirm.isFinishing(), 30000));
        assertEquals(AppRun.server.state().findUser("demo@example.com").userId, web.userId);
        String message = confirm.getString(R.string.app_qr_code_authorization_successful);
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().equals(message), 5000));

        // the same code scanned again is refused with the server's message
        Activity again = scan(web.token);
        String expired = "This QR code has expired. Refresh the web page and scan again.";
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(again.getWindow().getDecorView()).contains(expired), 30000));
        assertEquals(View.GONE, again.findViewById(R.id.btn_confirm).getVisibility());
    }

    /**
     * Hands on the web page's code as the scan screen does with a code read by the camera (an app
     * link goes to the app's link dispatcher); returns the confirm screen the link opens.
     */
    private static Activity scan(String token) throws Exception {
        Bundle fromCamera = new Bundle();
        fromCamera.putBoolean("i3", true);
        BbEnv.getIns().getServerDispatcher().sendServerScheme(main, BbEnv.getMainScheme() + "://webLogin?token=" + token, 0, fromCamera);
        Intent next = AppRun.nextStarted(15000);
        assertNotNull("the code opened nothing", next);
        assertEquals(ConfirmAuthActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }
}
