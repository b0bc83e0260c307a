package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.google.android.material.tabs.TabLayout;
import com.telbenex.useraccount.account.activity.MyTradeRecordActivity;
import com.telbenex.ustrade.activity.order.TradeStockActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

/**
 * The account's order list shows the open orders placed on the trade screen; one
 * cancelled there shows as done at once while the others stay open, a Day one left open shows as
 * done once its day's session is over, one modified there takes its new price. The Options tab lists the option orders (a spread by both its legs), one cancelled
 * there; the Portfolios tab the portfolio purchases.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends RegularSessionRun {

    private static final String USER = "demo@example.com";

    @Test
    public void orderCancelledFromTheListIsNoLongerOpenWhileTheOtherStaysOpen() throws Exception {
        Activity main = AppRun.openWatchlist(USER);
        Activity detail = AppRun.openStockDetail(main, "AAPL");
        State.Order first = placeBuy(detail, "150.00");
        State.Order second = placeBuy(detail, "145.00");
        Activity orders = openOrders(main);

        cancel(orders, orderRow(orders, first));

        assertTrue("order status " + first.status, AppRun.idleUntil(() -> State.CANCELLED.equals(first.status), 10000));
        // the list, refreshed by the cancel, shows the first order done and the second still open
        int[] next = {0};
        assertTrue("orders shown: " + AppRun.texts(orders.getWindow().getDecorView()), AppRun.idleUntil(() -> {
            View row = scrollToRow(orders, first, next);
            return row != null && !cancelShown(row);
        }, 10000));
        assertTrue(cancelShown(orderRow(orders, second)));
        assertEquals(State.WORKING, second.status);

        // past the close the second, a Day order, has ended unfilled: the list opened again shows it done
        AppRun.setClockOnLastWeekday(16, 30);
        Activity later = openOrders(main);
        int[] row = {0};
        assertTrue("orders shown: " + AppRun.texts(later.getWindow().getDecorView()), AppRun.idleUntil(() -> {
            View shown = scrollToRow(later, second, row);
            return shown != null && !cancelShown(shown);
        }, 10000));
        assertEquals(State.CANCELLED, second.status);
    }

    @Test
    public void orderModifiedFromTheListTakesTheNewPriceOnTheServer() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        Activity main = AppRun.openWatchlist(USER);
        State.Order order = placeBuy(AppRun.openStockDetail(main, "AAPL"), "140.00");
        int count = user.orders.size();
        Activity orders = openOrders(main);
        View modify = orderRow(orders, order).findViewById(com.evtedex.commonlib.R.id.tv_modify);
        assertTrue("the row shows no modify button", modify.isShown());
        assertTrue(AppRun.tapInSight(modify));

        Activity edit = AppRun.open(AppRun.started(TradeStockActivity.class));
        AppRun.idleUntil(() -> false, 1000);
        EditText price = ((MagicInputTile) edit.findViewById(R.id.trade_input_limit_price)).getEditText();
        assertEquals("140.00", price.getText().toString());
        TradeSteps.submit(edit, "141.00", "1");
        TradeSteps.confirm();

        assertEquals(count, user.orders.size());
        assertEquals(0, new BigDecimal("141").compareTo(order.limitPrice));
        assertEquals(State.WORKING, order.status);
    }

    @Test
    public void orderFilledBeforeTheCancelShowsTheRefusalAndStaysFilled() throws Exception {
        Activity main = AppRun.openWatchlist(USER);
        State.Order order = placeBuy(AppRun.openStockDetail(main, "AAPL"), "135.00");
        Activity orders = openOrders(main);
        View row = orderRow(orders, order);
        BigDecimal last = AppRun.server.state().quote("AAPL").last;

        // the price reaches the limit while the list still shows the order as open
        AppRun.server.state().setPrice("AAPL", new BigDecimal("134.00"));
        try {
            cancel(orders, row);
            assertTrue("toast " + AppRun.toastText(), AppRun.idleUntil(
                    () -> "This order can no longer be cancelled.".equals(AppRun.toastText()), 10000));
            assertEquals(State.FILLED, order.status);
        } finally {
            AppRun.server.state().setPrice("AAPL", last);
        }
    }

    @Test
    public void regularHoursOrderPlacedBeforeTheOpenStaysOpenUntilTheOpen() throws Exception {
        // 08:20 New York, pre-market: a limit above the quote, regular hours only (the form's default), waits for the open
        AppRun.setClockOnLastWeekday(8, 20);
        Activity main = AppRun.openWatchlist(USER);
        State.Order order = placeBuy(AppRun.openStockDetail(main, "AAPL"), AppRun.server.state().quote("AAPL").last.add(BigDecimal.ONE).toPlainString());
        assertEquals(0, order.orderTradingPeriod);
        assertTrue(cancelShown(orderRow(openOrders(main), order)));

        // at 09:30 the regular session opens: the list opened again shows the order filled at the quote
        AppRun.setClockOnLastWeekday(9, 30);
        Activity orders = openOrders(main);
        String filled = "Filled Price $" + AppRun.server.state().quote("AAPL").last.setScale(2).toPlainString();
        int[] next = {0};
        assertTrue("orders shown: " + AppRun.texts(orders.getWindow().getDecorView()), AppRun.idleUntil(() ->
                pageRow(orders, "Buy - AAPL", filled, next) != null, 15000));
        assertEquals(State.FILLED, order.status);
    }

    @Test
    public void optionsTabListsTheOptionOrdersOneCancelledThereAndPortfoliosTabThePurchase() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser("margin@example.com");
        // the options user's day so far: 2 calls bought, 1 bid far below the market, a portfolio bought
        String call = "AAPL" + LocalDate.now(state.clock.withZone(ZoneId.of("America/New_York")))
                .with(TemporalAdjusters.next(DayOfWeek.FRIDAY)).format(DateTimeFormatter.ofPattern("yyMMdd")) + "C00185000";
        State.Order filled = optionBuy(user, call, state.option(call).last.add(BigDecimal.ONE), "2");
        State.Order working = optionBuy(user, call, new BigDecimal("0.05"), "1");
        assertEquals(State.FILLED, filled.status);
        assertEquals(State.WORKING, working.status);
        // and a spread: the call bought, a higher one sold
        String sold = call.replace("C00185000", "C00200000");
        State.Order spread = new State.Order();
        spread.symbol = call;
        spread.sellLeg = sold;
        spread.side = State.BUY;
        spread.quantity = BigDecimal.ONE;
        spread.limitPrice = state.option(call).last.subtract(state.option(sold).last).add(BigDecimal.ONE);
        assertNull(state.checkSpread(user, spread));
        assertEquals(State.FILLED, state.place(user, spread).status);
        State.ModelPortfolio portfolio = state.portfolios.get(0);
        assertNull(state.buyPortfolio(user, portfolio.bizId, "1", new BigDecimal("12000")));

        Activity orders = openOrders(AppRun.openWatchlist("margin@example.com"));
        assertTrue(tapTab(orders, com.telbenex.useraccount.R.string.trade_tab_option));
        // the spread's row names both legs, the filled order shows its fill price, the working one offers its cancel
        int[] next = {0};
        assertTrue("shown: " + AppRun.texts(orders.getWindow().getDecorView()), AppRun.idleUntil(() ->
                pageRow(orders, "Buy - " + call, "Sell - " + sold, next) != null, 15000));
        assertTrue("shown: " + AppRun.texts(orders.getWindow().getDecorView()), AppRun.idleUntil(() ->
                pageRow(orders, call, "$" + filled.filledPrice.toPlainString(), next) != null, 15000));
        View[] row = new View[1];
        assertTrue("shown: " + AppRun.texts(orders.getWindow().getDecorView()), AppRun.idleUntil(() ->
                (row[0] = pageRow(orders, call, "$0.05", next)) != null, 15000));
        assertTrue(cancelShown(row[0]));
        assertTrue(AppRun.tapInSight(row[0].findViewById(com.evtedex.commonlib.R.id.tv_cancel)));
        assertTrue("no cancel dialog", AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), orders.getString(com.evtedex.commonlib.R.string.trade_che_ok)));
        assertTrue("order status " + working.status, AppRun.idleUntil(() -> State.CANCELLED.equals(working.status), 10000));

        // the Portfolios tab: the purchase, carried out at once
        assertTrue(tapTab(orders, com.telbenex.useraccount.R.string.js_positionCategoryListTitle_RIA));
        String bought = orders.getString(com.telbenex.useraccount.R.string.smart_buying) + " " + portfolio.name;
        String completed = orders.getString(com.telbenex.useraccount.R.string.smart_yc);
        assertTrue("shown: " + AppRun.texts(orders.getWindow().getDecorView()), AppRun.idleUntil(() -> {
            View purchase = pageRow(orders, bought, "$12,000.00", next);
            return purchase != null && AppRun.texts(purchase).contains(completed);
        }, 15000));
    }

    /** Taps the list's tab with the title, swiped into sight. */
    private static boolean tapTab(Activity orders, int title) {
        TabLayout tabs = orders.findViewById(com.telbenex.useraccount.R.id.tablayout_title);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (orders.getString(title).contentEquals(tabs.getTabAt(i).getText())) return AppRun.tapInSight(tabs.getTabAt(i).view);
        }
        return false;
    }

    /** Places a limit buy of the contract for the user, as the server's record of the day. */
    private static State.Order optionBuy(State.User user, String contract, BigDecimal limit, String quantity) {
        State.Order order = new State.Order();
        order.symbol = contract;
        order.side = State.BUY;
        order.quantity = new BigDecimal(quantity);
        order.limitPrice = limit;
        return AppRun.server.state().place(user, order);
    }

    /**
     * The row of the list on the page in sight whose texts hold both; when none shows, scrolls that
     * list to the row after the one next names and returns null.
     */
    private static View pageRow(Activity orders, String text, String other, int[] next) {
        for (View list : AppRun.shownViews(orders.getWindow().getDecorView())) {
            if (list.getId() != com.telbenex.useraccount.R.id.tradehistory_recyclerview || !AppRun.tappable(list)) continue;
            RecyclerView rows = (RecyclerView) list;
            for (int i = 0; i < rows.getChildCount(); i++) {
                String shown = String.join(" ", AppRun.texts(rows.getChildAt(i)));
                if (shown.contains(text) && shown.contains(other)) return rows.getChildAt(i);
            }
            if (rows.getAdapter().getItemCount() > 0) rows.scrollToPosition(next[0]++ % rows.getAdapter().getItemCount());
        }
        return null;
    }

    /** Places a limit buy of one AAPL share from the AAPL detail's buy button; it stays open. */
    private static State.Order placeBuy(Activity detail, String limit) throws Exception {
        State.Order order = TradeSteps.place(TradeSteps.tapTrade(detail, detail.getString(R.string.buy)),
                AppRun.server.state().findUser(USER), limit, "1");
        assertEquals(State.WORKING, order.status);
        return order;
    }

    /** Opens the order list from the Account tab's entry. */
    private static Activity openOrders(Activity main) throws Exception {
        return TradeSteps.openAccountEntry(main, com.telbenex.useraccount.R.string.account_list_trading, MyTradeRecordActivity.class);
    }

    /** The shown row of the list that holds the order, once the list, scrolled row by row, shows it. */
    private static View orderRow(Activity orders, State.Order order) throws InterruptedException {
        int[] next = {0};
        assertTrue("no row for " + order.limitPrice + " in " + AppRun.texts(orders.getWindow().getDecorView()),
                AppRun.idleUntil(() -> scrollToRow(orders, order, next) != null, 15000));
        return scrollToRow(orders, order, next);
    }

    /**
     * The shown row of the list that holds the order (its symbol and its limit price); when none
     * shows, scrolls the list to the row after the one next names and returns null.
     */
    private static View scrollToRow(Activity orders, State.Order order, int[] next) {
        String price = order.limitPrice.setScale(2).toPlainString();
        RecyclerView list = AppRun.shown(orders.getWindow().getDecorView(), com.telbenex.useraccount.R.id.tradehistory_recyclerview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            String text = String.join(" ", AppRun.texts(child));
            if (child.isShown() && text.contains(order.symbol) && text.contains(price)) return child;
        }
        if (list != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
        return null;
    }

    private static boolean cancelShown(View row) {
        return row.findViewById(com.evtedex.commonlib.R.id.tv_cancel).isShown();
    }

    /** Taps the row's cancel button and confirms in the dialog it opens, which names the order (a buy of one AAPL share). */
    private static void cancel(Activity orders, View row) throws InterruptedException {
        assertTrue("the row shows no cancel button", cancelShown(row));
        assertTrue(AppRun.tapInSight(row.findViewById(com.evtedex.commonlib.R.id.tv_cancel)));
        assertTrue("no cancel dialog", AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        List<String> shown = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("the dialog names no order: " + shown, shown.contains("Cancel the order to buy 1 shares of AAPL?"));
        String ok = orders.getString(com.evtedex.commonlib.R.string.trade_che_ok);
        assertTrue("no " + ok + " in " + AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
                AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok));
    }
}
