package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/** Job 27: position detail, trade reports, dividends and interest. */
@RunWith(RobolectricTestRunner.class)
public class PositionDetailTest extends ServerRun {

    @Test
    public void positionRowOpensTheDetailOfTheServersHoldingAndItsSellStartsATrade() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.Position aapl = state.findUser("demo@example.com").positions.get("AAPL");
        DecimalFormat money = new DecimalFormat("#,##0.00");
        String quantity = aapl.quantity.stripTrailingZeros().toPlainString();
        String cost = money.format(aapl.costPrice);
        String value = money.format(aapl.quantity.multiply(state.quote("AAPL").last));

        Activity detail = AppRun.open(openRow(main, "AAPL"));
        View screen = detail.getWindow().getDecorView();
        assertTrue("expected " + quantity + ", " + cost + ", " + value + "; shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> {
            List<String> shown = AppRun.texts(screen);
            return shown.contains(quantity) && shown.contains(cost) && shown.contains(value);
        }, 10000));
        assertEquals(quantity, ((TextView) detail.findViewById(R.id.item_positions_amount_value)).getText().toString());

        assertTrue(AppRun.idleUntil(() -> AppRun.click(screen, detail.getString(R.string.sell)), 10000));
        Intent trade = AppRun.started("com.telbenex.ustrade.activity.order.TradeStockActivity");
        TradeStockModel order = (TradeStockModel) trade.getSerializableExtra("TRADE_STOCK_INFO");
        assertEquals("AAPL", order.symbol);
        assertEquals(0, order.tradeType);
    }

    @Test
    public void refreshAfterThePositionIsSoldElsewhereClosesTheDetail() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        state.place(user, marketOrder("MSFT", State.BUY));

        Activity detail = AppRun.open(openRow(main, "MSFT"));
        TextView amount = detail.findViewById(R.id.item_positions_amount_value);
        assertTrue(AppRun.idleUntil(() -> "1".contentEquals(amount.getText()), 10000));

        state.place(user, marketOrder("MSFT", State.SELL));
        SwipeRefreshLayout refresh = detail.findViewById(R.id.mypositions_pullrefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertTrue("the detail stays open showing " + amount.getText(), AppRun.idleUntil(detail::isFinishing, 10000));
        // the list that opened the detail is told to reload
        assertEquals(9527, shadowOf(detail).getResultCode());
    }

    private static State.Order marketOrder(String symbol, int side) {
        State.Order order = new State.Order();
        order.symbol = symbol;
        order.side = side;
        order.type = "MARKET";
        order.quantity = BigDecimal.ONE;
        return order;
    }

    /** Opens the positions list through its route and taps the row of the symbol; returns the intent the tap starts. */
    private static Intent openRow(Activity main, String symbol) throws Exception {
        SchemeDispatcher.sendScheme(main, SchemeDispatcher.ACCOUNT_POSITION);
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
        int at = rows.getPositionForView(row[0]);
        rows.performItemClick(row[0], at, rows.getItemIdAtPosition(at));
        return AppRun.started(PositionDetailStockActivity.class.getName());
    }
}
