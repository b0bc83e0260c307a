package com.telbenex.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.telbenex.useraccount.account.activity.ConfirmAuthActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A web page's login QR code scanned in the app logs the web page in once the user
 * confirms. The scan screen itself (ScanQrCodeActivity) can't open under Robolectric: its ML Kit
 * decoder needs Google Play services and a camera. A push carrying the code's link reaches the same
 * confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest extends LoggedInRun {

    public ScanLoginTest() {
        super("demo@example.com");
    }

    @Test
    public void confirmedScanLogsTheWebPageInAndTheUsedCodeIsRefused() throws Exception {
        AppRun.open(afterLogin);
        State.WebLogin web = AppRun.server.state().newWebLogin();
        Activity confirm = scan(web.token);
        View button = confirm.findViewById(R.id.btn_confirm);
        assertTrue("no confirm button; server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> button.getVisibility() == View.VISIBLE, 30000));
        assertEquals("scanned", web.status);
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.tap(button));
        assertTrue("web login " + web.status + "; server saw " + AppRun.requestsSince(mark) + "; shown " + AppRun.shownTexts(),
                AppRun.idleUntil(() -> "confirmed".equals(web.status) && confirm.isFinishing(), 30000));
        assertEquals(AppRun.server.state().findUser("demo@example.com").userId, web.userId);
        String message = confirm.getString(R.string.app_qr_code_authorization_successful);
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().equals(message), 5000));

        // the same code again is refused with the server's message
        Activity again = scan(web.token);
        String expired = "This QR code has expired. Refresh the web page and scan again.";
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(again.getWindow().getDecorView()).contains(expired), 30000));
        assertEquals(View.GONE, again.findViewById(R.id.btn_confirm).getVisibility());
    }

    /** A push carries the web page's login link (the scanner needs a camera); returns the confirm screen its tap opens. */
    private static Activity scan(String token) throws Exception {
        AppRun.tapPush("Log in on the web", "bbae://webLogin?token=" + token);
        return AppRun.open(AppRun.started(ConfirmAuthActivity.class));
    }
}
