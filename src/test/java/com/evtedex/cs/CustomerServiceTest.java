package com.evtedex.cs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.anno.R;
import com.evtedex.commonlib.BbEnv;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 46: the online customer service link (olservice) signs the user in to the help-desk chat.
 * The chat service is a stand-in that can't be reached, so the user is told the network failed;
 * a guest is asked to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends ServerRun {

    @Test
    public void customerServiceAsksAGuestToLogInAndSignsAUserInToTheChat() throws Exception {
        AppRun.launch();
        Activity guestMain = AppRun.open(AppRun.nextStarted(20000));
        openCustomerService(guestMain);
        assertToast(guestMain.getString(R.string.trade_qxdl));

        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        openCustomerService(main);
        // the help-desk sign-in fails: the chat service can't be reached here
        assertToast(main.getString(R.string.easeUi_networkfail));
    }

    private static void assertToast(String message) throws InterruptedException {
        boolean shown = AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().equals(message), 15000);
        assertTrue("toast: " + (ShadowToast.getLatestToast() == null ? null : AppRun.toastText()), shown);
    }

    /** Follows the server's customer service link, as a notification or a web page hands it on. */
    private static void openCustomerService(Activity from) {
        assertNotNull(BbEnv.getIns().getServerDispatcher());
        BbEnv.getIns().getServerDispatcher().sendServerScheme(from, BbEnv.getMainScheme() + "://olservice", 0);
    }
}
