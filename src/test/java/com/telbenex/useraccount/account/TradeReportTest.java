/*
 * Robolectric tests drive the account tab's P/L report against the in-process server's State. Each
 * test changes that state (placing a sale, paying dividends, moving the clock), derives the
 * expected figures from the same state, and opens the report through openReport. It then polls the
 * screen's texts with AppRun.idleUntil until they match or the time runs out. Tests that change
 * the state undo it in finally blocks so later tests start from the same holdings and cash. The
 * helpers amount and after build the expected text and read the value shown next to a label. The
 * class runs in the New York time zone, so month and day boundaries are worked out in one zone by
 * both the app and the tests.
 */
package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.anno.ServerRun;
import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.share.activity.ShareShotActivity;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.chart.line.LineChart;
import com.evtedex.chart.line.LineChartBase;
import com.telbenex.useraccount.account.fragment.report.v2.ReportDetailFragment;
import com.telbenex.useraccount.account.activity.DividendDetailActivity;
import com.telbenex.useraccount.account.activity.DividendListActivity;
import com.telbenex.useraccount.account.activity.InterestDetailActivity;
import com.telbenex.useraccount.account.activity.InterestListActivity;
import com.telbenex.useraccount.account.adapter.InterestShortAdapter;
import com.telbenex.useraccount.account.model.InterestDetailShortModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.ustrade.TradeSteps;

import localserver.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** The P/L report of the account tab, for the month or a range picked, with its dividends and interest lists and their month's details. */
@RunWith(RobolectricTestRunner.class)
public class TradeReportTest extends RegularSessionRun {

    /**
     * The zone for every month start and payment day computed here; it matches the default zone
     * set before the tests.
     */
    private static final ZoneId NEW_YORK = ZoneId.of("America/New_York");

    /** The device is in New York, west of GMT+8. */
    @BeforeClass
    public static void deviceInNewYork() {
        // Set once before any test, so the app's date handling and these tests' LocalDate
        // arithmetic agree on where a day or month begins.
        TimeZone.setDefault(TimeZone.getTimeZone(NEW_YORK));
    }

    @Test
    public void reportShowsTheMonthsFillsAndDividendsAndTheDividendsDayListsThemBySymbol() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        Activity main = AppRun.openWatchlist();
        // the stock detail's Sell: a limit below the market sells at once
        Activity stock = AppRun.openStockDetail(main, "AAPL");
        // Sells 4 AAPL through the stock detail's trade ticket with a 100.00 limit; the returned
        // order is needed later to undo its cash and position effects.
        State.Order sale = TradeSteps.place(TradeSteps.tapTrade(stock, stock.getString(com.telbenex.ustrade.R.string.sell)), demo, "100.00", "4");
        // The paid amount is read back from dividend.amount below, not worked out from the 0.24
        // passed here.
        State.Dividend dividend = state.payDividend(demo, "AAPL", new BigDecimal("0.24"));
        try {
            // the month's order P/L: what its sales realized, and the open positions' P/L
            long monthStart = LocalDate.now(state.clock.withZone(NEW_YORK)).withDayOfMonth(1).atStartOfDay(NEW_YORK).toInstant().toEpochMilli();
            BigDecimal trading = BigDecimal.ZERO;
            int longStockFills = 0;
            for (State.Order o : demo.orders) {
                // Orders with no realized value are skipped, and only orders done from the month
                // start count toward the realized part.
                if (o.realized != null && o.doneAt >= monthStart) trading = trading.add(o.realized);
                // Counts this month's filled orders that are neither short nor cover and not on an
                // option quote, which is what the long stock row reports.
                if (State.FILLED.equals(o.status) && o.doneAt >= monthStart && o.side != State.SHORT && o.side != State.COVER
                        && state.quote(o.symbol).type != State.OPTION) longStockFills++;
            }
            for (State.Position p : demo.positions.values()) {
                // Adds each open position's unrealized P/L: (last − cost) × quantity ×
                // state.shares for the symbol, rounded by State.money.
                trading = trading.add(State.money(state.quote(p.symbol).last.subtract(p.costPrice).multiply(p.quantity).multiply(state.shares(p.symbol))));
            }
            String orderPnl = amount(trading);
            String ending = amount(demo.cash.add(state.marketValue(demo)));
            String paid = amount(dividend.amount);

            Activity report = openReport(main);
            View screen = report.getWindow().getDecorView();
            // the product chart's long stock row: its share of the fills, then their count
            String longStocks = report.getString(R.string.useraccount_asset_format_orders).replace("{0}", String.valueOf(longStockFills));
            boolean reported = AppRun.idleUntil(() -> {
                List<String> shown = AppRun.texts(screen);
                int row = shown.indexOf(report.getString(R.string.useraccount_asset_long_stocks));
                // Until the report has loaded, after returns "" for a missing label, so the
                // condition stays false instead of throwing.
                return after(shown, report.getString(R.string.assetreport_orderpnl)).equals(orderPnl)
                        && after(shown, report.getString(R.string.useraccount_asset_at_ending)).equals(ending)
                        && after(shown, report.getString(R.string.report_dividend)).equals(paid)
                        && row >= 0 && row + 2 < shown.size() && shown.get(row + 2).equals(longStocks);
            }, 15000);
            assertTrue("expected " + orderPnl + ", " + ending + ", " + paid + ", " + longStocks + "; shown: " + AppRun.texts(screen), reported);
            // the legend row lies below its pie, in sight after a swipe (again, when a refresh rebuilt the chart meanwhile)
            String legend = "shown: " + AppRun.texts(screen);
            // Scrolling and the tappable check are retried together because a refresh can rebuild
            // the chart between them.
            assertTrue(legend, AppRun.idleUntil(() -> AppRun.tappable(AppRun.scrollTo(screen, report.getString(R.string.useraccount_asset_long_stocks))), 5000));

            assertTrue(legend, AppRun.idleUntil(() -> AppRun.scrollTo(screen, report.getString(R.string.report_dividend)) != null
                    && AppRun.click(screen, report.getString(R.string.report_dividend)), 5000));
            Intent next = AppRun.started(DividendListActivity.class);
            // A dividend list opened from the monthly report is expected to carry a TimePeriods
            // extra of type 1.
            assertEquals(1, ((TimePeriods) next.getSerializableExtra("timePeriods")).type);
            Activity dividends = AppRun.open(next);
            View list = dividends.getWindow().getDecorView();
            // The list shows the amount with grouping and two decimals but no currency sign,
            // unlike amount().
            String listed = new DecimalFormat("#,##0.00").format(dividend.amount);
            boolean listedShown = AppRun.idleUntil(() -> AppRun.texts(list).contains(listed), 10000);
            assertTrue("expected " + listed + "; shown: " + AppRun.texts(list), listedShown);

            // the day's detail lists the dividend by symbol
            ListView rows = dividends.findViewById(R.id.dividend_listview);
            // Skips the header views to reach the first data row, then clicks it with the position
            // and id the ListView itself reports.
            View row = rows.getChildAt(rows.getHeaderViewsCount());
            rows.performItemClick(row, rows.getPositionForView(row), rows.getItemIdAtPosition(rows.getPositionForView(row)));
            View detail = AppRun.open(AppRun.started(DividendDetailActivity.class)).getWindow().getDecorView();
            boolean detailShown = AppRun.idleUntil(() -> AppRun.texts(detail).contains("AAPL") && AppRun.texts(detail).contains(listed), 10000);
            assertTrue("expected AAPL " + listed + "; shown: " + AppRun.texts(detail), detailShown);
        } finally {
            // Undoes the test's changes: the cash loses the dividend and the sale's proceeds
            // (filled price × quantity, money-rounded), and AAPL gets back the sold quantity.
            demo.orders.remove(sale);
            demo.dividends.remove(dividend);
            demo.cash = demo.cash.subtract(dividend.amount).subtract(State.money(sale.filledPrice.multiply(sale.quantity)));
            demo.positions.get("AAPL").quantity = demo.positions.get("AAPL").quantity.add(sale.quantity);
        }
    }

    @Test
    public void shortSellersReportShowsTheMonthsInterestAndItsDetailTheShortsDailyCharge() throws Exception {
        State state = AppRun.server.state();
        State.User margin = state.findUser("margin@example.com");
        // The expected interest is taken from the state before the margin user logs in.
        BigDecimal interest = state.interestThisMonth(margin);
        Activity report = openReport(AppRun.open(AppRun.logIn("margin@example.com", State.DEMO_PASSWORD)));
        View screen = report.getWindow().getDecorView();
        String charged = amount(interest);
        boolean reported = AppRun.idleUntil(() -> after(AppRun.texts(screen), report.getString(R.string.report_interest)).equals(charged), 15000);
        assertTrue("expected " + charged + "; shown: " + AppRun.texts(screen), reported);

        assertNotNull(AppRun.scrollTo(screen, report.getString(R.string.report_interest)));
        assertTrue(AppRun.click(screen, report.getString(R.string.report_interest)));
        View list = AppRun.open(AppRun.started(InterestListActivity.class)).getWindow().getDecorView();
        // The interest list shows the plain decimal string, not the report's dollar form.
        String listed = interest.toPlainString();
        boolean listedShown = AppRun.idleUntil(() -> AppRun.texts(list).contains(listed), 10000);
        assertTrue("expected " + listed + "; shown: " + AppRun.texts(list), listedShown);

        // the month's detail: the short position's interest, day by day, and its total
        assertTrue(AppRun.click(list, listed));
        Activity detail = AppRun.open(AppRun.started(InterestDetailActivity.class));
        State.Position tsla = margin.positions.get("TSLA");
        // The charge covers the days of the month so far in New York: on the 5th, days is 5.
        int days = LocalDate.now(state.clock.withZone(NEW_YORK)).getDayOfMonth();
        // Expected total: State.interest on the TSLA short's value at SHORT_RATE for those days,
        // formatted as the app formats it.
        String total = BBEnvHelper.decimalFormatter(State.interest(state.shortValue(tsla), State.SHORT_RATE, days)).plainString();
        View tabs = detail.getWindow().getDecorView();
        // The detail's rows for short positions sit behind this tab.
        assertTrue(AppRun.click(tabs, detail.getString(R.string.interest_title_short)));
        boolean detailShown = AppRun.idleUntil(() -> AppRun.texts(tabs).contains(total) && AppRun.texts(tabs).contains("TSLA"), 10000);
        assertTrue("expected " + total + " and TSLA; shown: " + AppRun.texts(tabs), detailShown);
    }

    @Test
    public void aShortInterestRowWithoutItsInterestShowsVisibleDashes() {
        // A bare activity only supplies a context for the adapter and its list view.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        InterestShortAdapter adapter = new InterestShortAdapter(screen);
        // The row's interest is never set, so the adapter has to fall back to its dash
        // placeholder.
        InterestDetailShortModel.DetailListBean day = new InterestDetailShortModel.DetailListBean();
        day.symbol = "TSLA";
        day.interestDate = "2024-03-01";
        adapter.setItems(new ArrayList<>(Collections.singletonList(day)));
        TextView interest = adapter.getView(0, null, new ListView(screen)).findViewById(R.id.interst);
        assertEquals("--", interest.getText().toString());
        // A non-zero alpha means the dashes are drawn in a visible color rather than a transparent
        // one.
        assertNotEquals(0, Color.alpha(interest.getCurrentTextColor()));
    }

    @Test
    public void customRangePickedThroughThePickerReportsOnlyThatRange() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        // a dividend paid three days ago, and one today
        Clock now = state.clock;
        // Moves the server clock back three days only while the earlier dividend is paid, then
        // restores it, so the second dividend and the app see the present day.
        state.clock = Clock.offset(now, Duration.ofDays(-3));
        State.Dividend earlier = state.payDividend(demo, "AAPL", new BigDecimal("0.11"));
        state.clock = now;
        State.Dividend today = state.payDividend(demo, "AAPL", new BigDecimal("0.24"));
        try {
            Activity report = openReport(AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD)));
            View screen = report.getWindow().getDecorView();
            // Retried until the report has loaded far enough to show the Custom option.
            assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.click(screen, "Custom"), 15000));
            // Edit opens the start date, then the end date is tapped: both the New York day of the earlier dividend
            LocalDate paid = Instant.ofEpochMilli(earlier.paidAt).atZone(NEW_YORK).toLocalDate();
            Calendar day = Calendar.getInstance();
            // Calendar months count from zero, so March (3) is set as 2.
            day.set(paid.getYear(), paid.getMonthValue() - 1, paid.getDayOfMonth());
            // Both picks use the same day, so the range is that single day and excludes today's
            // dividend.
            AppRun.pickDate(AppRun.shown(screen, R.id.btn_date_confirm), day);
            AppRun.pickDate(AppRun.shown(screen, R.id.selector_end_date), day);
            assertTrue(AppRun.tap(AppRun.shown(screen, R.id.btn_date_confirm)));
            String paidThen = amount(earlier.amount);
            // Only the earlier dividend's amount may appear; today's payment lies outside the
            // range.
            boolean reported = AppRun.idleUntil(() -> after(AppRun.texts(screen), report.getString(R.string.report_dividend)).equals(paidThen), 15000);
            assertTrue("expected " + paidThen + "; shown: " + AppRun.texts(screen), reported);
        } finally {
            demo.dividends.remove(earlier);
            demo.dividends.remove(today);
            // Cash was raised by both payments, so both are taken back off.
            demo.cash = demo.cash.subtract(earlier.amount).subtract(today.amount);
        }
    }

    @Test
    public void positionDetailsListTheSymbolsPnlWhoseReportShowsItsFillsDividendsAndShare() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        State.Position aapl = demo.positions.get("AAPL");
        // Quantity and cash are saved before the sale so the finally block can restore them
        // exactly.
        BigDecimal held = aapl.quantity;
        BigDecimal cash = demo.cash;
        // four AAPL sold at the market this month, and a dividend on the rest
        State.Order sale = new State.Order();
        sale.symbol = "AAPL";
        sale.side = State.SELL;
        sale.type = "MARKET";
        sale.quantity = new BigDecimal("4");
        // The market sale goes straight to the state, not through the trade screen, and fills at
        // once.
        state.place(demo, sale);
        State.Dividend dividend = state.payDividend(demo, "AAPL", new BigDecimal("0.24"));
        try {
            // AAPL's P/L of the month: what the sale realized and what the rest is up
            BigDecimal pnl = sale.realized.add(State.money(state.quote("AAPL").last.subtract(aapl.costPrice).multiply(aapl.quantity)));
            String shownPnl = BigDecimalUtility.withSignAndSplit(pnl);
            // the list's first sort: by return, on what the ten shares cost
            String shownReturn = BigDecimalUtility.withSignAndPercent(pnl.movePointRight(2).divide(held.multiply(aapl.costPrice), 2, RoundingMode.HALF_UP));
            Activity report = openReport(AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD)));
            View screen = report.getWindow().getDecorView();
            tapTab(screen, report.getString(R.string.trade_report_detail));
            // the page's list of symbols
            String row = "AAPL/" + state.quote("AAPL").name;
            assertTrue("expected " + row + " " + shownReturn + "; shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> {
                View symbols = AppRun.shown(screen, R.id.recyclerview_symbols);
                return symbols != null && AppRun.texts(symbols).containsAll(List.of(row, shownReturn));
            }, 15000));
            // the list's footer reads that no more rows follow
            assertTrue(AppRun.texts(AppRun.shown(screen, R.id.load_more_layout)).contains(report.getString(R.string.srl_footer_nothing)));
            // the row below the page's head, swiped into sight
            View symbols = AppRun.shown(screen, R.id.recyclerview_symbols);
            assertNotNull(AppRun.scrollTo(symbols, row));
            assertTrue(AppRun.click(symbols, row));

            // AAPL's report: its stock P/L, its closes with the sale marked today, the sale among its fills
            Activity symbol = AppRun.open(AppRun.started(com.evtedex.commonlib.activitys.TrojanActivity.class));
            View detail = symbol.getWindow().getDecorView();
            String price = BigDecimalUtility.toSplitString(sale.filledPrice);
            assertTrue("expected " + shownPnl + " and the sale at " + price + "; shown: " + AppRun.texts(detail), AppRun.idleUntil(() -> {
                List<String> shown = AppRun.texts(detail);
                // The fill's quantity "4" must appear beside its price.
                return shown.contains(shownPnl) && shown.contains(price) && shown.contains("4");
            }, 15000));
            LineChart<?, ?> chart = symbol.findViewById(R.id.line_chart_trade);
            // The first data set of the chart holds the daily closes; its last entry is today.
            List<?> closes = ((LineChartBase.EntrySet<?>) chart.getChartBase().getData().getData().get(0)).getEntries();
            ReportDetailFragment.Entry today = (ReportDetailFragment.Entry) closes.get(closes.size() - 1);
            // Today's point is marked as a sell because of the sale placed above.
            assertTrue(today.isSell());
            assertEquals(state.quote("AAPL").last.floatValue(), today.getValue(), 0.001f);
            // today touched on the chart: its fills, then its dividends
            int asked = AppRun.server.requests().size();
            View base = chart.getChartBase();
            long t = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // A down and then an up, 50 ms apart, one pixel inside the right padding at half
                // height, land on the last point, which is today.
                base.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, action, base.getWidth() - base.getPaddingRight() - 1, base.getHeight() / 2f, 0));
            }
            assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(asked).toString().contains("stockReportTradeListByDate"), 10000));
            // A condition that is never true turns idleUntil into a plain 1.5 s wait for the
            // response to render; its result is ignored.
            AppRun.idleUntil(() -> false, 1500);
            assertTrue("expected the sale at " + price + "; shown: " + AppRun.texts(detail), AppRun.texts(detail).contains(price));

            // its dividends, and its share, which reads the return
            int dayAsked = AppRun.server.requests().size();
            tapTab(detail, symbol.getString(R.string.report_dividend_history));
            assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(dayAsked).toString().contains("symbolDividendDetailByDate"), 10000));
            AppRun.idleUntil(() -> false, 1500);
            // The dividend history uses the grouped two-decimal form without a dollar sign.
            String paid = new DecimalFormat("#,##0.00").format(dividend.amount);
            assertTrue("expected " + paid + "; shown: " + AppRun.texts(detail), AppRun.texts(detail).contains(paid));
            assertTrue(AppRun.click(detail, symbol.getString(R.string.icon_share)));
            View share = AppRun.open(AppRun.started(com.evtedex.commonlib.share.activity.ShareReportActivity.class)).getWindow().getDecorView();
            assertTrue("shown: " + AppRun.texts(share), AppRun.idleUntil(() -> AppRun.texts(share).contains("In profit"), 10000));
        } finally {
            // The four restores run while holding the state's monitor, so code that synchronizes
            // on the state sees them change together.
            synchronized (state) {
                demo.orders.remove(sale);
                demo.dividends.remove(dividend);
                aapl.quantity = held;
                demo.cash = cash;
            }
        }
    }

    @Test
    public void sharedPositionDetailsPictureStaysOnTheShareScreenWhenItIsRebuilt() throws Exception {
        Activity report = openReport(AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD)));
        View screen = report.getWindow().getDecorView();
        tapTab(screen, report.getString(R.string.trade_report_detail));
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(screen, R.id.recyclerview_symbols) != null, 15000));
        assertTrue(AppRun.click(screen, report.getString(R.string.icon_share)));
        // Builds the share screen from the intent the share tap started, taking it through setup.
        ActivityController<ShareShotActivity> share = Robolectric.buildActivity(ShareShotActivity.class, AppRun.started(ShareShotActivity.class)).setup();
        // a turn of the device builds the screen anew
        share.recreate();
        Drawable shot = ((ImageView) share.get().findViewById(R.id.share_shot_view)).getDrawable();
        assertTrue("shown: " + shot, shot instanceof BitmapDrawable && !((BitmapDrawable) shot).getBitmap().isRecycled());
    }

    /** Opens the account tab's P/L analysis entry; returns the report screen it starts. */
    private static Activity openReport(Activity main) throws Exception {
        // Taps the P/L analysis entry on the account page; the report runs inside a TrojanActivity
        // that is opened from the started intent.
        AppRun.tapAccountEntry(main, main.getString(R.string.account_page_pnl_analysis));
        return AppRun.open(AppRun.started(com.evtedex.commonlib.activitys.TrojanActivity.class));
    }

    /** Taps the tab with the title once it shows (the tab's view, which holds its title, takes the tap). */
    private static void tapTab(View screen, String title) throws InterruptedException {
        // Waits until the title can be scrolled into sight; the tap below then goes to its parent,
        // the tab's view.
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.scrollTo(screen, title) != null, 15000));
        assertTrue(AppRun.tap((View) AppRun.scrollTo(screen, title).getParent()));
        // the pager slides to the tab's page
        AppRun.frames(screen, 600);
    }

    /** The report's form of an amount. */
    private static String amount(BigDecimal value) {
        // Formats the magnitude rounded half up to cents and places the sign before the dollar
        // sign: −1234.565 gives "-$1,234.57".
        String digits = new DecimalFormat("#,##0.00").format(value.abs().setScale(2, RoundingMode.HALF_UP));
        return (value.signum() < 0 ? "-$" : "$") + digits;
    }

    /** The text shown right after the label; "" when the label is not shown. */
    private static String after(List<String> shown, String label) {
        int at = shown.indexOf(label);
        // Returns "" both when the label is missing and when it is the last text shown.
        return at < 0 || at + 1 >= shown.size() ? "" : shown.get(at + 1);
    }
}
