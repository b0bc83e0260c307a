package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.MarginIntroduceActivity;
import com.telbenex.useraccount.account.activity.MarginOpenAgreementActivity;
import com.telbenex.useraccount.account.activity.MarginOpenResultActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Job 28: the margin upgrade from the account tab: introduction, agreement and signature, application filed. */
@RunWith(RobolectricTestRunner.class)
public class MarginAccountTest extends ServerRun {

    private static final String USER = "demo@example.com";

    @Test
    public void upgradeFromTheAccountTabSignsTheAgreementAndFilesTheApplication() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        assertEquals(-1, user.marginStatus);
        try {
            Activity intro = openIntroduction(USER);
            assertTrue(AppRun.tap(intro.findViewById(R.id.open_margin_bt)));
            Activity agreement = AppRun.open(AppRun.started(MarginOpenAgreementActivity.class));

            // the agreement's submit opens the signature dialog once the agreement and the signature are loaded
            assertTrue("server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> {
                if (!(ShadowDialog.getLatestDialog() instanceof com.evtedex.commonlib.view.sign.ImageViewDialog)) {
                    assertTrue(AppRun.tap(agreement.findViewById(R.id.login_button)));
                }
                Dialog sign = ShadowDialog.getLatestDialog();
                return sign instanceof com.evtedex.commonlib.view.sign.ImageViewDialog && sign.isShowing()
                        && sign.findViewById(R.id.positiveButton).hasOnClickListeners();
            }, 15000));
            assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)));

            AppRun.started(MarginOpenResultActivity.class);
            assertEquals(1, user.marginStatus);
        } finally {
            user.marginStatus = -1;
        }
    }

    @Test
    public void accountBelowTheMinimumEquityIsRefusedWithTheOfferToDeposit() throws Exception {
        // the server's small account
        State.User user = AppRun.server.state().findUser("intl@example.com");
        Activity intro = openIntroduction(user.email);
        assertTrue(AppRun.tap(intro.findViewById(R.id.open_margin_bt)));
        String refusal = AppRun.server.state().checkMarginUpgrade(user);
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(refusal), 10000));
        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), intro.getString(R.string.open_option_deposit)));
        Intent deposit = AppRun.nextScreen(15000);
        assertNotNull("no screen was opened", deposit);
        assertTrue(String.valueOf(deposit), deposit.getComponent().getClassName().startsWith("com.evtedex.transfer."));
        assertEquals(-1, user.marginStatus);
    }

    /** Logs in and taps the account tab's margin row; returns the introduction it opens, its content shown. */
    private static Activity openIntroduction(String user) throws Exception {
        Activity main = AppRun.open(AppRun.logIn(user, State.DEMO_PASSWORD));
        View screen = main.getWindow().getDecorView();
        assertTrue(AppRun.click(screen, main.getString(com.evtedex.anno.R.string.nav_account)));
        assertTrue(AppRun.idleUntil(() -> {
            View row = main.findViewById(R.id.account_status_open_margin);
            return row != null && row.isShown();
        }, 15000));
        assertTrue(AppRun.tapInSight(main.findViewById(R.id.account_status_open_margin)));
        Activity intro = AppRun.open(AppRun.started(MarginIntroduceActivity.class));
        assertTrue(AppRun.idleUntil(() -> {
            View open = intro.findViewById(R.id.open_margin_bt);
            return open != null && open.isShown();
        }, 10000));
        return intro;
    }
}
