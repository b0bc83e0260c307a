package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import a.bbae.weight.custom.AutoWrapLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.market.chart.KLineTimeSessionMemoryStore;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.activity.option.OptionListActivity;
import com.evtedex.market.fragment.market.DetailsAttentionFragment;
import com.evtedex.market.fragment.market.chart.LegacyChartFragment;
import com.evtedex.market.utils.ChartViewUtils;
import com.evtedex.market.view.market.FundamentalItem;
import com.evtedex.market.view.market.TradeHistoryView;
import com.evtedex.newstyle.widget.AnchoredListPopup;
import com.github.jalvitra.klinechart.KLineChartAdapter;
import com.github.jalvitra.klinechart.KLineChartView;
import com.github.jalvitra.klinechart.KLineEntity;
import com.github.jalvitra.klinechart.entity.KLineOrderEntity;
import com.github.mikephil.chartings.data.CombinedData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.IntStream;

import localserver.State;
import ly.count.android.sdk.Countly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The stock detail shows the server's quote; its chart opens on Today with the day's minute
 * bars, whose last bar follows the quote stream, the 5-day tab shows five trading days, and the Day
 * tab the server's candles, with a sub-indicator picked from the Indicators sheet drawn under them;
 * after hours Today shows the bars from the day's close, which a tick moves.
 * Below Today's chart the tape lists the server's ticks and fills; the chart marks the user's fills
 * and draws the position's cost; its Trade History lists the user's orders of the stock, under All its
 * options' too, and a contract's detail those of the contract. A SPAC's detail names its stage and
 * shows the stage's tabs and figures, the turnover and 52 weeks' range as the quote stream sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest extends ServerRun {

    @Test
    public void detailShowsTheQuoteAndItsTodayFiveDayAndDayCharts() throws Exception {
        // the server's clock starts at 11:00 New York of the last weekday: in the regular session, whatever the hour
        State state = AppRun.server.state();
        LocalDate lastTradingDay = AppRun.setClockOnLastWeekday(11, 0);
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.click(AppRun.watchlistRow(main, "AAPL"), "AAPL"));
        Intent next = AppRun.nextStarted(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppRun.open(next);

        State.Quote quote = state.quote("AAPL");
        assertTrue("shown: " + AppRun.text(detail, R.id.tv_open), AppRun.idleUntil(() -> plain(quote.open).equals(AppRun.text(detail, R.id.tv_open)), 10000));
        assertEquals(plain(quote.last), AppRun.text(detail, R.id.tv_last_price));
        assertEquals(plain(quote.prevClose), AppRun.text(detail, R.id.tv_pre_close));
        assertEquals(plain(quote.high), AppRun.text(detail, R.id.tv_high));
        assertEquals(plain(quote.low), AppRun.text(detail, R.id.tv_low));

        KLineChartView chart = detail.findViewById(R.id.klineChartView);
        // the chart opens on Today: the day's minute bars from the open to the quote
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> chart.getAdapter() != null && chart.getAdapter().getCount() > 0, 15000));
        List<KLineEntity> minutes = ((KLineChartAdapter) chart.getAdapter()).getDatas();
        assertInOrderWithin(minutes, "09:30", "16:00");
        assertEquals(Collections.singleton(lastTradingDay), days(minutes));
        assertEquals(quote.open.floatValue(), minutes.get(0).getOpenPrice(), 0.001f);
        assertEquals(quote.last.floatValue(), minutes.get(minutes.size() - 1).getClosePrice(), 0.001f);
        // a live tick of the quote stream moves the day's last bar to the new price
        BigDecimal before = quote.last;
        BigDecimal moved = before.add(new BigDecimal("1.23"));
        try {
            AppRun.server.state().setPrice("AAPL", moved);
            assertTrue("shown: " + AppRun.text(detail, R.id.tv_last_price), AppRun.idleUntil(() -> {
                List<KLineEntity> bars = ((KLineChartAdapter) chart.getAdapter()).getDatas();
                return Math.abs(moved.floatValue() - bars.get(bars.size() - 1).getClosePrice()) < 0.001f;
            }, 5000));
        } finally {
            AppRun.server.state().setPrice("AAPL", before);
        }

        // the 5-day tab: ten-minute bars of the last five trading days, up to the quote
        View fiveDays = detail.findViewById(R.id.btn_period_5d);
        assertTrue(AppRun.idleUntil(fiveDays::hasOnClickListeners, 10000));
        assertTrue(AppRun.tapInSight(fiveDays));
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> days(((KLineChartAdapter) chart.getAdapter()).getDatas()).size() == 5, 15000));
        List<KLineEntity> tens = ((KLineChartAdapter) chart.getAdapter()).getDatas();
        assertInOrderWithin(tens, "09:30", "16:00");
        assertEquals(lastTradingDay, days(tens).last());
        assertEquals(quote.last.floatValue(), tens.get(tens.size() - 1).getClosePrice(), 0.001f);
        // a whole earlier day has its 39 bars
        assertEquals(39, tens.stream().filter(e -> day(e).equals(days(tens).first())).count());

        // the Day tab: the K-line candles up to the last trading day, whose candle is the quote
        View dayTab = detail.findViewById(R.id.btn_period_day);
        assertTrue(AppRun.tap(dayTab));
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> days(((KLineChartAdapter) chart.getAdapter()).getDatas()).size() > 5, 10000));
        List<KLineEntity> candles = ((KLineChartAdapter) chart.getAdapter()).getDatas();
        for (int i = 1; i < candles.size(); i++) {
            assertTrue(candles.get(i - 1).getLongDate() < candles.get(i).getLongDate());
        }
        KLineEntity today = candles.get(candles.size() - 1);
        assertEquals(lastTradingDay, day(today));
        assertEquals(quote.open.floatValue(), today.getOpenPrice(), 0.001f);
        assertEquals(quote.high.floatValue(), today.getHighPrice(), 0.001f);
        assertEquals(quote.low.floatValue(), today.getLowPrice(), 0.001f);
        assertEquals(quote.last.floatValue(), today.getClosePrice(), 0.001f);

        // the Indicators sheet ticks the one main indicator that is on; MACD picked there is drawn
        // under the candles with a height, in sight once the page scrolls to it
        assertTrue(AppRun.tapInSight(detail.findViewById(R.id.btn_kline_indicator)));
        View[] opened = new View[1];
        assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            opened[0] = windows.get(windows.size() - 1);
            return AppRun.shown(opened[0], R.id.option_macd) != null;
        }, 5000));
        View sheet = opened[0];
        long ticked = java.util.stream.IntStream.of(R.id.check_ma, R.id.check_ema, R.id.check_boll)
                .filter(id -> Color.alpha(((TextView) sheet.findViewById(id)).getCurrentTextColor()) > 0).count();
        assertEquals(1, ticked);
        assertTrue(AppRun.tap(sheet.findViewById(R.id.option_macd)));
        ShadowDialog.getLatestDialog().cancel();
        assertTrue("sub-charts " + ReflectionHelpers.getField(chart, "subChartNames"), AppRun.idleUntil(() -> {
            Rect macd = subChart(chart, "MACD");
            return macd != null && macd.height() > 0 && macd.bottom <= chart.getHeight();
        }, 5000));
        Rect macd = subChart(chart, "MACD");
        chart.requestRectangleOnScreen(new Rect(macd), true);
        Rect shown = new Rect();
        assertTrue(chart.getLocalVisibleRect(shown) && shown.contains(macd));
    }

    /** The rect of the K-line view's sub-chart of the indicator; null while it draws none. */
    private static Rect subChart(KLineChartView chart, String indicator) {
        List<String> names = ReflectionHelpers.getField(chart, "subChartNames");
        List<Rect> rects = ReflectionHelpers.getField(chart, "subRects");
        int i = names.indexOf(indicator);
        return i < 0 || i >= rects.size() ? null : rects.get(i);
    }

    @Test
    public void spacDetailNamesItsStageAndShowsTheStreamsTurnoverAndRange() throws Exception {
        // the SPAC holder watches the SPAC's share: its detail names the stage under the title and shows that stage's tabs
        State state = AppRun.server.state();
        State.User spac = state.findUser("spac@example.com");
        spac.group("1").symbols.add("SPCX");
        State.Quote quote = state.quote("SPCX");
        BigDecimal before = quote.last;
        try {
            Activity detail = AppRun.openStockDetail(AppRun.openWatchlist("spac@example.com"), "SPCX");
            View screen = detail.getWindow().getDecorView();
            List<String> expected = Arrays.asList(detail.getString(R.string.spac_pre_deal), detail.getString(R.string.detail_tr),
                    detail.getString(R.string.spac_detail_filings));
            assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.texts(screen).containsAll(expected), 15000));
            // the stage's SPAC figures: its IPO proceeds, the trust's share of them, the days left to a deal and the share's yield to then
            State.SpacUnit figures = state.spac("SPCX");
            String proceeds = "$" + BigDecimalUtility.getSuitedUnit(State.SPAC_IPO_PRICE.multiply(BigDecimal.valueOf(figures.ipoUnits)));
            assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> proceeds.equals(cell(detail, R.string.js_ipoProceeds)), 10000));
            assertEquals(plain(figures.trustPerShare.multiply(BigDecimal.valueOf(100)).divide(State.SPAC_IPO_PRICE)) + "%", cell(detail, R.string.js_cashInTrust));
            assertEquals(ChronoUnit.DAYS.between(state.nyDate(), figures.deadline) + " days", cell(detail, R.string.js_remainingTenor));
            assertTrue(cell(detail, R.string.js_ytm), cell(detail, R.string.js_ytm).matches("-?\\d+\\.\\d{2}%"));
            // a tick on the quote stream: the stage's figures show its turnover at the new price and the 52 weeks' range
            state.setPrice("SPCX", new BigDecimal("13.10"));
            // the 52 weeks' low: the lowest of the daily candles the Day chart draws since 52 weeks ago
            List<BigDecimal[]> candles = new ArrayList<>();
            List<LocalDate> dates = state.dailyCandles(quote, candles);
            BigDecimal low = IntStream.range(0, dates.size()).filter(i -> !dates.get(i).isBefore(state.nyDate().minusWeeks(52)))
                    .mapToObj(i -> candles.get(i)[2]).reduce(BigDecimal::min).get();
            assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> "13.10".equals(AppRun.text(detail, R.id.tv_last_price))
                    && BigDecimalUtility.getSuitedUnit(quote.amount()).equals(cell(detail, R.string.amount))
                    && "13.10".equals(cell(detail, R.string.max_year)) && plain(low).equals(cell(detail, R.string.min_year)), 10000));
        } finally {
            state.setPrice("SPCX", before);
            spac.group("1").symbols.remove("SPCX");
        }
    }

    @Test
    public void olderChartsShowOnlyTodayInTheSession() throws Exception {
        // the back office turns the new K-line off: the detail draws its older charts, which open on Day
        State state = AppRun.server.state();
        AppRun.setClockOnLastWeekday(11, 0);
        Activity main = AppRun.openWatchlist();
        state.remoteConfig.put("pro_kline_disabled", 1);
        try {
            downloadRemoteSettings();
            Activity detail = AppRun.openStockDetail(main, "AAPL");
            // in the regular session the charts move to Today: its chart shows, and Day's no longer
            Fragment[] charts = new Fragment[2];
            assertTrue(AppRun.idleUntil(() -> {
                Fragment legacy = find(((FragmentActivity) detail).getSupportFragmentManager(), LegacyChartFragment.class);
                charts[0] = legacy == null ? null : ReflectionHelpers.getField(legacy, "timeChart");
                charts[1] = legacy == null ? null : ReflectionHelpers.getField(legacy, "candleChart2");
                return charts[0] != null && charts[0].getView() != null && charts[0].getView().isShown();
            }, 15000));
            assertFalse(charts[1] != null && charts[1].getView() != null && charts[1].getView().isShown());
        } finally {
            state.remoteConfig.remove("pro_kline_disabled");
            downloadRemoteSettings();
        }
    }

    /** Has the app download the server's remote settings again, as its start does, and waits until it has them. */
    private static void downloadRemoteSettings() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        Countly.sharedInstance().remoteConfigX().update(error -> done.set(error == null));
        assertTrue(AppRun.idleUntil(done::get, 10000));
    }

    /** The first fragment of the type under the manager, at any depth; null while there is none. */
    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The value the detail's market data shows under the title; null while it shows no such cell. */
    private static String cell(Activity detail, int title) {
        for (View v : AppRun.shownViews(detail.getWindow().getDecorView())) {
            if (v instanceof FundamentalItem && AppRun.texts(v).contains(detail.getString(title))) {
                return ((TextView) v.findViewById(R.id.text_value)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void afterHoursTickMovesTheTodayChartFromTheClose() throws Exception {
        // the server's clock at 17:00 New York of the last weekday: after hours, whatever the hour
        State state = AppRun.server.state();
        Clock saved = state.clock;
        AppRun.setClockOnLastWeekday(17, 0);
        State.Quote quote = state.quote("AAPL");
        BigDecimal before = quote.last;
        try {
            // two after-hours prints of 100 shares, the higher first
            BigDecimal high = before.add(new BigDecimal("0.95"));
            state.setPrice("AAPL", high);
            state.setPrice("AAPL", before.add(new BigDecimal("0.75")));
            Activity detail = AppRun.openStockDetail(AppRun.openWatchlist(), "AAPL");
            KLineChartView chart = detail.findViewById(R.id.klineChartView);
            // Today shows the after-hours bars, from the day's close on
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> chart.getAdapter() != null && chart.getAdapter().getCount() > 0, 15000));
            List<KLineEntity> minutes = ((KLineChartAdapter) chart.getAdapter()).getDatas();
            assertInOrderWithin(minutes, "16:00", "20:00");
            assertEquals(quote.close.floatValue(), minutes.get(0).getOpenPrice(), 0.001f);
            // tapped, the plate unfolds the session's summary: the prints' high and their 200 shares
            View plate = detail.findViewById(R.id.details_plate);
            assertTrue(AppRun.idleUntil(plate::isShown, 10000) && AppRun.tapInSight(plate));
            View summary = detail.findViewById(R.id.details_plate_summary);
            TextView sessionHigh = summary.findViewById(R.id.tv_session_high);
            TextView volume = summary.findViewById(R.id.tv_session_volume);
            String shares = BigDecimalUtility.getSuitedUnitInteger(new BigDecimal("200")) + BigDecimalUtility.getEnglishDivier();
            assertTrue("summary: " + AppRun.texts(summary), AppRun.idleUntil(() -> sessionHigh.isShown() && sessionHigh.getText().toString()
                    .equals(BigDecimalUtility.withSplitAndDollar(high).substring(1)) && volume.getText().toString().startsWith(shares), 15000));
            // a tick of the quote stream moves the chart's last bar to the after-hours price
            BigDecimal moved = before.add(new BigDecimal("0.77"));
            state.setPrice("AAPL", moved);
            assertTrue("shown: " + AppRun.text(detail, R.id.tv_last_price), AppRun.idleUntil(() -> {
                List<KLineEntity> bars = ((KLineChartAdapter) chart.getAdapter()).getDatas();
                return Math.abs(moved.floatValue() - bars.get(bars.size() - 1).getClosePrice()) < 0.001f;
            }, 5000));
        } finally {
            KLineTimeSessionMemoryStore.INSTANCE.reset(false, 0);
            state.setPrice("AAPL", before);
            state.clock = saved;
        }
    }

    @Test
    public void overnightHourShowsTheOvernightPlate() throws Exception {
        // the server's clock at 02:00 New York of the last weekday: the overnight session, where a tick moves the price
        State state = AppRun.server.state();
        Clock saved = state.clock;
        AppRun.setClockOnLastWeekday(2, 0);
        BigDecimal before = state.quote("AAPL").last;
        BigDecimal lower = before.add(new BigDecimal("0.20"));
        BigDecimal moved = before.add(new BigDecimal("0.50"));
        try {
            // two overnight prints above the price the session opened at, the lower first
            state.setPrice("AAPL", lower);
            state.setPrice("AAPL", moved);
            Activity detail = AppRun.openStockDetail(AppRun.openWatchlist(), "AAPL");
            View plate = detail.findViewById(R.id.details_overnight_plate);
            assertTrue("plate: " + AppRun.texts(plate), AppRun.idleUntil(() -> plate.isShown()
                    && AppRun.texts(plate).contains(detail.getString(R.string.overnight_price_detail))
                    && AppRun.texts(plate).stream().anyMatch(t -> t.startsWith(BigDecimalUtility.withSplitAndDollar(moved) + " ")), 15000));
            // tapped, the plate unfolds the overnight session's summary: its high is the moved price, not "--", its low the lower print, not the opening
            assertTrue(AppRun.tapInSight(plate));
            View summary = detail.findViewById(R.id.details_overnight_plate_summary);
            TextView high = summary.findViewById(R.id.tv_session_high);
            TextView low = summary.findViewById(R.id.tv_session_low);
            boolean shown = AppRun.idleUntil(() -> high.isShown() && high.getText().toString().equals(BigDecimalUtility.withSplitAndDollar(moved).substring(1))
                    && low.getText().toString().equals(BigDecimalUtility.withSplitAndDollar(lower).substring(1)), 15000);
            assertTrue("summary: " + AppRun.texts(summary), shown);
        } finally {
            // the session picked on the chart lasts for the process; a later test starts as a fresh one
            KLineTimeSessionMemoryStore.INSTANCE.reset(false, 0);
            state.setPrice("AAPL", before);
            state.clock = saved;
        }
    }

    @Test
    public void preMarketWithoutAPrintSummarizesTheQuotesLastPrice() throws Exception {
        // the server's clock at 07:42 New York of the last weekday: pre-market, where TSLA has no print and its
        // quote stands off the previous close
        State state = AppRun.server.state();
        Clock saved = state.clock;
        AppRun.setClockOnLastWeekday(7, 42);
        String price = BigDecimalUtility.withSplitAndDollar(state.quote("TSLA").last);
        try {
            Activity detail = AppRun.openStockDetail(AppRun.openWatchlist(), "TSLA");
            View plate = detail.findViewById(R.id.details_plate);
            assertTrue("plate: " + AppRun.texts(plate), AppRun.idleUntil(() -> plate.isShown()
                    && AppRun.texts(plate).stream().anyMatch(t -> t.startsWith(price + " ")), 15000) && AppRun.tapInSight(plate));
            // the summary reads the session at the quote's last price, as the plate does
            View summary = detail.findViewById(R.id.details_plate_summary);
            TextView high = summary.findViewById(R.id.tv_session_high);
            TextView low = summary.findViewById(R.id.tv_session_low);
            assertTrue("summary: " + AppRun.texts(summary), AppRun.idleUntil(() -> high.isShown()
                    && high.getText().toString().equals(price.substring(1)) && low.getText().toString().equals(price.substring(1)), 15000));
        } finally {
            KLineTimeSessionMemoryStore.INSTANCE.reset(false, 0);
            state.clock = saved;
        }
    }

    @Test
    public void overnightPlateStaysThroughTheQuotePoll() throws Exception {
        // the server's clock at 03:10 New York of the last weekday: the overnight session; an account never funded
        // gets no quote stream, so its detail asks the simple quote every few seconds
        State state = AppRun.server.state();
        Clock saved = state.clock;
        AppRun.setClockOnLastWeekday(3, 10);
        State.User unfunded = state.findUser("unfunded@example.com");
        unfunded.group("1").symbols.add("NVDA");
        try {
            Activity detail = AppRun.openStockDetail(AppRun.openWatchlist("unfunded@example.com"), "NVDA");
            View plate = detail.findViewById(R.id.details_overnight_plate);
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(plate::isShown, 15000));
            int mark = AppRun.server.requests().size();
            // the plate stays through the polls' answers
            assertFalse("plate hid; since: " + AppRun.requestsSince(mark), AppRun.idleUntil(() -> !plate.isShown(), 12000));
            assertTrue("since: " + AppRun.requestsSince(mark), AppRun.requestsSince(mark).contains("GET api/v2/market/getSimpleStockInfo"));
        } finally {
            KLineTimeSessionMemoryStore.INSTANCE.reset(false, 0);
            unfunded.group("1").symbols.remove("NVDA");
            state.clock = saved;
        }
    }

    @Test
    public void tapeListsTheTicksAndFillsAndTodayMarksTheUsersFillAndCost() throws Exception {
        State state = AppRun.server.state();
        Clock saved = state.clock;
        BigDecimal before = state.quote("AAPL").last;
        State.User demo = state.findUser("demo@example.com");
        State.Order working = new State.Order();
        State.Order workingCall = new State.Order();
        try {
            AppRun.setClockOnLastWeekday(11, 0);
            // the demo user, who holds 10 AAPL at 170.00, bought 2 more this morning: a limit above the quote filled at it
            State.Order bought = new State.Order();
            bought.symbol = "AAPL";
            bought.side = State.BUY;
            bought.quantity = new BigDecimal("2");
            bought.limitPrice = before.add(BigDecimal.TEN);
            state.place(demo, bought);
            assertEquals(State.FILLED, bought.status);
            BigDecimal cost = new BigDecimal("1700.00").add(before.multiply(new BigDecimal("2"))).divide(new BigDecimal("12"), 2, RoundingMode.HALF_UP);

            Activity detail = AppRun.openStockDetail(AppRun.openWatchlist(), "AAPL");
            KLineChartView chart = detail.findViewById(R.id.klineChartView);
            // Today draws the position's cost and marks the buy at its price
            assertTrue("cost line " + chart.costLine, AppRun.idleUntil(() -> chart.showCostLine && chart.costLine.compareTo(cost) == 0, 15000));
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> chart.orderDataHelper != null
                    && chart.orderDataHelper.getHistoryOrders().size() == 1, 15000));
            KLineOrderEntity mark = chart.orderDataHelper.getHistoryOrders().get(0);
            assertTrue(mark.isBuy());
            assertEquals(0, before.compareTo(new BigDecimal(mark.price)));
            assertEquals(0, new BigDecimal("2").compareTo(new BigDecimal(mark.vol)));

            // the tape's newest trade is the fill, with its volume and side; a tick up comes next on top
            ListView tape = ((TradeHistoryView) detail.findViewById(R.id.ll_positions_layout)).listView;
            assertTrue("tape: " + AppRun.texts(tape), AppRun.idleUntil(() -> tape.isShown() && trade(tape, 0).equals(plain(before) + " 2 B"), 15000));
            BigDecimal moved = before.add(new BigDecimal("0.45"));
            state.setPrice("AAPL", moved);
            assertTrue("tape: " + AppRun.texts(tape), AppRun.idleUntil(() -> trade(tape, 0).equals(plain(moved) + " 100 B")
                    && trade(tape, 1).equals(plain(before) + " 2 B"), 15000));

            // with a buy of AAPL and one of its calls still working, Trade History's All lists the user's AAPL orders and its
            // options'; its Stock filter AAPL's own, filled and working
            working.symbol = "AAPL";
            working.side = State.BUY;
            working.quantity = BigDecimal.ONE;
            working.limitPrice = before.subtract(BigDecimal.TEN);
            state.place(demo, working);
            demo.optionLevel = 2;
            workingCall.symbol = call(state, 185);
            workingCall.side = State.BUY;
            workingCall.quantity = BigDecimal.ONE;
            workingCall.limitPrice = new BigDecimal("0.01");
            state.place(demo, workingCall);
            assertEquals(State.WORKING, workingCall.status);
            long all = demo.orders.stream().filter(o -> o.symbol.equals("AAPL") || "AAPL".equals(State.underlying(o.symbol))).count();
            long own = demo.orders.stream().filter(o -> o.symbol.equals("AAPL")).count();
            DetailsAttentionFragment page = ((DetailsAttentionActivity) detail).curFragment;
            assertTrue(AppRun.idleUntil(() -> page.mIndicatorTabLayout.getTabCount() == 4, 10000));
            // the window takes focus once drawn, as on a device (the test's setup gives it none): the detail sizes its pages then
            detail.onWindowFocusChanged(true);
            assertTrue(AppRun.tapInSight(page.mIndicatorTabLayout.getTabAt(1).view));
            AppRun.frames(detail.getWindow().getDecorView(), 600);
            ListView history = detail.findViewById(R.id.tradeHistory_listview);
            assertTrue("rows: " + AppRun.texts(history), AppRun.idleUntil(() -> rows(history) == all, 15000));
            View stock = detail.findViewById(R.id.btn_show_stock);
            assertEquals(detail.findViewById(R.id.btn_show_all).getTop(), stock.getTop());
            assertTrue(AppRun.tapInSight(stock));
            assertTrue("rows: " + AppRun.texts(history), AppRun.idleUntil(() -> rows(history) == own, 15000));
        } finally {
            state.cancel(demo, working.orderNo);
            state.cancel(demo, workingCall.orderNo);
            demo.optionLevel = 0;
            state.setPrice("AAPL", before);
            state.clock = saved;
        }
    }

    @Test
    public void optionsTradeHistoryListsTheContractsBoughtWithoutAllAndStock() throws Exception {
        State state = AppRun.server.state();
        Clock saved = state.clock;
        State.User demo = state.findUser("demo@example.com");
        demo.optionLevel = 2;
        state.optionRanking = true;
        try {
            // the demo user bought 2 of an AAPL call this morning, a limit above its price filled at it
            AppRun.setClockOnLastWeekday(11, 0);
            String call = call(state, 190);
            State.Order bought = new State.Order();
            bought.symbol = call;
            bought.side = State.BUY;
            bought.quantity = new BigDecimal("2");
            bought.limitPrice = state.option(call).last.add(BigDecimal.ONE);
            assertEquals(State.FILLED, state.place(demo, bought).status);

            // AAPL's option button opens its chain, whose ranking lists the call traded; its row opens the call's detail
            Activity detail = AppRun.openStockDetail(AppRun.openWatchlist(), "AAPL");
            View option = detail.findViewById(R.id.detail_attention_option_bt);
            assertTrue(AppRun.idleUntil(option::isShown, 15000));
            assertTrue(AppRun.tap(option));
            Activity chain = AppRun.open(AppRun.started(OptionListActivity.class));
            ListView[] ranked = new ListView[1];
            assertTrue("shown: " + AppRun.texts(chain.getWindow().getDecorView()), AppRun.idleUntil(() ->
                    (ranked[0] = OptionChainTest.shownList(chain.getWindow().getDecorView())) != null && ranked[0].getChildCount() > 0, 15000));
            View row = ranked[0].getChildAt(0);
            AppRun.scrollTo(row);
            assertTrue("the ranked call is out of sight", AppRun.tappable(row));
            ranked[0].performItemClick(row, 0, ranked[0].getItemIdAtPosition(0));
            Intent opened = AppRun.started(OptionDetailsActivity.class);
            assertEquals(call, ((CapitalSymbol) opened.getSerializableExtra("i1")).Symbol);
            Activity contract = AppRun.open(opened);
            contract.onWindowFocusChanged(true);
            AppRun.frames(contract.getWindow().getDecorView(), 600);

            // its Trade History lists the buy, and offers no All or Stock filter
            ListView[] history = new ListView[1];
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() ->
                    (history[0] = AppRun.shown(contract.getWindow().getDecorView(), R.id.tradeHistory_listview)) != null
                    && rows(history[0]) == 1, 15000));
            assertFalse(contract.findViewById(R.id.btn_show_all).isShown());
            assertFalse(contract.findViewById(R.id.btn_show_stock).isShown());
        } finally {
            state.optionRanking = false;
            demo.optionLevel = 0;
            state.clock = saved;
        }
    }

    @Test
    public void aListPopupClosedAndShownAgainShowsItsList() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(screen);
        screen.setContentView(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        AnchoredListPopup<Integer> popup = new AnchoredListPopup.Builder<Integer>(screen).items(Arrays.asList(0, 1)).build();
        popup.show(anchor);
        popup.dismiss();
        popup.show(anchor);
        assertTrue(popup.isShowing());
    }

    @Test
    public void narrowMarketDataCellsStayInOneRowOnceLaidOut() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AutoWrapLayout cells = new AutoWrapLayout(screen);
        for (String title : new String[] {"Open", "High", "Low"}) {
            cells.addView(new FundamentalItem(screen, title), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        screen.setContentView(cells);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cells.getChildAt(2).getTop());
    }

    /** The MACD and implied volatility charts give a quote without their value its own slot. */
    @Test
    public void indicatorChartsGiveAQuoteWithoutTheirValueItsOwnSlot() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalQuote later = new GlobalQuote();
        later.macd = new GlobalQuote.Macd();
        later.impliedVolatility = new BigDecimal("0.3");
        List<GlobalQuote> quotes = Arrays.asList(new GlobalQuote(), later);
        CombinedData macd = ChartViewUtils.globalQuote2MACDData(screen, quotes, 2, 0, 0, Color.RED, Color.GREEN);
        assertEquals(Arrays.asList("i-0", "i-1"), macd.getXVals());
        CombinedData iv = ChartViewUtils.globalQuoteIvData(screen, quotes, 2, 0, 0, Color.RED, Color.GREEN);
        assertEquals(Arrays.asList("i-0", "i-1"), iv.getXVals());
    }

    /** AAPL's call of the strike expiring on the first expiration the option chain lists (the next Friday). */
    private static String call(State state, int strike) {
        return "AAPL" + state.nyDate().with(TemporalAdjusters.next(DayOfWeek.FRIDAY)).format(DateTimeFormatter.ofPattern("yyMMdd"))
                + "C" + String.format("%08d", strike * 1000);
    }

    /** The rows a list shows, its header and footer aside. */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The tape's trade at the position as its row shows it: price, then volume and side. */
    private static String trade(ListView tape, int position) {
        if (position >= tape.getAdapter().getCount()) return "";
        View row = tape.getAdapter().getView(position, null, tape);
        TextView price = row.findViewById(R.id.text_price);
        TextView volume = row.findViewById(R.id.text_num);
        return price == null || volume == null ? "" : price.getText() + " " + volume.getText();
    }

    private static final ZoneId NEW_YORK = ZoneId.of("America/New_York");

    private static LocalDate day(KLineEntity e) {
        return Instant.ofEpochMilli(e.getLongDate()).atZone(NEW_YORK).toLocalDate();
    }

    private static TreeSet<LocalDate> days(List<KLineEntity> bars) {
        TreeSet<LocalDate> out = new TreeSet<>();
        for (KLineEntity e : bars) out.add(day(e));
        return out;
    }

    /** The bars run in time order, each ending within the New York session. */
    private static void assertInOrderWithin(List<KLineEntity> bars, String open, String close) {
        for (int i = 0; i < bars.size(); i++) {
            LocalTime end = Instant.ofEpochMilli(bars.get(i).getLongDate()).atZone(NEW_YORK).toLocalTime();
            assertTrue(end.toString(), end.isAfter(LocalTime.parse(open)) && !end.isAfter(LocalTime.parse(close)));
            assertTrue(i == 0 || bars.get(i - 1).getLongDate() < bars.get(i).getLongDate());
        }
    }

    private static String plain(BigDecimal value) {
        return value.setScale(2).toPlainString();
    }
}
