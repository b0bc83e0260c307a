package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.TradeResultActivity;
import com.telbenex.ustrade.activity.order.TradeStockActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Job 25: the trade screen lists the symbol's open orders; one cancelled or modified there changes on the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends LoggedInRun {

    private static final String USER = "demo@example.com";

    public OrderListTest() {
        super(USER);
    }

    @Test
    public void workingOrderCancelledFromTheListIsCancelledOnTheServer() throws Exception {
        State.Order order = workingBuy("150.00");
        Activity trade = AppRun.openStockBuy("AAPL");
        View row = orderRow(trade, order);

        View cancel = row.findViewById(com.evtedex.commonlib.R.id.tv_cancel);
        assertTrue("the row shows no cancel button", cancel.isShown());
        cancel.performClick();
        confirmCancel(trade);

        assertTrue("order status " + order.status, AppRun.idleUntil(() -> State.CANCELLED.equals(order.status), 10000));
        RecyclerView list = trade.findViewById(R.id.lv_working_orders);
        assertTrue("orders shown: " + AppRun.texts(list), AppRun.idleUntil(() -> findRow(list, order) == null, 10000));
    }

    @Test
    public void workingOrderModifiedFromTheListTakesTheNewPriceOnTheServer() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        State.Order order = workingBuy("150.00");
        int orders = user.orders.size();
        Activity trade = AppRun.openStockBuy("AAPL");
        View modify = orderRow(trade, order).findViewById(com.evtedex.commonlib.R.id.tv_modify);
        assertTrue("the row shows no modify button", modify.isShown());
        modify.performClick();

        Activity edit = AppRun.open(AppRun.started(TradeStockActivity.class));
        AppRun.idleUntil(() -> false, 1000);
        EditText price = ((MagicInputTile) edit.findViewById(R.id.trade_input_limit_price)).getEditText();
        assertEquals("150.00", price.getText().toString());
        AppRun.type(edit, R.id.trade_input_limit_price, "155.00");
        edit.findViewById(R.id.trade_btn).performClick();
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        preview.findViewById(R.id.login_button).performClick();
        AppRun.started(TradeResultActivity.class);

        assertEquals(orders, user.orders.size());
        assertEquals(0, new BigDecimal("155").compareTo(order.limitPrice));
        assertEquals(State.WORKING, order.status);
    }

    @Test
    public void orderFilledBeforeTheCancelShowsTheRefusalAndStaysFilled() throws Exception {
        State.Order order = workingBuy("150.00");
        Activity trade = AppRun.openStockBuy("AAPL");
        View row = orderRow(trade, order);
        BigDecimal last = AppRun.server.state().quote("AAPL").last;

        // the price reaches the limit while the list still shows the order as working
        AppRun.server.state().setPrice("AAPL", new BigDecimal("149.00"));
        try {
            row.findViewById(com.evtedex.commonlib.R.id.tv_cancel).performClick();
            confirmCancel(trade);
            assertTrue("toast " + AppRun.toastText(), AppRun.idleUntil(
                    () -> "This order can no longer be cancelled.".equals(AppRun.toastText()), 10000));
            assertEquals(State.FILLED, order.status);
        } finally {
            AppRun.server.state().setPrice("AAPL", last);
        }
    }

    /** A working limit buy of one AAPL share below the market, placed for the demo user. */
    private static State.Order workingBuy(String limit) {
        State state = AppRun.server.state();
        State.Order order = new State.Order();
        order.symbol = "AAPL";
        order.side = State.BUY;
        order.type = "LIMIT";
        order.quantity = BigDecimal.ONE;
        order.limitPrice = new BigDecimal(limit);
        order.timeInForce = "DAY";
        state.place(state.findUser(USER), order);
        assertEquals(State.WORKING, order.status);
        return order;
    }

    /** The row of the order in the screen's list of open orders, once it shows. */
    private static View orderRow(Activity trade, State.Order order) throws InterruptedException {
        View[] row = new View[1];
        boolean shown = AppRun.idleUntil(() -> {
            RecyclerView list = trade.findViewById(R.id.lv_working_orders);
            row[0] = list == null ? null : findRow(list, order);
            return row[0] != null;
        }, 15000);
        assertTrue("no row for " + order.orderNo + " in " + AppRun.texts(trade.getWindow().getDecorView()), shown);
        return row[0];
    }

    /** A shown row of the list that holds the order (its symbol and its limit price). */
    private static View findRow(RecyclerView list, State.Order order) {
        String price = order.limitPrice.setScale(2).toPlainString();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            String text = String.join(" ", AppRun.texts(child));
            if (child.isShown() && text.contains(order.symbol) && text.contains(price)) return child;
        }
        return null;
    }

    /** Confirms in the dialog the cancel button opens. */
    private static void confirmCancel(Activity trade) throws InterruptedException {
        assertTrue("no cancel dialog", AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        String ok = trade.getString(com.evtedex.commonlib.R.string.trade_che_ok);
        assertTrue("no " + ok + " in " + AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
                AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok));
    }
}
