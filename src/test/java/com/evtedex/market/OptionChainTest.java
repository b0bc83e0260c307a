/*
 * Drives the app end to end against a local server: the first three tests open a stock's detail
 * from the watchlist through detail(), tap its Option button and wait with AppRun.idleUntil until
 * the screens reflect what the server holds. Server state is shared by all tests through
 * AppRun.server.state(), so the tests that raise the demo user's optionLevel or turn on
 * optionRanking put both back in finally blocks. The helpers read list rows, chart entries and
 * touches the way the user's screen would. The last two tests build a bare activity and check the
 * ETF risk and exposure views alone.
 */
package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import a.bbae.weight.custom.CombinationText;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.constant.BaseHyConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.activity.option.OptionListActivity;
import com.evtedex.market.fragment.market.DetailsAttentionFragment;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.evtedex.market.view.etf.ETFExposureView;
import com.evtedex.market.view.etf.item.ETFRiskLevelItemView;
import com.evtedex.market.view.option.OptionDateItemView;
import com.evtedex.market.view.option.OptionDateView;
import com.evtedex.market.view.market.FundamentalItem;
import com.evtedex.market.view.market.StockChartPagerIndicator;
import com.evtedex.market.view.market.TradeHistoryView;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.data.CandleEntry;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An ETF's detail shows the fund's profile from the server, and for an options user its
 * Option button opens the option chain: calls by strike, an expiration tapped on its words its own
 * contracts, a strike its contract's detail. Anyone
 * else is sent to open options trading. Where the server ranks the contracts, the chain opens on
 * the most traded of the day, and a ranked contract's page shows its charts and its trades.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionChainTest extends ServerRun {

    @Test
    public void etfDetailShowsItsProfileAndItsOptionButtonOpensTheChain() throws Exception {
        // options approval is the broker's decision, which no screen of the app makes
        State.User demo = AppRun.server.state().findUser("demo@example.com");
        // The Option button's outcome depends on this server-side level, so it must be set before
        // the detail opens; the finally below puts it back to 0 even when an assertion fails.
        demo.optionLevel = 2;
        try {
            DetailsAttentionActivity detail = detail("SPY");
            // the profile tab: the fund and its holdings, the server's stocks by traded value
            DetailsAttentionFragment page = detail.curFragment;
            // The profile is the second tab, so both tabs must exist before getTabAt(1) is read.
            assertTrue(AppRun.idleUntil(() -> page.mIndicatorTabLayout.getTabCount() == 2, 10000));
            // the tabs lie below the quote: the page is swiped up to them
            assertTrue(AppRun.tapInSight(page.mIndicatorTabLayout.getTabAt(1).view));
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> {
                List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
                // The condition is re-read on every idle pass, so it holds only once the fund's
                // name, a holding and a country have all been laid out.
                return shown.contains("SPDR S&P 500 ETF Trust") && shown.contains("NVIDIA Corporation") && shown.contains("United States");
            }, 15000));
            // the exposure rows show percents: the one country holds all, technology most of the fund
            List<String> geography = AppRun.texts(detail.findViewById(R.id.etf_currency_exposure_view));
            // The percent is taken as the text right after the country's label in view order; if
            // the label were absent, indexOf gives -1 and get(0) reads the first text, so the
            // failure message prints the whole list.
            assertEquals(geography.toString(), "100.0%", geography.get(geography.indexOf("United States") + 1));
            List<String> sectors = AppRun.texts(detail.findViewById(R.id.etf_sector_exposure_view));
            String technology = sectors.get(sectors.indexOf("Technology") + 1);
            // The percent sign is stripped before parsing, so a shown "61.5%" becomes 61.5 and
            // passes the check that technology holds more than half.
            assertTrue(sectors.toString(), Float.parseFloat(technology.replace("%", "")) > 50);

            assertTrue(AppRun.tap(detail.findViewById(R.id.detail_attention_option_bt)));
            Intent next = AppRun.nextScreen(10000);
            assertNotNull(next);
            assertEquals(OptionListActivity.class.getName(), next.getComponent().getClassName());
            Activity chain = AppRun.open(next);

            List<String> strikes = new ArrayList<>();
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> {
                // The list is cleared on each pass so that a retry does not append the same
                // strikes twice.
                strikes.clear();
                ListView calls = shownList(chain.getWindow().getDecorView());
                // The null guard covers passes before any list with rows shows; getView with a
                // null convert view builds every row, including rows scrolled out of sight.
                for (int i = 0; calls != null && i < calls.getAdapter().getCount(); i++) {
                    strikes.add(text(calls.getAdapter().getView(i, null, calls), R.id.option_item_name));
                }
                return !strikes.isEmpty();
            }, 15000));
            // strikes 5 apart around SPY's 520.40, highest first
            assertEquals(Arrays.asList("$540", "$535", "$530", "$525", "$520", "$515", "$510", "$505"), strikes);
            // the underlying's price shows above the first strike below it
            ListView calls = shownList(chain.getWindow().getDecorView());
            View row520 = calls.getAdapter().getView(4, null, calls);
            assertEquals(View.VISIBLE, row520.findViewById(R.id.option_item_top_ln).getVisibility());
            assertEquals("$520.400 +0.29%", text(row520, R.id.option_item_current_price_top_tv));
            // Row 3 is $525, above the price, so its price band stays hidden.
            assertEquals(View.GONE, calls.getAdapter().getView(3, null, calls).findViewById(R.id.option_item_top_ln).getVisibility());

            // the next expiration, tapped on its words, lists its own contracts, priced for its longer time
            OptionDateItemView later = ((OptionDateView) chain.findViewById(R.id.option_date_view)).getItem(1);
            String expiration = later.getDate();
            // The $520 price under the nearest expiration is kept, so the wait below can tell when
            // the later expiration's prices have replaced it.
            String nearest = text(row520, R.id.option_item_price_tv);
            // A real touch through the window is needed here: it reaches whatever view takes it at
            // the month text's position, not the text view directly.
            assertTrue(touch(later.findViewById(R.id.option_date_item_month_tv)));
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() ->
                    !nearest.equals(text(calls.getAdapter().getView(4, null, calls), R.id.option_item_price_tv)), 10000));

            // a strike opens its contract's detail, which shows the price the chain showed: its row, scrolled into sight, is tapped
            String price = text(calls.getAdapter().getView(4, null, calls), R.id.option_item_price_tv);
            // setSelection brings row 4 into the laid-out children; getChildAt counts only those,
            // so the index is offset by the first visible position, e.g. 4 - 2 = child 2.
            calls.setSelection(4);
            View[] shown520 = new View[1];
            assertTrue(AppRun.idleUntil(() -> (shown520[0] = calls.getChildAt(4 - calls.getFirstVisiblePosition())) != null, 5000));
            AppRun.scrollTo(shown520[0]);
            assertTrue("the $520 row is out of sight", AppRun.tappable(shown520[0]));
            // performItemClick calls the list's click listener with the row, its position and its
            // adapter id, as a tap on the row does.
            calls.performItemClick(shown520[0], 4, calls.getAdapter().getItemId(4));
            Intent detailIntent = AppRun.nextScreen(5000);
            assertNotNull(detailIntent);
            assertEquals(OptionDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
            // substring(2) drops the year's first two digits and the dashes are removed, giving
            // yyMMdd; "C00520000" is the call at strike 520 written times 1000 in eight digits.
            assertEquals("SPY" + expiration.substring(2).replace("-", "") + "C00520000", ((CapitalSymbol) detailIntent.getSerializableExtra("i1")).Symbol);
            Activity contract = AppRun.open(detailIntent);
            CombinationText last = contract.findViewById(R.id.tv_last_price);
            // The chain's price carries a leading dollar sign that the detail's text lacks, hence
            // the added "$".
            assertTrue("shown " + (last == null ? null : last.getNewStri()) + ", chain " + price + "; requests: " + AppRun.server.requests(),
                    AppRun.idleUntil(() -> last != null && price.equals("$" + last.getNewStri()), 15000));
        } finally {
            demo.optionLevel = 0;
        }
    }

    @Test
    public void optionButtonSendsAUserWithoutOptionsToOpenOptionsTrading() throws Exception {
        // No option level is set here, so the demo user has the 0 that the other tests restore.
        DetailsAttentionActivity detail = detail("AAPL");
        assertTrue(AppRun.tap(detail.findViewById(R.id.detail_attention_option_bt)));
        Intent next = AppRun.nextScreen(20000);
        assertNotNull(next);
        // The started screen is the hybrid page given by the "hy_url" extra, which must be the
        // open-options page.
        assertEquals(DeURLConstant.JMSHost + BaseHyConstant.OPEN_OPTION_URL, next.getStringExtra("hy_url"));
    }

    @Test
    public void rankingListsTheMostTradedContractsAndOneOpensItsChartsAndTrades() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        demo.optionLevel = 2;
        // optionRanking is a server flag; the chain opens on the ranking only while it is true,
        // and the finally turns it off.
        state.optionRanking = true;
        try {
            // today, in the regular session, another user bought 3 and then 1 of an AAPL 190 call, and 2 of the 185 call
            AppRun.setClockOnLastWeekday(11, 0);
            // TemporalAdjusters.next is strictly after today, so on a Friday this yields the
            // Friday after; the yyMMdd form matches the contract symbols.
            String next = LocalDate.now(state.clock.withZone(ZoneId.of("America/New_York")))
                    .with(TemporalAdjusters.next(DayOfWeek.FRIDAY)).format(DateTimeFormatter.ofPattern("yyMMdd"));
            String hot = "AAPL" + next + "C00190000";
            BigDecimal price = state.option(hot).last;
            State.User other = state.findUser("margin@example.com");
            // The fills give the 190 call a volume of 3 + 1 = 4 and the 185 call 2, so the 190
            // call must rank first.
            for (String[] trade : new String[][] {{hot, "3"}, {"AAPL" + next + "C00185000", "2"}, {hot, "1"}}) {
                State.Order order = new State.Order();
                order.symbol = trade[0];
                order.side = State.BUY;
                order.quantity = new BigDecimal(trade[1]);
                // A buy limit one above the last price crosses the market, so each order fills at
                // once, which the status check asserts.
                order.limitPrice = state.option(trade[0]).last.add(BigDecimal.ONE);
                assertEquals(State.FILLED, state.place(other, order).status);
            }

            DetailsAttentionActivity detail = detail("AAPL");
            assertTrue(AppRun.tap(detail.findViewById(R.id.detail_attention_option_bt)));
            Activity chain = AppRun.open(AppRun.started(OptionListActivity.class));
            // the chain opens on its ranking of the calls: the contracts traded, the most first
            ListView[] ranked = new ListView[1];
            assertTrue("shown: " + AppRun.texts(chain.getWindow().getDecorView()), AppRun.idleUntil(() ->
                    (ranked[0] = shownList(chain.getWindow().getDecorView())) != null && ranked[0].getAdapter().getCount() == 2, 15000));
            ListView list = ranked[0];
            assertEquals("4", text(list.getAdapter().getView(0, null, list), R.id.option_item_vol));
            assertEquals("2", text(list.getAdapter().getView(1, null, list), R.id.option_item_vol));
            View[] first = new View[1];
            // 0 - getFirstVisiblePosition is the child index of position 0, e.g. -1 when the list
            // is scrolled past it, where getChildAt returns null and the wait goes on.
            assertTrue("no ranked row shows", AppRun.idleUntil(() -> (first[0] = list.getChildAt(0 - list.getFirstVisiblePosition())) != null, 5000));
            AppRun.scrollTo(first[0]);
            assertTrue("the first ranked contract is out of sight", AppRun.tappable(first[0]));
            list.performItemClick(first[0], 0, list.getItemIdAtPosition(0));
            Intent opened = AppRun.started(OptionDetailsActivity.class);
            assertEquals(hot, ((com.evtedex.commonlib.model.CapitalSymbol) opened.getSerializableExtra("i1")).Symbol);
            Activity contract = AppRun.open(opened);
            // its market data counts the four filled in its volume
            String volume = contract.getString(R.string.detail_cjl);
            // The volume item is found by its label text together with the value "4", among the
            // views shown only.
            assertTrue("shown: " + AppRun.texts(contract.getWindow().getDecorView()), AppRun.idleUntil(() -> AppRun.shownViews(contract.getWindow().getDecorView())
                    .stream().anyMatch(v -> v instanceof FundamentalItem && AppRun.texts(v).contains(volume) && AppRun.texts(v).contains("4")), 15000));

            // its day chart ends at its price, and its trades list the two fills, the newest first
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> {
                LineChart day = AppRun.shown(contract.getWindow().getDecorView(), R.id.linechart);
                return day != null && day.getLineData() != null
                        && Math.abs(lastValue(day.getLineData().getDataSetByIndex(0)) - price.floatValue()) < 0.001f;
            }, 15000));
            TradeHistoryView tape = AppRun.shown(contract.getWindow().getDecorView(), R.id.ll_positions_layout);
            ListView trades = tape.listView;
            // The newest fill, 1 contract, must be first and the earlier 3 second; "B" marks a
            // buy.
            assertTrue("trades: " + AppRun.texts(trades), AppRun.idleUntil(() -> trades.isShown() && trades.getAdapter().getCount() > 2
                    && "1 B".equals(text(trades.getAdapter().getView(0, null, trades), R.id.text_num))
                    && "3 B".equals(text(trades.getAdapter().getView(1, null, trades), R.id.text_num)), 15000));
            // the K-line tab's last candle is the day's, at its price
            StockChartPagerIndicator tabs = contract.findViewById(R.id.indicator);
            // The third child of the chart tab indicator is tapped after being brought into sight.
            assertTrue(AppRun.tapInSight(tabs.getChildAt(2)));
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> {
                CombinedChart candles = AppRun.shown(contract.getWindow().getDecorView(), R.id.combinedchart);
                if (candles == null || candles.getCandleData() == null) return false;
                ICandleDataSet set = candles.getCandleData().getDataSetByIndex(0);
                // The last candle in the set is the current day's; its close must equal the
                // contract's price.
                CandleEntry last = set.getEntryForIndex(set.getEntryCount() - 1);
                return Math.abs(last.getClose() - price.floatValue()) < 0.001f;
            }, 15000));
        } finally {
            state.optionRanking = false;
            demo.optionLevel = 0;
        }
    }

    @Test
    public void riskMarkerOfANewItemSitsAtItsValueAlongTheLine() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ETFRiskLevelItemView item = new ETFRiskLevelItemView(screen);
        screen.setContentView(item);
        item.updateView(new BigDecimal("5"), ETFRiskLevelItemView.TYPE_RISK);
        // Idling the main looper lets layout run, so the line's width and the marker's position
        // are measured values.
        shadowOf(Looper.getMainLooper()).idle();
        View line = item.findViewById(R.id.etf_risk_level_item_line);
        assertTrue(line.getWidth() > 0);
        // The marker's left edge sits at value / 10 of the line's width, e.g. a 300-pixel line
        // puts value 5 at 150.
        assertEquals((int) (line.getWidth() * 5 / 10f), item.findViewById(R.id.etf_risk_level_item_point_rl).getLeft());
    }

    @Test
    public void anExposureItemWithoutAValueStillShowsTheRows() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ETFExposureView view = new ETFExposureView(screen);
        screen.setContentView(view);
        ETFBaseInfoModel model = new ETFBaseInfoModel();
        ETFBaseInfoModel.Item known = model.new Item();
        known.name = "Technology";
        known.value = new BigDecimal("60");
        ETFBaseInfoModel.Item unknown = model.new Item();
        // This item has no value set; the view must still show its name.
        unknown.name = "Other";
        model.sectorExposureList = Arrays.asList(known, unknown);
        view.updateView(model, ETFExposureView.SECTOR_TYPE);
        // The known value 60 is shown as "60.0%", with one decimal.
        assertTrue(AppRun.texts(view).toString(), AppRun.texts(view).containsAll(Arrays.asList("Technology", "60.0%", "Other")));
    }

    private static float lastValue(ILineDataSet set) {
        Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
        // getVal is the entry's y value, the price the day line ends on.
        return last.getVal();
    }

    /** Logs the demo user in and opens a watchlist symbol's detail from its row, once it shows the quote. */
    private static DetailsAttentionActivity detail(String symbol) throws Exception {
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.click(AppRun.watchlistRow(main, symbol), symbol));
        Intent next = AppRun.nextScreen(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        DetailsAttentionActivity detail = AppRun.open(next);
        // toPlainString keeps the price in the form the quote text uses, without an exponent.
        String last = AppRun.server.state().quote(symbol).last.toPlainString();
        // Callers get the detail only after the first quote has been applied to it.
        assertTrue(AppRun.idleUntil(() -> last.equals(AppRun.text(detail, R.id.tv_last_price)), 10000));
        return detail;
    }

    /**
     * Touches the screen where the view shows, as a finger does: the touch goes to whatever takes it
     * there, not to the view itself; false when the view is not in sight.
     */
    private static boolean touch(View view) {
        // A view out of sight could not be touched by a finger, so no event is sent and false
        // returns.
        if (!AppRun.tappable(view)) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates, which the root view's dispatchTouchEvent expects.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the same point form a tap; idling the looper then runs any
        // click work the touch posted.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The first shown list view under root that holds rows; null when none. */
    static ListView shownList(View root) {
        // A hidden subtree is skipped whole, so a list in a tab that is not showing is never
        // returned.
        if (!root.isShown()) {
            return null;
        }
        // A list with no adapter or no rows is passed over, so callers do not get a list that is
        // still empty.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null && ((ListView) root).getAdapter().getCount() > 0) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth first in child order, so the first shown list with rows in that
            // order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // A missing id gives a NullPointerException and a view that is not a TextView a
        // ClassCastException, either of which fails the test.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
