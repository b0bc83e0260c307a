/*
 * Robolectric tests drive the account screens against a local server whose State each test edits
 * directly before logging in, so the app's first requests already see the new orders, transfers
 * and positions. Each test works out its expected figures from that same State, using BigDecimal
 * and the app's own formatters. It then polls the views with AppRun.idleUntil until their text
 * matches or the timeout passes. The private helpers find what a test reads: shown finds a visible
 * fragment's view, gridItem finds an assets tile by its label, row finds a position row by its
 * symbol, and assertRowReads scrolls to a label and checks the value beside it.
 */
package com.telbenex.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.anno.AppRun;
import com.evtedex.chart.percent.LinePercentGroupChart;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.telbenex.useraccount.account.fragment.BBAEAccountAssetsItemFragment;
import com.telbenex.useraccount.fragment.MyAssetsShareContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.State;

/** The account home shows the assets (with the funds in transit) and positions that the server holds for the user, each row's values by their labels. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest extends RegularSessionRun {

    @Test
    public void accountTabShowsTheServersAssetsAndItsPositionsEntryTheHoldings() throws Exception {
        // The server's State is edited before the login on the line further down, so the account
        // data the app fetches already holds the transfer and both fills.
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        // a deposit made today, on its way until the next business day; a sale whose proceeds settle then too, made in the regular session
        assertNull(state.transfer(demo, 1, new BigDecimal("2345.67"), "ACH"));
        State.Order sale = new State.Order();
        sale.symbol = "AAPL";
        sale.side = State.SELL;
        sale.quantity = new BigDecimal("4");
        // A sell limited at $1 can fill at any quote at or above $1, and the next line insists
        // that it filled at once.
        sale.limitPrice = BigDecimal.ONE;
        assertEquals(State.FILLED, state.place(demo, sale).status);
        // a call held beside the shares, counted under the options' market value only
        State.Order call = new State.Order();
        // The contract symbol is built from the underlying, the New York date 30 days ahead in
        // yyMMdd form, and the call and strike suffix.
        call.symbol = "AAPL" + state.nyDate().plusDays(30).format(DateTimeFormatter.ofPattern("yyMMdd")) + "C00185000";
        call.side = State.BUY;
        call.type = "MARKET";
        call.quantity = BigDecimal.ONE;
        assertEquals(State.FILLED, state.place(demo, call).status);
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        DecimalFormat money = new DecimalFormat("#,##0.00");
        // Total assets are the cash plus the State's market value, with grouping and two decimals,
        // so 12345.6 would read "$12,345.60".
        String total = "$" + money.format(demo.cash.add(state.marketValue(demo)));
        String cash = money.format(demo.cash);

        View screen = main.getWindow().getDecorView();
        assertTrue(AppRun.click(screen, main.getString(com.evtedex.anno.R.string.nav_account)));
        // The total may be split over several TextViews, so the assertion below joins all of their
        // texts before comparing.
        View totalView = shown((FragmentActivity) main, BBAEAccountAssetsItemFragment.class).findViewById(R.id.account_assets_item_total);
        assertTrue("expected " + total + " and " + cash + "; shown: " + AppRun.texts(screen), AppRun.idleUntil(() ->
                String.join("", AppRun.texts(totalView)).equals(total) && AppRun.texts(screen).contains(cash), 15000));
        // the funds in transit read the deposit on its way, the unsettled cash the sale's proceeds
        View inTransit = gridItem(shown((FragmentActivity) main, BBAEAccountAssetsItemFragment.class), main.getString(R.string.asset_transition_funs));
        assertTrue("shown: " + AppRun.texts(inTransit), AppRun.texts(inTransit).contains("2,345.67"));
        View unsettled = gridItem(shown((FragmentActivity) main, BBAEAccountAssetsItemFragment.class), main.getString(R.string.useraccount_assets_unsettle_balance));
        // The proceeds are the fill price times the 4 shares sold, for example 4 × 190.25 =
        // 761.00.
        String proceeds = money.format(sale.filledPrice.multiply(sale.quantity));
        assertTrue("expected " + proceeds + "; shown: " + AppRun.texts(unsettled), AppRun.texts(unsettled).contains(proceeds));
        // the withdrawable cash is the settled cash less the deposit on hold; the stocks' market value leaves the call out
        View withdrawable = gridItem(shown((FragmentActivity) main, BBAEAccountAssetsItemFragment.class), main.getString(R.string.account_asset_with_draw));
        // The settled cash is the cash less the sale's proceeds and less the deposit, for example
        // 10000.00 − 761.00 − 2345.67 = 6893.33.
        String settled = money.format(demo.cash.subtract(sale.filledPrice.multiply(sale.quantity)).subtract(new BigDecimal("2345.67")));
        assertTrue("expected " + settled + "; shown: " + AppRun.texts(withdrawable), AppRun.texts(withdrawable).contains(settled));
        View stocks = gridItem(shown((FragmentActivity) main, BBAEAccountAssetsItemFragment.class), main.getString(R.string.js_stockMV));
        // Only the AAPL shares count here, as their quantity times the last price; the call is
        // left out of this figure.
        String stockValue = money.format(demo.positions.get("AAPL").quantity.multiply(state.quote("AAPL").last));
        assertTrue("expected " + stockValue + "; shown: " + AppRun.texts(stocks), AppRun.texts(stocks).contains(stockValue));

        // the entry lies below the assets: a swipe brings it into sight (again, when a refresh of the account rebuilt the entries meanwhile)
        String entry = main.getString(R.string.account_list_position);
        // scrollTo returns null when the label is not laid out, so the scroll and the click are
        // retried together until both succeed or 5 s pass.
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.scrollTo(screen, entry) != null && AppRun.click(screen, entry), 5000));
        Intent next = AppRun.nextStarted(5000);
        // The tap has to start the positions activity by its class name, which the test then opens
        // itself from the captured intent.
        assertEquals("com.telbenex.useraccount.account.activity.MyPositionsActivity", next.getComponent().getClassName());
        View positions = AppRun.open(next).getWindow().getDecorView();
        // The failure message carries the server's requests, to tell a missing fetch from a row
        // that was never drawn.
        assertTrue("shown: " + AppRun.shownTexts() + "; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> AppRun.texts(positions).contains("AAPL"), 10000));

        // the AAPL row: its symbol, then each label with its value
        State.Position aapl = demo.positions.get("AAPL");
        State.Quote quote = state.quote("AAPL");
        // The cost is the quantity times the cost price; the P&L is the market value less that
        // cost, rounded by State.money.
        BigDecimal cost = aapl.quantity.multiply(aapl.costPrice);
        BigDecimal pnl = State.money(aapl.quantity.multiply(quote.last).subtract(cost));
        Map<Integer, String> values = new LinkedHashMap<>();
        // stripTrailingZeros with toPlainString turns a quantity such as 10.000 into "10", with no
        // exponent notation.
        values.put(R.string.trde_ky, aapl.quantity.stripTrailingZeros().toPlainString());
        values.put(R.string.position_market_value, money.format(aapl.quantity.multiply(quote.last)));
        // The day's income is the quantity times the quote's change, shown with thousands
        // separators and an explicit sign.
        values.put(R.string.dayincome_title, BBEnvHelper.decimalFormatter(State.money(aapl.quantity.multiply(quote.change()))).split().sign().getResult());
        values.put(R.string.position_todayincomepersent, BBEnvHelper.decimalFormatter(quote.changePercent()).sign().percent().getResult());
        values.put(R.string.detail_zyk, BBEnvHelper.decimalFormatter(pnl).split().sign().getResult());
        values.put(R.string.position_total_pnl_percent, BBEnvHelper.decimalFormatter(
                pnl.multiply(BigDecimal.valueOf(100)).divide(cost, 2, RoundingMode.HALF_UP)).sign().percent().getResult());
        // The row's texts come in reading order: the symbol first, then each label followed
        // directly by its value.
        List<String> row = AppRun.texts(row(positions, "AAPL"));
        assertEquals(row.toString(), "AAPL", row.get(0));
        for (Map.Entry<Integer, String> label : values.entrySet()) {
            int at = row.indexOf(main.getString(label.getKey()));
            // The label has to be present and must not be the last text, so that a value can
            // follow it.
            assertTrue(row.toString(), at >= 0 && at + 1 < row.size());
            assertEquals(row.toString(), label.getValue(), row.get(at + 1));
        }
    }

    @Test
    public void myAssetsReadsTheBrokerageEquityTheLongAndShortStockAndTheRequirementHoldingALongOptionInFull() throws Exception {
        // The margin user already holds a TSLA short, which the figures below count beside the new
        // orders.
        State state = AppRun.server.state();
        State.User margin = state.findUser("margin@example.com");
        // beside its TSLA short: 35 GOOGL sold short, 10 AAPL and a call bought
        String call = "AAPL" + state.nyDate().plusDays(30).format(DateTimeFormatter.ofPattern("yyMMdd")) + "C00185000";
        // Each triple gives a symbol, a side and a quantity; all three are market orders and each
        // must fill at once.
        for (Object[] o : new Object[][] {{"GOOGL", State.SHORT, "35"}, {"AAPL", State.BUY, "10"}, {call, State.BUY, "1"}}) {
            State.Order order = new State.Order();
            order.symbol = (String) o[0];
            order.side = (Integer) o[1];
            order.type = "MARKET";
            order.quantity = new BigDecimal((String) o[2]);
            assertEquals(State.FILLED, state.place(margin, order).status);
        }
        BigDecimal longStock = margin.positions.get("AAPL").quantity.multiply(state.quote("AAPL").last);
        // The short value adds the GOOGL and TSLA quantities times their last prices and keeps
        // their sign; the requirement and the sector chart take its absolute value.
        BigDecimal shortStock = margin.positions.get("GOOGL").quantity.multiply(state.quote("GOOGL").last)
                .add(margin.positions.get("TSLA").quantity.multiply(state.quote("TSLA").last));
        // The option's value is the per-share last price times State.CONTRACT_SHARES, for the one
        // contract bought.
        BigDecimal option = state.quote(call).last.multiply(State.CONTRACT_SHARES);
        Map<Integer, BigDecimal> rows = new LinkedHashMap<>();
        rows.put(R.string.useraccount_asset_broker_account_equity, margin.cash.add(state.marketValue(margin)));
        rows.put(R.string.js_longMarketValue, longStock);
        rows.put(R.string.js_shortMarketValue, shortStock);
        // the shares at their maintenance rates, the call, which has no loan value, in full
        rows.put(R.string.js_marginRequirement, longStock.multiply(State.LONG_MAINTENANCE)
                .add(shortStock.abs().multiply(State.SHORT_MAINTENANCE)).add(option));

        Activity main = AppRun.open(AppRun.logIn("margin@example.com", State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(main, main.getString(R.string.account_asset_title));
        // The assets page is hosted in TrojanActivity, which the tap on the account entry starts.
        View page = AppRun.open(AppRun.started(TrojanActivity.class)).getWindow().getDecorView();
        // the eye shows the amounts are in view before it is ever tapped
        assertEquals(List.of(main.getString(R.string.icon_eyes_open)), AppRun.texts(AppRun.shown(page, R.id.icon_eye)));
        // the total reads the equity once the spinner stops: after the layout's "--", the value the account tab left and the same value from the page's own request
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // The wait's result is not asserted; the equality on the next line fails with both texts
        // if the refresh never ended.
        AppRun.idleUntil(() -> !refresh.isRefreshing(), 15000);
        assertEquals("$" + new DecimalFormat("#,##0.00").format(rows.get(R.string.useraccount_asset_broker_account_equity)),
                String.join("", AppRun.texts(page.findViewById(R.id.text_assets))));
        for (Map.Entry<Integer, BigDecimal> row : rows.entrySet()) {
            // Each figure is rounded by State.money before the app's formatter adds the
            // separators, the unit and the sign.
            assertRowReads(page, main.getString(row.getKey()), BigDecimalUtility.withSplitAndUnitBySign(State.money(row.getValue())));
        }
        // the header's Total P&L is the P&L over the cost held (shorts unsigned); the profit/loss chart reads the share of the positions in profit
        BigDecimal pnl = BigDecimal.ZERO, held = BigDecimal.ZERO;
        int profit = 0;
        for (State.Position p : margin.positions.values()) {
            // What was paid is the quantity times the cost price times State.shares for the
            // symbol; for a short the quantity and so the amount are negative.
            BigDecimal paid = p.quantity.multiply(p.costPrice).multiply(state.shares(p.symbol));
            pnl = pnl.add(p.quantity.multiply(state.quote(p.symbol).last).multiply(state.shares(p.symbol)).subtract(paid));
            // The amount held adds up the absolute amounts paid, so short positions raise the
            // denominator rather than lowering it.
            held = held.add(paid.abs());
            // The price comparison is multiplied by the quantity's sign. A long at 190 against a
            // cost of 180 gives 1 × 1, and a short at 100 against 110 gives −1 × −1; both count as
            // in profit.
            if (state.quote(p.symbol).last.compareTo(p.costPrice) * p.quantity.signum() > 0) profit++;
        }
        String totalPnl = BigDecimalUtility.withSignAndPercent(pnl.multiply(BigDecimal.valueOf(100)).divide(held, 2, RoundingMode.HALF_UP));
        String profitShare = main.getString(R.string.js_reportProfit) + "  "
                + BBEnvHelper.decimalFormatter(BigDecimal.valueOf(100L * profit).divide(BigDecimal.valueOf(margin.positions.size()), 2, RoundingMode.HALF_UP)).simplePercent();
        View profitLoss = page.findViewById(R.id.profit_and_loss_pie_chart);
        View header = page.findViewById(R.id.text_floating_profit_and_loss);
        // This wait lets the header and the chart catch up; the two assertions below then report
        // whichever of them differs.
        AppRun.idleUntil(() -> List.of(totalPnl).equals(AppRun.texts(header)) && AppRun.texts(profitLoss).contains(profitShare), 15000);
        assertEquals(List.of(totalPnl), AppRun.texts(header));
        assertTrue("expected " + profitShare + "; shown: " + AppRun.texts(profitLoss), AppRun.texts(profitLoss).contains(profitShare));
        // the industry chart: a bar a sector (State.plates) of the value held, the shorts and the call's shares in it
        BigDecimal consumer = margin.positions.get("TSLA").quantity.multiply(state.quote("TSLA").last).abs();
        // Tech is every value held (the long stock, the call and the shorts' absolute value) less
        // the TSLA amount counted as consumer.
        BigDecimal tech = longStock.add(option).add(shortStock.abs()).subtract(consumer);
        Map<String, Float> sectors = new LinkedHashMap<>();
        // Each sector is rounded to a percent with 2 decimals and then turned into a fraction:
        // 2000 of 10000 gives 20.00, which becomes 0.2f.
        sectors.put(state.plates.get("CONS").get(0), consumer.multiply(BigDecimal.valueOf(100)).divide(tech.add(consumer), 2, RoundingMode.HALF_UP).floatValue() / 100f);
        sectors.put(state.plates.get("TECH").get(0), tech.multiply(BigDecimal.valueOf(100)).divide(tech.add(consumer), 2, RoundingMode.HALF_UP).floatValue() / 100f);
        LinePercentGroupChart industry = page.findViewById(R.id.industry_pie_chart);
        Map<String, Float> bars = new LinkedHashMap<>();
        AppRun.idleUntil(() -> {
            bars.clear();
            // The entries are read from index 0 until getEntry returns null, with each legend
            // mapped to its percent.
            for (int i = 0; industry.getEntry(i) != null; i++) bars.put(String.valueOf(industry.getLegend(i)), industry.getEntry(i).getPercent());
            return bars.equals(sectors);
        }, 15000);
        // Map equality ignores order, so the bars have to match the sectors in keys and percents
        // only.
        assertEquals(sectors, bars);
    }

    @Test
    public void myAssetsFundsOnHoldReadTheWithdrawalNotSentNotTheOpenOrders() throws Exception {
        State state = AppRun.server.state();
        State.User spac = state.findUser("spac@example.com");
        // a buy below the market left working, and a withdrawal on its way
        State.Order buy = new State.Order();
        buy.symbol = "AAPL";
        buy.side = State.BUY;
        buy.quantity = new BigDecimal("2");
        buy.limitPrice = new BigDecimal("100.00");
        // The limit of $100 lies below the market, so the buy stays working and holds 2 × 100.00 =
        // 200.00 as the pending order amount.
        assertEquals(State.WORKING, state.place(spac, buy).status);
        // Transfer type 2 must also return null; its $300 has to show under funds on hold, apart
        // from the working buy.
        assertNull(state.transfer(spac, 2, new BigDecimal("300.00"), "ACH"));
        Map<Integer, String> rows = new LinkedHashMap<>();
        rows.put(R.string.js_pendingOrderAmount, BigDecimalUtility.withSplitAndUnitBySign(new BigDecimal("200.00")));
        rows.put(R.string.funds_blocked, BigDecimalUtility.withSplitAndUnitBySign(new BigDecimal("300.00")));

        Activity main = AppRun.open(AppRun.logIn(spac.email, State.DEMO_PASSWORD));
        AppRun.tapAccountEntry(main, main.getString(R.string.account_asset_title));
        View page = AppRun.open(AppRun.started(TrojanActivity.class)).getWindow().getDecorView();
        for (Map.Entry<Integer, String> row : rows.entrySet()) {
            assertRowReads(page, main.getString(row.getKey()), row.getValue());
        }
    }

    @Test
    public void assetsReportShareShowsTheCommissionsSavedWhenTheirAmountIsToBeShown() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        SaveMoneyModel saved = new SaveMoneyModel();
        saved.accumulateAmount = "1234.56";
        TrojanActivity.withFragment(main, MyAssetsShareContentFragment.class,
                MyAssetsShareContentFragment.buildArgs(new BigDecimal("1.25"), new BigDecimal("10"), saved));
        View page = AppRun.open(AppRun.started(TrojanActivity.class)).getWindow().getDecorView();
        TextView commission = page.findViewById(R.id.txt_hide_commission);
        assertEquals(View.VISIBLE, commission.getVisibility());
        // The saved commission must be visible and formatted with a dollar sign and a thousands
        // separator.
        assertEquals("$1,234.56", commission.getText().toString());
    }

    /** Asserts that the page's row with the label, swiped into sight, reads the value beside it. */
    private static void assertRowReads(View page, String label, String value) throws InterruptedException {
        // The message is built before the wait, so it lists the texts that were on the page when
        // the check began.
        String message = "expected " + label + " " + value + " in sight; shown: " + AppRun.texts(page);
        assertTrue(message, AppRun.idleUntil(() -> {
            View title = AppRun.scrollTo(page, label);
            // The value is taken to be the second child of the label's parent; a null label yields
            // null, which tappable has to turn down.
            View shown = title == null ? null : ((ViewGroup) title.getParent()).getChildAt(1);
            return AppRun.tappable(shown) && value.contentEquals(((TextView) shown).getText());
        }, 15000));
    }

    /** The shown position row whose symbol is the given one. */
    private static View row(View positions, String symbol) {
        for (View name : AppRun.shownViews(positions)) {
            // A row is recognized by its name view's id and exact symbol text; the first shown
            // match wins.
            if (name.getId() == R.id.item_positions_name && symbol.contentEquals(((TextView) name).getText())) {
                View row = name;
                while (row.getId() != R.id.outerView) row = (View) row.getParent();
                return row;
            }
        }
        throw new AssertionError("no row of " + symbol);
    }

    /** The item of the assets grid under the fragment's view with the label. */
    private static View gridItem(View assets, String label) {
        ViewGroup grid = assets.findViewById(R.id.layout_account_assets_grid);
        // A missing grid ends the loop at once and reaches the error with "no grid".
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains(label)) return grid.getChildAt(i);
        }
        throw new AssertionError("no " + label + " among " + (grid == null ? "no grid" : AppRun.texts(grid)));
    }

    /** The view of the shown fragment of the given class, among the screen's fragments and their children. */
    private static View shown(FragmentActivity activity, Class<? extends Fragment> type) {
        // The list grows while it is walked, because each fragment's children are appended; nested
        // fragments are thus searched level by level.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // Only a fragment whose view exists and is shown counts, so hidden tabs of the same
            // class are passed over.
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return f.getView();
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no shown " + type.getSimpleName());
    }
}
