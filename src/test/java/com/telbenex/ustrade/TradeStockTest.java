package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.TradeResultActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Job 22: buy stock with cash on the trade screen; the order is listed, then filled into the positions. */
@RunWith(RobolectricTestRunner.class)
public class TradeStockTest extends LoggedInRun {

    private static final String USER = "demo@example.com";

    public TradeStockTest() {
        super(USER);
    }

    @Test
    public void limitBuyIsListedThenFilledIntoThePositions() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        int ordersBefore = user.orders.size();
        BigDecimal held = user.positions.get("AAPL").quantity;

        Activity trade = AppRun.openStockBuy("AAPL");
        AppRun.type(trade, R.id.trade_input_limit_price, "180.00");
        AppRun.type(trade, R.id.trade_input_quantity, "5");
        trade.findViewById(R.id.trade_btn).performClick();
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        preview.findViewById(R.id.login_button).performClick();
        AppRun.open(AppRun.started(TradeResultActivity.class));

        assertEquals(ordersBefore + 1, user.orders.size());
        State.Order order = user.orders.get(ordersBefore);
        assertEquals(State.BUY, order.side);
        assertEquals("LIMIT", order.type);
        assertEquals(0, new BigDecimal("5").compareTo(order.quantity));
        assertEquals(0, new BigDecimal("180").compareTo(order.limitPrice));
        assertEquals(State.WORKING, order.status);

        Activity again = AppRun.openStockBuy("AAPL");
        View orders = again.findViewById(R.id.working_order_container);
        assertTrue("orders list: " + AppRun.texts(orders), AppRun.idleUntil(() -> AppRun.texts(orders).stream().anyMatch(t -> t.contains("AAPL")), 5000));

        AppRun.server.state().setPrice("AAPL", new BigDecimal("179.00"));
        assertEquals(State.FILLED, order.status);
        SchemeDispatcher.sendScheme(RuntimeEnvironment.getApplication(), SchemeDispatcher.ACCOUNT_POSITION);
        Activity positions = AppRun.open(AppRun.nextStarted(15000));
        String shares = held.add(new BigDecimal("5")).toPlainString();
        View root = positions.getWindow().getDecorView();
        assertTrue("positions: " + AppRun.texts(root), AppRun.idleUntil(() -> AppRun.texts(root).contains("AAPL") && AppRun.texts(root).contains(shares), 5000));
    }

    @Test
    public void emptyLimitPriceOrQuantityShowsItsMessageAndSendsNothing() throws Exception {
        Activity trade = AppRun.openStockBuy("AAPL");
        int requests = AppRun.server.requests().size();
        AppRun.type(trade, R.id.trade_input_limit_price, "");
        AppRun.type(trade, R.id.trade_input_quantity, "5");
        click(trade, R.id.trade_btn);
        assertShowsError(trade, R.id.trade_input_limit_price);

        AppRun.type(trade, R.id.trade_input_limit_price, "180.00");
        AppRun.type(trade, R.id.trade_input_quantity, "");
        // the button takes one tap a second
        Thread.sleep(1100);
        click(trade, R.id.trade_btn);
        assertShowsError(trade, R.id.trade_input_quantity);

        assertNull(AppRun.nextStarted(500));
        assertTrue(AppRun.requestsSince(requests).stream()
                .noneMatch(r -> r.contains("validateBuy")));
    }

    @Test
    public void orderBeyondTheBuyingPowerShowsTheServerRefusal() throws Exception {
        Activity trade = AppRun.openStockBuy("AAPL");
        AppRun.type(trade, R.id.trade_input_limit_price, "180.00");
        AppRun.type(trade, R.id.trade_input_quantity, "100000");
        int requests = AppRun.server.requests().size();
        click(trade, R.id.trade_btn);
        assertTrue("toast " + (ShadowToast.getLatestToast() == null ? null : AppRun.toastText()) + ", requests "
                        + AppRun.requestsSince(requests),
                AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().contains("Insufficient buying power."), 5000));
        assertNull(AppRun.nextStarted(500));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The input tile shows the check message the screen gives an empty input. */
    private static void assertShowsError(Activity screen, int tileId) {
        MagicInputTile tile = screen.findViewById(tileId);
        String message = S.formatOne(R.string.check_input_error, screen, tile.getTitle()).toString();
        assertTrue(message + " not in " + AppRun.texts(tile), AppRun.texts(tile).contains(message));
    }
}
