package com.telbenex.useraccount.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.market.R;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The Account tab's "Good faith violations" row of a cash account lists the sales of
 * shares bought with unsettled cash before it settled, and switches the buying power to settled
 * cash only; the setting changes once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyingPowerSettingTest extends ServerRun {

    @Test
    public void saleOfSharesBoughtWithUnsettledCashIsListedAndTheSettingChangesOnceADay() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        Clock clock = state.clock;
        BigDecimal cash = demo.cash;
        int orders = demo.orders.size();
        State.Position aapl = demo.positions.get("AAPL");
        BigDecimal held = aapl.quantity;
        // 10:00 in New York on the last weekday: the day's trades settle on the next one
        LocalDate day = AppRun.setClockOnLastWeekday(10, 0);
        try {
            synchronized (state) {
                // $1,000 settled: a sale's proceeds pay part of the next buy, whose shares are sold the same day
                demo.cash = new BigDecimal("1000.00");
                trade(state, demo, "AAPL", State.SELL, "5");
                trade(state, demo, "TSLA", State.BUY, "10");
                trade(state, demo, "TSLA", State.SELL, "10");
            }
            Activity main = AppRun.open(AppRun.logIn(demo.email, State.DEMO_PASSWORD));
            AppRun.tapAccountEntry(main, main.getString(R.string.stock_gfv_title));
            Activity screen = AppRun.open(AppRun.started(TrojanActivity.class));
            View root = screen.getWindow().getDecorView();
            String sale = "Sold 10 TSLA on " + day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + ", before the cash that bought them settled";
            String count = "1" + screen.getString(R.string.stock_gfv_info_times);
            assertTrue("shown: " + AppRun.texts(root), AppRun.idleUntil(() -> AppRun.texts(root).containsAll(List.of(sale, count)), 15000));
            CheckedTextView unsettled = screen.findViewById(R.id.stock_gfv_unsettle);
            CheckedTextView settledOnly = screen.findViewById(R.id.stock_gfv_only_cash);
            assertTrue(unsettled.isChecked());

            // settled cash only, confirmed: buys no longer spend the sale's unsettled proceeds
            assertTrue(AppRun.tap(screen.findViewById(R.id.stock_gfv_relative_cash)));
            assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
            assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.buying_power_settings_limit_1perday)));
            assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.js_confirm)));
            assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> !demo.unsettleEnable && settledOnly.isChecked(), 10000));
            assertTrue(state.buyingPower(demo).compareTo(demo.cash.subtract(state.unsettledCash(demo)).max(BigDecimal.ZERO)) == 0);

            // a second change the same day is refused, and the setting stays
            Object confirm = ShadowDialog.getLatestDialog();
            assertTrue(AppRun.tap(screen.findViewById(R.id.stock_gfv_relative_unsettle)));
            assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm
                    && AppRun.shownTexts().contains("You have changed your buying power setting today. Please try again tomorrow."), 10000));
            assertTrue(settledOnly.isChecked());
            assertFalse(unsettled.isChecked());
            assertFalse(demo.unsettleEnable);
        } finally {
            synchronized (state) {
                state.clock = clock;
                demo.cash = cash;
                demo.orders.subList(orders, demo.orders.size()).clear();
                aapl.quantity = held;
                demo.positions.remove("TSLA");
                demo.unsettleEnable = true;
                demo.unsettleChangedOn = null;
            }
        }
    }

    /** A market order the user places, filled at once. */
    private static void trade(State state, State.User user, String symbol, int side, String quantity) {
        State.Order o = new State.Order();
        o.symbol = symbol;
        o.side = side;
        o.type = "MARKET";
        o.quantity = new BigDecimal(quantity);
        assertTrue(State.FILLED.equals(state.place(user, o).status));
    }

}
