package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.TradeResultActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** Job 23: a margin account buys and sells, sells short and buys to cover on the trade screen. */
@RunWith(RobolectricTestRunner.class)
public class MarginTradeTest extends LoggedInRun {

    private static final String USER = "margin@example.com";
    private static final int SELL = 0;
    private static final int BUY = 1;
    private static final int SHORT = 2;
    private static final int COVER = 3;

    public MarginTradeTest() {
        super(USER);
    }

    @Test
    public void shortSaleAddsToTheShortPositionAndItsProceedsToTheCash() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal held = user.positions.get("TSLA").quantity;
        BigDecimal cash = user.cash;
        BigDecimal last = AppRun.server.state().quote("TSLA").last;

        // a limit below the market fills at once
        State.Order order = trade(SHORT, "TSLA", "170.00", "5");

        assertEquals(State.SHORT, order.side);
        assertEquals(State.FILLED, order.status);
        assertEquals(0, held.subtract(new BigDecimal("5")).compareTo(user.positions.get("TSLA").quantity));
        assertEquals(0, cash.add(last.multiply(new BigDecimal("5"))).compareTo(user.cash));
    }

    @Test
    public void coverBuysBackPartOfTheShortPosition() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal held = user.positions.get("TSLA").quantity;
        BigDecimal cash = user.cash;
        BigDecimal last = AppRun.server.state().quote("TSLA").last;

        // a limit above the market fills at once
        State.Order order = trade(COVER, "TSLA", "180.00", "5");

        assertEquals(State.COVER, order.side);
        assertEquals(State.FILLED, order.status);
        assertEquals(0, held.add(new BigDecimal("5")).compareTo(user.positions.get("TSLA").quantity));
        assertEquals(0, cash.subtract(last.multiply(new BigDecimal("5"))).compareTo(user.cash));
    }

    @Test
    public void sharesBoughtOnMarginAreSoldAgain() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        State.Position before = user.positions.get("MSFT");
        BigDecimal held = before == null ? BigDecimal.ZERO : before.quantity;
        BigDecimal cash = user.cash;

        // limits across the market fill at once, both at the last price
        State.Order buy = trade(BUY, "MSFT", "500.00", "3");
        assertEquals(State.FILLED, buy.status);
        assertEquals(0, held.add(new BigDecimal("3")).compareTo(user.positions.get("MSFT").quantity));

        State.Order sell = trade(SELL, "MSFT", "300.00", "3");
        assertEquals(State.SELL, sell.side);
        assertEquals(State.FILLED, sell.status);
        State.Position after = user.positions.get("MSFT");
        assertEquals(0, held.compareTo(after == null ? BigDecimal.ZERO : after.quantity));
        assertEquals(0, cash.compareTo(user.cash));
    }

    @Test
    public void coverBeyondTheShortPositionShowsItsMessageAndSendsNothing() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal held = user.positions.get("TSLA").quantity;
        int orders = user.orders.size();
        Activity trade = AppRun.openStockTrade(COVER, "TSLA");
        AppRun.type(trade, R.id.trade_input_limit_price, "180.00");
        AppRun.type(trade, R.id.trade_input_quantity, held.negate().add(BigDecimal.ONE).toPlainString());
        int requests = AppRun.server.requests().size();
        trade.findViewById(R.id.trade_btn).performClick();

        String error = trade.getString(R.string.trade_option_closenum_check_error);
        View quantity = trade.findViewById(R.id.trade_input_quantity);
        assertTrue(error + " not in " + AppRun.texts(quantity), AppRun.idleUntil(() -> AppRun.texts(quantity).contains(error), 5000));
        assertNull(AppRun.nextStarted(500));
        assertTrue(AppRun.requestsSince(requests).stream().noneMatch(r -> r.contains("validateCover")));
        assertEquals(orders, user.orders.size());
        assertEquals(0, held.compareTo(user.positions.get("TSLA").quantity));
    }

    /** Places a limit order on the trade screen of the given type, through its preview; returns the order the server took. */
    private static State.Order trade(int tradeType, String symbol, String limit, String quantity) throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        int orders = user.orders.size();
        Activity trade = AppRun.openStockTrade(tradeType, symbol);
        AppRun.type(trade, R.id.trade_input_limit_price, limit);
        AppRun.type(trade, R.id.trade_input_quantity, quantity);
        trade.findViewById(R.id.trade_btn).performClick();
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        preview.findViewById(R.id.login_button).performClick();
        AppRun.started(TradeResultActivity.class);
        assertEquals(orders + 1, user.orders.size());
        return user.orders.get(orders);
    }
}
