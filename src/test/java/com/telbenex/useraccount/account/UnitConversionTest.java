/*
 * Robolectric tests of converting a SPAC unit position from its detail screen. openDetail logs the
 * holder in and builds the position's detail, and convertNow waits for and taps the convert button
 * and returns the application form. Each test fills the units field and submits, then checks the
 * screen texts and the server State: its conversion list, cash, sellable units, and the positions
 * after the clock is moved forward. Clock shifts and the conversion made by the rebuild test are
 * undone in finally blocks.
 */
package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.Duration;

/**
 * A SPAC unit position's detail offers to convert the units; the application, its fee paid,
 * holds the units until its day, when they become the SPAC's shares and warrants.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest extends ServerRun {

    /**
     * The test account that holds the SPAC units.
     */
    private static final String USER = "spac@example.com";

    @Test
    public void unitPositionsDetailConvertsUnitsAndListsTheRequestUntilItsDay() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser(USER);
        // Saved so the fee's deduction can be checked against it.
        BigDecimal cash = user.cash;
        ActivityController<PositionDetailStockActivity> detail = openDetail("SPCXU");
        View screen = detail.get().getWindow().getDecorView();

        Activity apply = convertNow(detail.get());
        View form = apply.getWindow().getDecorView();
        // what the holding allows: all 300 units, the fee and the day
        String day = state.conversionDate().toString();
        assertTrue("shown: " + AppRun.texts(form), AppRun.idleUntil(() -> AppRun.texts(form).contains("300")
                && AppRun.texts(form).contains("$" + State.UNIT_CONVERSION_FEE.toPlainString()) && AppRun.texts(form).contains(day), 10000));
        HintEditText units = apply.findViewById(R.id.edit_convert_shares);
        units.getEditText().setText("100");
        assertTrue(AppRun.tapInSight(apply.findViewById(R.id.btn_submit)));
        // The submitted page opens in a TrojanActivity named by its class name.
        View submitted = AppRun.open(AppRun.started("com.evtedex.commonlib.activitys.TrojanActivity")).getWindow().getDecorView();
        assertTrue("shown: " + AppRun.texts(submitted), AppRun.idleUntil(() -> AppRun.texts(submitted).contains(apply.getString(R.string.spac_submitted)), 10000));
        assertEquals(1, user.unitConversions.size());
        // compareTo ignores scale, so the check passes when cash fell by exactly the fee, whatever
        // the scale.
        assertEquals(0, cash.subtract(State.UNIT_CONVERSION_FEE).compareTo(user.cash));

        // back on the detail: the request listed, 200 units left to convert
        detail.pause().resume();
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.texts(screen).contains(day)
                && AppRun.texts(screen).contains("100") && AppRun.texts(screen).contains("Pending"), 10000));
        // Of the 300 units, the 100 under conversion are no longer sellable, which leaves 200.
        assertEquals(0, new BigDecimal("200").compareTo(state.sellable(user, "SPCXU")));

        // on its day (at most four days on) the 100 units are one share and half a warrant each
        Clock clock = state.clock;
        try {
            // Four days on passes the conversion day, so the state completes the request when the
            // detail reloads.
            state.clock = Clock.offset(clock, Duration.ofDays(4));
            detail.pause().resume();
            assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> !AppRun.texts(screen).contains("Pending"), 10000));
            // 200 units remain, the 100 converted became 100 shares of SPCX, and at half a warrant
            // each, 50 of SPCXW.
            assertEquals(0, new BigDecimal("200").compareTo(user.positions.get("SPCXU").quantity));
            assertEquals(0, new BigDecimal("100").compareTo(user.positions.get("SPCX").quantity));
            assertEquals(0, new BigDecimal("50").compareTo(user.positions.get("SPCXW").quantity));
        } finally {
            // The real clock is restored even if an assertion fails, so later tests are not dated
            // four days ahead.
            state.clock = clock;
        }
    }

    @Test
    public void moreUnitsThanHeldAreRefusedAtTheField() throws Exception {
        ActivityController<PositionDetailStockActivity> detail = openDetail("SPCXU");
        Activity apply = convertNow(detail.get());
        BigDecimal held = AppRun.server.state().sellable(AppRun.server.state().findUser(USER), "SPCXU");
        // stripTrailingZeros then toPlainString turns a holding such as 300.00 into "300", as the
        // message shows it.
        String refusal = "You can convert at most " + held.stripTrailingZeros().toPlainString() + " units.";
        HintEditText units = apply.findViewById(R.id.edit_convert_shares);
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(apply.getWindow().getDecorView()).contains(held.stripTrailingZeros().toPlainString()), 10000));
        // One unit more than the sellable holding has to be refused.
        units.getEditText().setText(held.add(BigDecimal.ONE).toPlainString());
        assertTrue(AppRun.tapInSight(apply.findViewById(R.id.btn_submit)));
        // The refusal is looked for among all texts AppRun.shownTexts reports, not only the form's
        // own view.
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> String.join("\n", AppRun.shownTexts()).contains(refusal), 10000));
        // The refused request must leave no conversion on record.
        assertTrue(AppRun.server.state().findUser(USER).unitConversions.isEmpty());
    }

    @Test
    public void submittedPageRebuiltByATurnOfTheDeviceStaysOpen() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        Activity apply = convertNow(openDetail("SPCXU").get());
        try {
            ((HintEditText) apply.findViewById(R.id.edit_convert_shares)).getEditText().setText("1");
            assertTrue(AppRun.tapInSight(apply.findViewById(R.id.btn_submit)));
            // Builds the submitted page from the intent the submit started, then recreates it the
            // way a device turn does.
            ActivityController<TrojanActivity> submitted = Robolectric.buildActivity(TrojanActivity.class, AppRun.started(TrojanActivity.class)).setup();
            submitted.recreate();
            assertFalse(submitted.get().isFinishing());
            assertTrue(AppRun.texts(submitted.get().getWindow().getDecorView()).contains(apply.getString(R.string.spac_submitted)));
        } finally {
            // Cancels the one-unit request so later tests see the full holding.
            AppRun.server.state().cancelConversions(user, "SPCXU");
        }
    }

    /** Logs the SPAC holder in and opens the position's detail from the Account tab's positions. */
    private static ActivityController<PositionDetailStockActivity> openDetail(String symbol) throws Exception {
        Activity main = AppRun.open(AppRun.logIn(USER, State.DEMO_PASSWORD));
        // PositionDetailTest.openRow taps the position's row and returns the intent used to build
        // the detail activity.
        return Robolectric.buildActivity(PositionDetailStockActivity.class, PositionDetailTest.openRow(main, symbol, PositionDetailStockActivity.class)).setup();
    }

    /** Taps the detail's Convert now once the server offers it; returns the application form it opens. */
    private static Activity convertNow(Activity detail) throws Exception {
        assertTrue("shown: " + AppRun.texts(detail.getWindow().getDecorView()), AppRun.idleUntil(() -> {
            // The button shows only once the server's data offers the conversion; it is checked
            // for both presence and visibility.
            View convert = detail.findViewById(R.id.btn_convert_now);
            return convert != null && convert.isShown();
        }, 10000));
        assertTrue(AppRun.tapInSight(detail.findViewById(R.id.btn_convert_now)));
        Activity apply = AppRun.open(AppRun.started("com.evtedex.commonlib.activitys.TrojanActivity"));
        // A wait of half a second with the result ignored, so the form can load before it is
        // returned.
        AppRun.idleUntil(() -> false, 500);
        return apply;
    }
}
