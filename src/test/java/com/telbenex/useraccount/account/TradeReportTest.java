package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.DividendListActivity;
import com.telbenex.useraccount.account.activity.InterestListActivity;
import com.telbenex.useraccount.account.model.TimePeriods;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

/** Job 27: the P/L report of the account tab, with its dividends and interest lists. */
@RunWith(RobolectricTestRunner.class)
public class TradeReportTest extends ServerRun {

    private static final ZoneId NEW_YORK = ZoneId.of("America/New_York");

    @Test
    public void reportShowsTheMonthsFillsAndDividendsAndItsDividendRowListsThem() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State.Order sale = new State.Order();
        sale.symbol = "AAPL";
        sale.side = State.SELL;
        sale.type = "MARKET";
        sale.quantity = new BigDecimal("4");
        state.place(demo, sale);
        State.Dividend dividend = state.payDividend(demo, "AAPL", new BigDecimal("0.24"));
        try {
            // the month's order P/L: what its sales realized, and the open positions' P/L
            long monthStart = LocalDate.now(NEW_YORK).withDayOfMonth(1).atStartOfDay(NEW_YORK).toInstant().toEpochMilli();
            BigDecimal trading = BigDecimal.ZERO;
            for (State.Order o : demo.orders) {
                if (o.realized != null && o.doneAt >= monthStart) trading = trading.add(o.realized);
            }
            for (State.Position p : demo.positions.values()) {
                trading = trading.add(State.money(state.quote(p.symbol).last.subtract(p.costPrice).multiply(p.quantity).multiply(state.shares(p.symbol))));
            }
            String orderPnl = amount(trading);
            String ending = amount(demo.cash.add(state.marketValue(demo)));
            String paid = amount(dividend.amount);

            Activity report = openReport(main);
            View screen = report.getWindow().getDecorView();
            boolean reported = AppRun.idleUntil(() -> {
                List<String> shown = AppRun.texts(screen);
                return after(shown, report.getString(R.string.assetreport_orderpnl)).equals(orderPnl)
                        && after(shown, report.getString(R.string.useraccount_asset_at_ending)).equals(ending)
                        && after(shown, report.getString(R.string.report_dividend)).equals(paid);
            }, 15000);
            assertTrue("expected " + orderPnl + ", " + ending + ", " + paid + "; shown: " + AppRun.texts(screen), reported);

            assertTrue(AppRun.click(screen, report.getString(R.string.report_dividend)));
            Intent next = AppRun.started(DividendListActivity.class);
            assertEquals(1, ((TimePeriods) next.getSerializableExtra("timePeriods")).type);
            View list = AppRun.open(next).getWindow().getDecorView();
            String listed = new DecimalFormat("#,##0.00").format(dividend.amount);
            boolean listedShown = AppRun.idleUntil(() -> AppRun.texts(list).contains(listed), 10000);
            assertTrue("expected " + listed + "; shown: " + AppRun.texts(list), listedShown);
        } finally {
            demo.orders.remove(sale);
            demo.dividends.remove(dividend);
            demo.cash = demo.cash.subtract(dividend.amount).subtract(State.money(sale.filledPrice.multiply(sale.quantity)));
            demo.positions.get("AAPL").quantity = demo.positions.get("AAPL").quantity.add(sale.quantity);
        }
    }

    @Test
    public void shortSellersReportShowsTheMonthsInterestAndItsRowListsIt() throws Exception {
        State state = AppRun.server.state();
        State.User margin = state.findUser("margin@example.com");
        BigDecimal interest = state.interestThisMonth(margin);
        Activity report = openReport(AppRun.open(AppRun.logIn("margin@example.com", State.DEMO_PASSWORD)));
        View screen = report.getWindow().getDecorView();
        String charged = amount(interest);
        boolean reported = AppRun.idleUntil(() -> after(AppRun.texts(screen), report.getString(R.string.report_interest)).equals(charged), 15000);
        assertTrue("expected " + charged + "; shown: " + AppRun.texts(screen), reported);

        assertTrue(AppRun.click(screen, report.getString(R.string.report_interest)));
        View list = AppRun.open(AppRun.started(InterestListActivity.class)).getWindow().getDecorView();
        String listed = interest.toPlainString();
        boolean listedShown = AppRun.idleUntil(() -> AppRun.texts(list).contains(listed), 10000);
        assertTrue("expected " + listed + "; shown: " + AppRun.texts(list), listedShown);
    }

    /** Opens the account tab's P/L analysis entry; returns the report screen it starts. */
    private static Activity openReport(Activity main) throws Exception {
        View screen = main.getWindow().getDecorView();
        assertTrue(AppRun.click(screen, main.getString(com.evtedex.anno.R.string.nav_account)));
        String entry = main.getString(R.string.account_page_pnl_analysis);
        boolean offered = AppRun.idleUntil(() -> AppRun.texts(screen).contains(entry), 15000);
        assertTrue("shown: " + AppRun.texts(screen), offered);
        assertTrue(AppRun.click(screen, entry));
        return AppRun.open(AppRun.started(com.evtedex.commonlib.activitys.TrojanActivity.class));
    }

    /** The report's form of an amount. */
    private static String amount(BigDecimal value) {
        String digits = new DecimalFormat("#,##0.00").format(value.abs().setScale(2, RoundingMode.HALF_UP));
        return (value.signum() < 0 ? "-$" : "$") + digits;
    }

    /** The text shown right after the label; "" when the label is not shown. */
    private static String after(List<String> shown, String label) {
        int at = shown.indexOf(label);
        return at < 0 || at + 1 >= shown.size() ? "" : shown.get(at + 1);
    }
}
