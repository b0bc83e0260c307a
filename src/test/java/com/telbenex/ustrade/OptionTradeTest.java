package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.trade.MultiLegTradeDispatcher;
import com.evtedex.commonlib.trade.OptionTradeDispatcher;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.TradeResultActivity;
import com.telbenex.ustrade.view.SellToOpenTipDialog;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Job 24: option contracts bought alone or as a spread on the option trade screens are held, their price times 100 paid per contract. */
@RunWith(RobolectricTestRunner.class)
public class OptionTradeTest extends ServerRun {

    @Test
    public void callBoughtToOpenIsHeldAndPaidPerContract() throws Exception {
        assertNotNull("login failed", AppRun.logIn("margin@example.com", State.DEMO_PASSWORD));
        State.User user = AppRun.server.state().findUser("margin@example.com");
        String call = contract("AAPL", 'C', 185);
        BigDecimal last = AppRun.server.state().option(call).last;
        BigDecimal cash = user.cash;
        int orders = user.orders.size();

        // a limit above the market fills at once
        Activity trade = openBuy(call);
        AppRun.type(trade, R.id.trade_input_limit_price, last.add(BigDecimal.ONE).toPlainString());
        AppRun.type(trade, R.id.trade_input_quantity, "2");
        trade.findViewById(R.id.trade_btn).performClick();
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        preview.findViewById(R.id.login_button).performClick();
        AppRun.started(TradeResultActivity.class);

        assertEquals(orders + 1, user.orders.size());
        State.Order order = user.orders.get(orders);
        assertEquals(call, order.symbol);
        assertEquals(State.BUY, order.side);
        assertEquals(State.FILLED, order.status);
        assertEquals(0, new BigDecimal("2").compareTo(user.positions.get(call).quantity));
        assertEquals(0, cash.subtract(last.multiply(new BigDecimal("200"))).compareTo(user.cash));
    }

    @Test
    public void callSpreadBoughtHoldsTheLongAndTheShortLeg() throws Exception {
        assertNotNull("login failed", AppRun.logIn("margin@example.com", State.DEMO_PASSWORD));
        State.User user = AppRun.server.state().findUser("margin@example.com");
        String bought = contract("AAPL", 'C', 180);
        String sold = contract("AAPL", 'C', 200);
        BigDecimal net = AppRun.server.state().option(bought).last.subtract(AppRun.server.state().option(sold).last);
        BigDecimal cash = user.cash;
        int orders = user.orders.size();

        TradeStockModel model = new TradeStockModel();
        model.symbol = "AAPL";
        model.buyLegSymbol = bought;
        model.sellLegSymbol = sold;
        model.displayNameBuy = AppRun.server.state().option(bought).name;
        model.displayNameSell = AppRun.server.state().option(sold).name;
        model.spreadType = "D";
        // as the option chain's strategy page opens a spread
        new MultiLegTradeDispatcher(RuntimeEnvironment.getApplication(), model).setBuy(true).toTrade();
        Activity trade = AppRun.open(AppRun.nextStarted(15000));
        AppRun.idleUntil(() -> false, 1000);
        // a net limit above the market fills at once
        AppRun.type(trade, R.id.trade_input_limit_price, net.add(BigDecimal.ONE).toPlainString());
        AppRun.type(trade, R.id.trade_input_quantity, "1");
        trade.findViewById(R.id.trade_btn).performClick();
        // the screen first shows what opening a spread means
        assertTrue("no spread notice", AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SellToOpenTipDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.full_screen_continue).performClick();
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        preview.findViewById(R.id.login_button).performClick();
        AppRun.started(TradeResultActivity.class);

        assertEquals(orders + 1, user.orders.size());
        State.Order order = user.orders.get(orders);
        assertEquals(sold, order.sellLeg);
        assertEquals(State.FILLED, order.status);
        assertEquals(0, BigDecimal.ONE.compareTo(user.positions.get(bought).quantity));
        assertEquals(0, BigDecimal.ONE.negate().compareTo(user.positions.get(sold).quantity));
        assertEquals(0, cash.subtract(net.multiply(State.CONTRACT_SHARES)).compareTo(user.cash));
    }

    @Test
    public void workingOptionOrderCancelledFromItsTradeScreen() throws Exception {
        assertNotNull("login failed", AppRun.logIn("margin@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        String call = contract("AAPL", 'C', 185);
        State.Order order = new State.Order();
        order.symbol = call;
        order.side = State.BUY;
        order.type = "LIMIT";
        order.quantity = BigDecimal.ONE;
        // below the market: the order stays working
        order.limitPrice = state.option(call).last.subtract(BigDecimal.ONE);
        order.timeInForce = "DAY";
        state.place(state.findUser("margin@example.com"), order);
        assertEquals(State.WORKING, order.status);

        Activity trade = openBuy(call);
        String price = order.limitPrice.toPlainString();
        View[] row = new View[1];
        boolean listed = AppRun.idleUntil(() -> {
            RecyclerView list = trade.findViewById(R.id.lv_working_orders);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                String text = String.join(" ", AppRun.texts(list.getChildAt(i)));
                if (text.contains(call) && text.contains(price)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }, 15000);
        assertTrue("no row for " + order.orderNo + " in " + AppRun.texts(trade.getWindow().getDecorView()), listed);
        int mark = AppRun.server.requests().size();
        row[0].findViewById(com.evtedex.commonlib.R.id.tv_cancel).performClick();
        assertTrue("no cancel dialog", AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                trade.getString(com.evtedex.commonlib.R.string.trade_che_ok)));

        assertTrue("order status " + order.status, AppRun.idleUntil(() -> State.CANCELLED.equals(order.status), 10000));
        // an option order is cancelled through the option trading service
        assertTrue(AppRun.requestsSince(mark).toString(), AppRun.requestsSince(mark).contains("POST api/v2/option/trade/cancel"));
    }

    @Test
    public void accountWithoutOptionsApprovalIsRefused() throws Exception {
        assertNotNull("login failed", AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State.User user = AppRun.server.state().findUser("demo@example.com");
        String call = contract("AAPL", 'C', 185);
        int orders = user.orders.size();

        Activity trade = openBuy(call);
        AppRun.type(trade, R.id.trade_input_limit_price, "5.00");
        AppRun.type(trade, R.id.trade_input_quantity, "1");
        trade.findViewById(R.id.trade_btn).performClick();

        String refusal = "Please apply for options trading first.";
        assertTrue("toast " + AppRun.toastText(), AppRun.idleUntil(() -> refusal.equals(AppRun.toastText()), 10000));
        assertNull(AppRun.nextStarted(500));
        assertEquals(orders, user.orders.size());
    }

    /** The symbol of a contract of the first expiration the option chain lists (the next Friday). */
    private static String contract(String underlying, char type, int strike) {
        LocalDate day = LocalDate.now(ZoneId.of("America/New_York")).plusDays(1);
        while (day.getDayOfWeek() != DayOfWeek.FRIDAY) day = day.plusDays(1);
        return underlying + day.format(DateTimeFormatter.ofPattern("yyMMdd")) + type + String.format("%08d", strike * 1000);
    }

    /** Opens the option trade screen to buy as the contract detail's buy button does. */
    private static Activity openBuy(String contract) throws Exception {
        State.Quote quote = AppRun.server.state().option(contract);
        TradeStockModel model = new TradeStockModel();
        model.symbol = quote.symbol;
        model.stockName = quote.name;
        model.Last = quote.last;
        model.changeFromPreviousClose = quote.change();
        model.PercentChangeFromPreviousClose = quote.changePercent();
        model.optionType = 1;
        model.tradeType = 1;
        new OptionTradeDispatcher(RuntimeEnvironment.getApplication(), model).toTrade();
        Activity trade = AppRun.open(AppRun.nextStarted(15000));
        AppRun.idleUntil(() -> false, 1000);
        return trade;
    }
}
