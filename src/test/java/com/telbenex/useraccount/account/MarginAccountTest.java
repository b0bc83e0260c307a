/*
 * Drives the app under Robolectric against the local server's in-memory State to check the margin
 * upgrade and the day-trade page. The upgrade test goes from the account tab to the introduction,
 * the agreement and the signature dialog, then reads the user's marginStatus change from -1 to 1.
 * The refusal test takes the expected text from the server's own check and follows the dialog's
 * deposit option. The day-trade test places two filled orders straight on the server State, then
 * opens the page. Each test that changes a user's fields puts them back in a finally block.
 */
package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.MarginDayTradeActivity;
import com.telbenex.useraccount.account.activity.MarginIntroduceActivity;
import com.telbenex.useraccount.account.activity.MarginOpenAgreementActivity;
import com.telbenex.useraccount.account.activity.MarginOpenResultActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/** The margin upgrade from the account tab: introduction, agreement and signature, application filed; the day trades left and their page. */
@RunWith(RobolectricTestRunner.class)
public class MarginAccountTest extends ServerRun {

    private static final String USER = "demo@example.com";

    @Test
    public void upgradeFromTheAccountTabSignsTheAgreementAndFilesTheApplication() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        // The test reads marginStatus on the object findUser returned, so the final assertion sees
        // the upgrade only if the server updates this same object.
        assertEquals(-1, user.marginStatus);
        try {
            Activity intro = openIntroduction(USER);
            assertTrue(AppRun.tap(intro.findViewById(R.id.open_margin_bt)));
            Activity agreement = AppRun.open(AppRun.started(MarginOpenAgreementActivity.class));

            // the agreement's submit opens the signature dialog once the agreement and the signature are loaded
            assertTrue("server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> {
                // Submit is tapped again on each poll until the signature dialog appears, because
                // a tap made before the agreement and signature load does not open it.
                if (!(ShadowDialog.getLatestDialog() instanceof com.evtedex.commonlib.view.sign.ImageViewDialog)) {
                    assertTrue(AppRun.tap(agreement.findViewById(R.id.login_button)));
                }
                Dialog sign = ShadowDialog.getLatestDialog();
                // The positive button must also have its listener before the test goes on, because
                // a tap before that would not submit.
                return sign instanceof com.evtedex.commonlib.view.sign.ImageViewDialog && sign.isShowing()
                        && sign.findViewById(R.id.positiveButton).hasOnClickListeners();
            }, 15000));
            assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)));

            // Waiting for the result screen means the server has handled the submission before
            // marginStatus is read.
            AppRun.started(MarginOpenResultActivity.class);
            assertEquals(1, user.marginStatus);
        } finally {
            // Setting marginStatus back to -1 lets later tests and reruns find the user not yet
            // applied.
            user.marginStatus = -1;
        }
    }

    @Test
    public void accountBelowTheMinimumEquityIsRefusedWithTheOfferToDeposit() throws Exception {
        // the server's small account
        State.User user = AppRun.server.state().findUser("intl@example.com");
        Activity intro = openIntroduction(user.email);
        assertTrue(AppRun.tap(intro.findViewById(R.id.open_margin_bt)));
        // The refusal comes from the server's own check on the same user, so the test expects
        // whatever reason the server gives for this account.
        String refusal = AppRun.server.state().checkMarginUpgrade(user);
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(refusal), 10000));
        // The option is looked up inside the latest dialog's window, because that dialog shows the
        // refusal.
        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), intro.getString(R.string.open_option_deposit)));
        Intent deposit = AppRun.nextScreen(15000);
        assertNotNull("no screen was opened", deposit);
        // Only the package is checked, so any screen of the transfer module counts as the deposit
        // flow.
        assertTrue(String.valueOf(deposit), deposit.getComponent().getClassName().startsWith("com.evtedex.transfer."));
        assertEquals(-1, user.marginStatus);
    }

    @Test
    public void dayTradePageCountsADayTradeOfThreeInFiveBusinessDays() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser("margin@example.com");
        BigDecimal cash = user.cash;
        // The order count marks where this test's orders start, so the finally block removes only
        // those.
        int orders = user.orders.size();
        AppRun.setClockOnLastWeekday(11, 0);
        try {
            // below $25,000 of equity, a share of AAPL bought and sold in one day: a day trade, two left on each of the five days
            user.cash = new BigDecimal("20000.00");
            // A buy and then a sell of the same share, each asserted FILLED, make the round trip
            // that counts as one day trade.
            for (int side : new int[] {State.BUY, State.SELL}) {
                State.Order o = new State.Order();
                o.symbol = "AAPL";
                o.side = side;
                o.type = "MARKET";
                o.quantity = BigDecimal.ONE;
                assertEquals(State.FILLED, state.place(user, o).status);
            }
            // the Account tab the app builds has no day-trade row: the page is opened as that row opens it
            Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
            Activity page = AppRun.open(new Intent(main, MarginDayTradeActivity.class));
            View shown = page.getWindow().getDecorView();
            RecyclerView history = page.findViewById(R.id.recyclerview);
            // The text is "2" followed by the times label. It must appear exactly four times, once
            // for each following business day. Today's row shows "2" and the date as separate
            // texts, so it is matched as that adjacent pair.
            String times = "2" + page.getString(R.string.stock_gfv_info_times);
            // today's count, the next four business days' below it; the history lists the day trade
            List<String> today = Arrays.asList("2", state.nyDate().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            boolean listed = AppRun.idleUntil(() -> Collections.indexOfSubList(AppRun.texts(shown), today) >= 0
                    && Collections.frequency(AppRun.texts(shown), times) == 4 && history.getChildCount() == 1 && AppRun.texts(history).contains("AAPL"), 10000);
            assertTrue("shown: " + AppRun.texts(shown), listed);
        } finally {
            // Clearing from the saved index removes only the two orders placed here, and cash goes
            // back to its saved value.
            user.orders.subList(orders, user.orders.size()).clear();
            user.cash = cash;
        }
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
