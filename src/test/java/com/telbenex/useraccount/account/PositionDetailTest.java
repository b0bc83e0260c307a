package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.PositionDetailOptionActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionMultilegActivity;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;
import com.telbenex.ustrade.OptionTradeTest;
import com.telbenex.ustrade.TradeSteps;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.TradeResultActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/** A position's detail shows the server's holding; selling it all from there closes the detail on return. */
@RunWith(RobolectricTestRunner.class)
public class PositionDetailTest extends RegularSessionRun {

    @Test
    public void positionRowOpensTheDetailWhoseSellOfAllClosesItOnReturn() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        State.Position aapl = demo.positions.get("AAPL");
        BigDecimal held = aapl.quantity;
        BigDecimal cash = demo.cash;
        DecimalFormat money = new DecimalFormat("#,##0.00");
        String quantity = held.stripTrailingZeros().toPlainString();
        String cost = money.format(aapl.costPrice);
        String value = money.format(held.multiply(state.quote("AAPL").last));
        try {
            ActivityController<PositionDetailStockActivity> detail =
                    Robolectric.buildActivity(PositionDetailStockActivity.class, openRow(main, "AAPL", PositionDetailStockActivity.class)).setup();
            View screen = detail.get().getWindow().getDecorView();
            assertTrue("expected " + quantity + ", " + cost + ", " + value + "; shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> {
                List<String> shown = AppRun.texts(screen);
                return shown.contains(quantity) && shown.contains(cost) && shown.contains(value);
            }, 10000));
            assertEquals(quantity, ((TextView) detail.get().findViewById(R.id.item_positions_amount_value)).getText().toString());
            // each figure under its own label
            List<String> shown = AppRun.texts(screen);
            for (int[] pair : new int[][] {{R.string.position_todayincomepersent, R.id.item_positions_today_income_precent},
                    {R.string.position_total_pnl_percent, R.id.item_positions_income_precent}, {R.string.position_option_total_cost, R.id.tv_positions_cost_value}}) {
                assertEquals(AppRun.text(detail.get(), pair[1]), shown.get(shown.indexOf(detail.get().getString(pair[0])) + 1));
            }

            assertTrue(AppRun.idleUntil(() -> AppRun.click(screen, detail.get().getString(R.string.sell)), 10000));
            Intent sell = AppRun.started("com.telbenex.ustrade.activity.order.TradeStockActivity");
            TradeStockModel order = (TradeStockModel) sell.getSerializableExtra("TRADE_STOCK_INFO");
            assertEquals("AAPL", order.symbol);
            assertEquals(0, order.tradeType);
            detail.pause().stop();
            Activity trade = AppRun.open(sell);
            AppRun.idleUntil(() -> false, 1000);
            com.telbenex.ustrade.TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_limit_price, "180.00");
            com.telbenex.ustrade.TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_quantity, quantity);
            assertTrue(AppRun.tap(trade.findViewById(com.telbenex.ustrade.R.id.trade_btn)));
            Activity preview = AppRun.open(AppRun.started("com.telbenex.ustrade.activity.PreviewActivity"));
            assertTrue(AppRun.tap(preview.findViewById(com.telbenex.ustrade.R.id.login_button)));
            AppRun.started("com.telbenex.ustrade.activity.TradeResultActivity");
            assertNull(demo.positions.get("AAPL"));

            // back on the detail, its refresh finds the position gone
            detail.restart().resume();
            assertTrue("the detail stays open showing " + AppRun.texts(screen), AppRun.idleUntil(detail.get()::isFinishing, 10000));
            // the list that opened the detail is told to reload
            assertEquals(9527, shadowOf(detail.get()).getResultCode());
        } finally {
            synchronized (state) {
                demo.positions.put("AAPL", aapl);
                aapl.quantity = held;
                demo.cash = cash;
            }
        }
    }

    /** An option's detail, left open while more contracts are bought, reads the contracts held from its next refresh on. */
    @Test
    public void optionDetailRefreshReadsTheContractsNowHeld() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser("margin@example.com");
        String call = OptionTradeTest.contract("AAPL", 'C', 180);
        BigDecimal cash = user.cash;
        int orders = user.orders.size();
        try {
            State.Order bought = new State.Order();
            bought.symbol = call;
            bought.side = State.BUY;
            bought.type = "MARKET";
            bought.quantity = new BigDecimal("2");
            state.place(user, bought);
            Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
            Activity detail = AppRun.open(openRow(main, "AAPL 180 Call", PositionDetailOptionActivity.class));
            TextView contracts = detail.findViewById(R.id.item_positions_amount_value);
            assertTrue(AppRun.idleUntil(() -> "2".equals(contracts.getText().toString()), 10000));

            // one more bought meanwhile: the detail's next refresh (every 10 s) reads the three held
            State.Order more = new State.Order();
            more.symbol = call;
            more.side = State.BUY;
            more.type = "MARKET";
            more.quantity = BigDecimal.ONE;
            state.place(user, more);
            int asked = AppRun.server.requests().size();
            assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(asked).toString().contains("newPositionStock"), 15000));
            assertTrue("shown: " + contracts.getText(), AppRun.idleUntil(() -> "3".equals(contracts.getText().toString()), 3000));
        } finally {
            synchronized (state) {
                user.orders.subList(orders, user.orders.size()).clear();
                user.positions.remove(call);
                user.cash = cash;
            }
        }
    }

    /** A held spread is listed under the strategies; its detail shows the spread's figures, and its Open tab opens the spread's order form. */
    @Test
    public void heldSpreadsRowOpensItsDetailWhoseOpenTabOrdersMoreOfTheSpread() throws Exception {
        try (HeldSpreads held = new HeldSpreads()) {
            BigDecimal net = held.net;
            Activity main = AppRun.open(AppRun.logIn(held.user.email, State.DEMO_PASSWORD));
            Activity detail = AppRun.open(openRow(main, "Bull Call Spread", PositionDetailOptionMultilegActivity.class));
            View screen = detail.getWindow().getDecorView();
            DecimalFormat money = new DecimalFormat("#,##0.00");
            // worth what it cost at unchanged prices; it gains most (20 wide, less the net) above the higher strike
            List<String> figures = List.of(money.format(net), money.format(net.multiply(new BigDecimal("200"))),
                    money.format(new BigDecimal("180").add(net)), money.format(new BigDecimal("20").subtract(net).multiply(new BigDecimal("200"))));
            assertTrue("expected " + figures + "; shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.texts(screen).containsAll(figures), 10000));
            assertEquals("2", ((TextView) detail.findViewById(R.id.item_positions_sum_contracts_value)).getText().toString());
            List<String> shown = AppRun.texts(screen);
            assertEquals(money.format(net.multiply(new BigDecimal("200"))), shown.get(shown.indexOf(detail.getString(R.string.position_option_total_cost)) + 1));

            assertTrue(AppRun.click(screen, detail.getString(R.string.position_multileg_open)));
            Intent form = AppRun.nextScreen(15000);
            TradeStockModel order = (TradeStockModel) form.getSerializableExtra("TRADE_STOCK_INFO");
            assertEquals(held.bought, order.buyLegSymbol);
            assertEquals(held.sold, order.sellLegSymbol);
            assertEquals("Bull Call Spread", order.spreadName);
            assertEquals(1, order.tradeType);
        }
    }

    /**
     * A spread opened today counts its day's change from its fill price, so after a move its
     * Today's P&L reads its Total P&L; the account summary's Today's P&L sums the rows' (the spread's
     * and the TSLA short's, held from before today).
     */
    @Test
    public void spreadOpenedTodayReadsTheDaysChangeFromItsFillPrice() throws Exception {
        try (HeldSpreads held = new HeldSpreads()) {
            held.state.setPrice("AAPL", held.stock.add(new BigDecimal("2.00")));
            BigDecimal moved = held.state.option(held.bought).last.subtract(held.state.option(held.sold).last);
            BigDecimal spread = moved.subtract(held.net).multiply(new BigDecimal("200")).setScale(2, RoundingMode.HALF_UP);
            String gained = BigDecimalUtility.withSignAndSplit(spread);
            String rows = BigDecimalUtility.withSignAndSplit(spread.add(State.money(held.user.positions.get("TSLA").quantity.multiply(held.state.quote("TSLA").change()))));
            Activity main = AppRun.openWatchlist(held.user.email);
            TextView today = main.findViewById(com.evtedex.market.R.id.tv_today_pnl);
            String message = "the account summary's Today's P&L, expected " + rows + "; shown: ";
            assertTrue(message + today.getText(), AppRun.idleUntil(() -> today.isShown() && rows.contentEquals(today.getText()), 15000));
            View row = row(main, "Bull Call Spread");
            assertEquals(gained, ((TextView) row.findViewById(R.id.item_positions_totalincome)).getText().toString());
            assertEquals(gained, ((TextView) row.findViewById(R.id.item_positions_dayincome_value)).getText().toString());
        }
    }

    /**
     * The Close tab of a held spread's detail opens the close form of the spreads held;
     * closed there for a credit, its short leg is bought back and its long leg sold at their
     * prices, which brings the cash the legs' net and realizes what the spread gained, and the
     * detail finds it no longer held.
     */
    @Test
    public void heldSpreadsCloseTabSellsTheSpreadForTheLegsNet() throws Exception {
        try (HeldSpreads held = new HeldSpreads()) {
            State.User user = held.user;
            // the stock rose 2.00 since: the 180 call gained it, the 200 call is still out of the money
            held.state.setPrice("AAPL", held.stock.add(new BigDecimal("2.00")));
            BigDecimal credit = held.state.option(held.bought).last.subtract(held.state.option(held.sold).last);
            BigDecimal cash = user.cash;
            Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
            ActivityController<PositionDetailOptionMultilegActivity> detail = Robolectric.buildActivity(PositionDetailOptionMultilegActivity.class,
                    openRow(main, "Bull Call Spread", PositionDetailOptionMultilegActivity.class)).setup();
            View screen = detail.get().getWindow().getDecorView();
            TextView contracts = detail.get().findViewById(R.id.item_positions_sum_contracts_value);
            assertTrue(AppRun.idleUntil(() -> "2".equals(contracts.getText().toString()), 10000));
            assertTrue(AppRun.click(screen, detail.get().getString(R.string.option_multileg_close)));
            Intent form = AppRun.nextScreen(15000);
            detail.pause().stop();
            Activity trade = AppRun.open(form);
            String available = trade.getString(com.telbenex.ustrade.R.string.trade_option_combination_can_number).replace("{0}", "2");
            assertTrue("shown: " + AppRun.texts(trade.getWindow().getDecorView()),
                    AppRun.idleUntil(() -> AppRun.texts(trade.getWindow().getDecorView()).contains(available), 10000));

            // a credit limit below what the legs bring fills at once
            TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_limit_price, credit.subtract(BigDecimal.ONE).toPlainString());
            TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_quantity, "2");
            assertTrue(AppRun.tap(trade.findViewById(com.telbenex.ustrade.R.id.trade_btn)));
            Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
            String change = AppRun.text(preview, com.telbenex.ustrade.R.id.trade_preview_tv_margin_change_value);
            BigDecimal requirement = held.state.maintenanceRequirement(user);
            assertTrue(AppRun.tap(preview.findViewById(com.telbenex.ustrade.R.id.login_button)));
            AppRun.started(TradeResultActivity.class);
            // the preview read the fall of the maintenance requirement that the close brought
            assertEquals("-$" + new DecimalFormat("#,##0.00").format(requirement.subtract(held.state.maintenanceRequirement(user))), change);

            State.Order close = user.orders.get(user.orders.size() - 1);
            assertEquals(held.sold, close.symbol);
            assertEquals(held.bought, close.sellLeg);
            assertEquals(State.FILLED, close.status);
            assertNull(user.positions.get(held.bought));
            assertNull(user.positions.get(held.sold));
            assertEquals(0, cash.add(credit.multiply(new BigDecimal("200"))).compareTo(user.cash));
            assertEquals(0, new BigDecimal("400").compareTo(close.realized));
            // back on the detail, its refresh finds the spread gone
            detail.restart().resume();
            assertTrue("the detail stays open showing " + AppRun.texts(screen), AppRun.idleUntil(detail.get()::isFinishing, 10000));
        }
    }

    /** A Market order on a held spread's close form estimates the spreads at the legs' net, not at nothing. */
    @Test
    public void heldSpreadsMarketCloseEstimatesTheLegsNet() throws Exception {
        try (HeldSpreads held = new HeldSpreads()) {
            Activity main = AppRun.open(AppRun.logIn(held.user.email, State.DEMO_PASSWORD));
            ActivityController<PositionDetailOptionMultilegActivity> detail = Robolectric.buildActivity(PositionDetailOptionMultilegActivity.class,
                    openRow(main, "Bull Call Spread", PositionDetailOptionMultilegActivity.class)).setup();
            TextView contracts = detail.get().findViewById(R.id.item_positions_sum_contracts_value);
            assertTrue(AppRun.idleUntil(() -> "2".equals(contracts.getText().toString()), 10000));
            assertTrue(AppRun.click(detail.get().getWindow().getDecorView(), detail.get().getString(R.string.option_multileg_close)));
            Intent form = AppRun.nextScreen(15000);
            detail.pause().stop();
            Activity trade = AppRun.open(form);
            String available = trade.getString(com.telbenex.ustrade.R.string.trade_option_combination_can_number).replace("{0}", "2");
            assertTrue(AppRun.idleUntil(() -> AppRun.texts(trade.getWindow().getDecorView()).contains(available), 10000));

            assertTrue(AppRun.tapInSight(trade.findViewById(com.telbenex.ustrade.R.id.trade_select_type).findViewById(com.evtedex.commonlib.R.id.view_click_agent)));
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(AppRun.idleUntil(() -> AppRun.click(menu, trade.getString(com.telbenex.ustrade.R.string.trade_market)), 5000));
            TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_quantity, "2");
            String total = "$" + new DecimalFormat("#,##0.00").format(held.net.multiply(new BigDecimal("200")));
            assertTrue("estimated total " + AppRun.text(trade, com.telbenex.ustrade.R.id.tv_price_preview) + ", not " + total,
                    AppRun.idleUntil(() -> total.equals(AppRun.text(trade, com.telbenex.ustrade.R.id.tv_price_preview)), 10000));
        }
    }

    /**
     * Two bull call spreads (AAPL 180 calls bought, 200 calls sold) that the margin user bought
     * earlier at the market's net; close() undoes them and all the user ordered since, and the
     * stock's price.
     */
    private static final class HeldSpreads implements AutoCloseable {
        final State state = AppRun.server.state();
        final State.User user = state.findUser("margin@example.com");
        final String bought = OptionTradeTest.contract("AAPL", 'C', 180);
        final String sold = OptionTradeTest.contract("AAPL", 'C', 200);
        final BigDecimal net = state.option(bought).last.subtract(state.option(sold).last);
        final BigDecimal stock = state.quote("AAPL").last;
        private final BigDecimal cash = user.cash;
        private final int orders = user.orders.size();

        HeldSpreads() {
            State.Order spread = new State.Order();
            spread.symbol = bought;
            spread.sellLeg = sold;
            spread.side = State.BUY;
            spread.quantity = new BigDecimal("2");
            spread.limitPrice = net;
            state.place(user, spread);
        }

        @Override
        public void close() {
            synchronized (state) {
                user.orders.subList(orders, user.orders.size()).clear();
                user.positions.remove(bought);
                user.positions.remove(sold);
                user.cash = cash;
            }
            state.setPrice("AAPL", stock);
        }
    }

    /** Opens the positions list from the account tab and taps the row showing the text; returns the intent of the detail the tap starts. */
    static Intent openRow(Activity main, String symbol, Class<? extends Activity> detail) throws Exception {
        View row = row(main, symbol);
        ExpandableListView rows = (ExpandableListView) row.getParent();
        int at = rows.getPositionForView(row);
        rows.performItemClick(row, at, rows.getItemIdAtPosition(at));
        return AppRun.started(detail);
    }

    /** Opens the positions list from the account tab; returns the row showing the text. */
    static View row(Activity main, String symbol) throws Exception {
        AppRun.tapAccountEntry(main, main.getString(R.string.account_list_position));
        Activity positions = AppRun.open(AppRun.started("com.telbenex.useraccount.account.activity.MyPositionsActivity"));
        ExpandableListView rows = positions.findViewById(R.id.mypositions_listview);
        View[] row = new View[1];
        // the rows are taller than the list shows at once: each is scrolled into view in turn
        assertTrue("positions listed: " + rows.getCount(), AppRun.idleUntil(() -> {
            for (int i = 0; i < rows.getCount() && row[0] == null; i++) {
                rows.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                for (int c = 0; c < rows.getChildCount(); c++) {
                    if (AppRun.texts(rows.getChildAt(c)).contains(symbol)) row[0] = rows.getChildAt(c);
                }
            }
            return row[0] != null;
        }, 10000));
        return row[0];
    }
}
