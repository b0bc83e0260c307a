package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.anno.ServerRun;
import com.telbenex.ustrade.activity.PreviewActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The stock detail offers a margin account the trades its holding allows (Buy and Short
 * with none, Buy and Sell when long, Short and Buy to cover when short), and each goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class MarginTradeTest extends RegularSessionRun {

    private static final String USER = "margin@example.com";

    private static final BigDecimal FIVE = new BigDecimal("5");

    /** The stock detail the last order was placed from. */
    private Activity detail;

    @Test
    public void shortPositionOffersShortAndCoverAndTheCoverBuysPartOfItBack() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal held = user.positions.get("TSLA").quantity;
        BigDecimal cash = user.cash.subtract(AppRun.server.state().quote("TSLA").last.multiply(FIVE));

        // a limit above the market fills at once
        State.Order order = tradeFive("TSLA", R.string.trade_short, R.string.js_tradeBuyToCover, "180.00");
        assertFilled(order, State.COVER, held.add(FIVE), cash);
    }

    @Test
    public void nothingHeldOffersBuyAndShortAndTheShortSaleOpensAShortPosition() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser(USER);
        BigDecimal cash = user.cash.add(state.quote("MSFT").last.multiply(FIVE));

        detail = AppRun.openStockDetail(AppRun.openWatchlist(USER), "MSFT");
        assertButtons(detail, R.string.buy, R.string.trade_short);
        Activity trade = TradeSteps.tapTrade(detail, detail.getString(R.string.trade_short));
        // the tip counts the shares the excess equity holds at the short requirement (above a long's)
        TradeSteps.key(trade, R.id.trade_input_limit_price, "400.00");
        BigDecimal shortable = state.equity(user).subtract(state.maintenanceRequirement(user)).divide(State.SHORT_MAINTENANCE, 2, RoundingMode.DOWN)
                .subtract(state.reserved(user)).divide(new BigDecimal("400.00"), 0, RoundingMode.DOWN);
        String tip = trade.getString(R.string.trade_margin_buy_power_short).replace("{0}", shortable.toPlainString());
        View form = trade.getWindow().getDecorView();
        assertTrue("shown: " + AppRun.texts(form), AppRun.idleUntil(() -> AppRun.texts(form).contains(tip), 10000));
        // the interest rate row reads the rate charged on short positions (each value before its title)
        List<String> rate = Arrays.asList(State.SHORT_RATE.movePointRight(2).setScale(2) + "%", trade.getString(R.string.order_detail_desc_fee));
        assertTrue("shown: " + AppRun.texts(form), AppRun.idleUntil(() -> Collections.indexOfSubList(AppRun.texts(form), rate) >= 0, 10000));
        // a limit below the market fills at once; the preview reads the short's requirement change and share of the positions
        int placed = user.orders.size();
        String change = String.format(Locale.US, "$%,.2f", state.requirementChange(user, "MSFT", FIVE.negate()));
        String share = state.concentration(user, "MSFT", FIVE.negate()).toPlainString() + "%";
        TradeSteps.submit(trade, "400.00", "5");
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        assertEquals(change, AppRun.text(preview, R.id.trade_preview_tv_margin_change_value));
        assertEquals(share, AppRun.text(preview, R.id.trade_preview_tv_margin_position_value));
        TradeSteps.confirm(preview);
        State.Order order = user.orders.get(placed);
        assertFilled(order, State.SHORT, FIVE.negate(), cash);
        // the detail, polling the position, now offers what a short position allows
        assertButtons(detail, R.string.trade_short, R.string.js_tradeBuyToCover);
    }

    @Test
    public void sharesBoughtOnMarginAreSoldFromTheButtonsOfTheLongPosition() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal cash = user.cash;

        Activity detail = AppRun.openStockDetail(AppRun.openWatchlist(USER), "AAPL");
        Activity trade = TradeSteps.tapTrade(detail, detail.getString(R.string.buy));
        // the form tells the shares the cash (its TSLA short's proceeds held apart) and the margin buy at the limit: the margin buys more
        BigDecimal limit = new BigDecimal("500.00");
        TradeSteps.key(trade, R.id.trade_input_limit_price, limit.toPlainString());
        String tip = trade.getString(R.string.trade_margin_buy_buy_power_tip).replace("{0}", AppRun.server.state().withdrawable(user).divide(limit, 0, RoundingMode.DOWN).toPlainString())
                .replace("{1}", AppRun.server.state().buyingPower(user).divide(limit, 0, RoundingMode.DOWN).toPlainString());
        View form = trade.getWindow().getDecorView();
        assertTrue("shown: " + AppRun.texts(form), AppRun.idleUntil(() -> AppRun.texts(form).contains(tip), 10000));
        // 300 shares on margin raise the maintenance requirement by a quarter of their value
        TradeSteps.key(trade, R.id.trade_input_quantity, "300");
        String change = trade.getString(R.string.orderdtail_bzj_change);
        assertTrue("shown: " + AppRun.texts(form), AppRun.idleUntil(() -> {
            List<String> texts = AppRun.texts(form);
            int row = texts.indexOf(change);
            // the row lists its value before its title
            return row > 0 && texts.get(row - 1).equals(String.format(Locale.US, "+%,.2f",
                    AppRun.server.state().requirementChange(user, "AAPL", new BigDecimal("300"))));
        }, 10000));
        // limits across the market fill at once, both at the last price: 300 shares cost more than the cash
        State.Order buy = TradeSteps.place(trade, user, limit.toPlainString(), "300");
        assertEquals(State.FILLED, buy.status);
        assertEquals(0, new BigDecimal("300").compareTo(user.positions.get("AAPL").quantity));
        assertTrue(user.cash.signum() < 0);

        assertButtons(detail, R.string.buy, R.string.sell);
        State.Order sell = TradeSteps.place(TradeSteps.tapTrade(detail, detail.getString(R.string.sell)), user, "100.00", "300");
        assertEquals(State.SELL, sell.side);
        assertEquals(State.FILLED, sell.status);
        assertNull(user.positions.get("AAPL"));
        assertEquals(0, cash.compareTo(user.cash));
    }

    @Test
    public void coverBeyondTheShortPositionShowsItsMessageAndSendsNothing() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal held = user.positions.get("TSLA").quantity;
        int orders = user.orders.size();
        Activity detail = AppRun.openStockDetail(AppRun.openWatchlist(USER), "TSLA");
        Activity trade = TradeSteps.tapTrade(detail, detail.getString(R.string.js_tradeBuyToCover));
        int requests = AppRun.server.requests().size();
        TradeSteps.submit(trade, "180.00", held.negate().add(BigDecimal.ONE).toPlainString());

        String error = trade.getString(R.string.trade_option_closenum_check_error);
        View quantity = trade.findViewById(R.id.trade_input_quantity);
        assertTrue(error + " not in " + AppRun.texts(quantity), AppRun.idleUntil(() -> AppRun.texts(quantity).contains(error), 5000));
        assertNull(AppRun.nextScreen(500));
        assertTrue(AppRun.requestsSince(requests).stream().noneMatch(r -> r.contains("validateCover")));
        assertEquals(orders, user.orders.size());
        assertEquals(0, held.compareTo(user.positions.get("TSLA").quantity));
    }

    /**
     * Opens the symbol's stock detail from the watchlist and, once its trade buttons read the two
     * titles, places a limit order of five shares from the second; returns the order.
     */
    private State.Order tradeFive(String symbol, int first, int second, String limit) throws Exception {
        detail = AppRun.openStockDetail(AppRun.openWatchlist(USER), symbol);
        assertButtons(detail, first, second);
        return TradeSteps.place(TradeSteps.tapTrade(detail, detail.getString(second)), AppRun.server.state().findUser(USER), limit, "5");
    }

    /** The order, on the given side, filled: the symbol's position and the cash are as given. */
    private static void assertFilled(State.Order order, int side, BigDecimal position, BigDecimal cash) {
        State.User user = AppRun.server.state().findUser(USER);
        assertEquals(side, order.side);
        assertEquals(State.FILLED, order.status);
        assertEquals(0, position.compareTo(user.positions.get(order.symbol).quantity));
        assertEquals(0, cash.compareTo(user.cash));
    }

    /** The detail's two trade buttons come to read the two titles, in order. */
    private static void assertButtons(Activity detail, int first, int second) throws InterruptedException {
        View bar = detail.findViewById(com.evtedex.market.R.id.detail_attention_buy_sell_navigation);
        List<String> expected = Arrays.asList(detail.getString(first), detail.getString(second));
        assertTrue("trade buttons " + AppRun.texts(bar), AppRun.idleUntil(() -> AppRun.texts(bar).equals(expected), 15000));
    }
}
