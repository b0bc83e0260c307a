package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.activity.option.OptionListActivity;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.view.SellToOpenTipDialog;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * From the option chain that the stock detail's option button opens, a contract bought
 * alone and a spread of two legs picked on the chain are held, their price times 100 paid per
 * contract; a held contract sold from its page leaves the rest held and pays its proceeds.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionTradeTest extends RegularSessionRun {

    private static final String USER = "margin@example.com";

    @Test
    public void contractOfTheChainBoughtToOpenIsHeldAndPaidPerContract() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        String call = contract("AAPL", 'C', 185);
        BigDecimal last = AppRun.server.state().option(call).last;
        BigDecimal cash = user.cash;

        // a limit above the market fills at once
        State.Order order = buy(openContract(openChain(), "$185"), user, last.add(BigDecimal.ONE), "2");

        assertEquals(call, order.symbol);
        assertEquals(State.BUY, order.side);
        assertEquals(State.FILLED, order.status);
        assertEquals(0, new BigDecimal("2").compareTo(user.positions.get(call).quantity));
        assertEquals(0, cash.subtract(last.multiply(new BigDecimal("200"))).compareTo(user.cash));
    }

    @Test
    public void callSpreadPickedOnTheChainHoldsTheLongAndTheShortLeg() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        String bought = contract("AAPL", 'C', 180);
        String sold = contract("AAPL", 'C', 200);
        BigDecimal net = AppRun.server.state().option(bought).last.subtract(AppRun.server.state().option(sold).last);
        BigDecimal cash = user.cash;

        Activity chain = openChain();
        // the title's multi-leg button turns on the legs' buy and sell boxes
        assertTrue(AppRun.click(chain.getWindow().getDecorView(), chain.getString(com.evtedex.market.R.string.icon_multileg)));
        View buy = chainRow(chain, "$180").findViewById(com.evtedex.market.R.id.option_buy);
        assertTrue(AppRun.idleUntil(buy::isShown, 5000));
        assertTrue(AppRun.tapInSight(buy));
        // a sold leg may not expire after the bought one: the expirations after its own are greyed
        View dates = chain.findViewById(com.evtedex.market.R.id.option_date_view);
        List<Boolean> enabled = new ArrayList<>();
        for (View date : views(dates, v -> v.getId() == com.evtedex.market.R.id.option_date_item_check_button)) {
            enabled.add(date.isEnabled());
        }
        assertEquals(Arrays.asList(true, false, false, false), enabled);
        View sell = chainRow(chain, "$200").findViewById(com.evtedex.market.R.id.option_sell);
        assertTrue(AppRun.idleUntil(sell::isShown, 5000));
        // the cart below the list leaves it its part of the screen, the row's sell box swiped into sight
        assertTrue(AppRun.tapInSight(sell));
        // the cart names the spread and its most gained and lost per spread: 20 wide, net paid
        View cart = chain.findViewById(com.evtedex.market.R.id.option_cart_view);
        DecimalFormat money = new DecimalFormat("#,##0.00");
        String gain = money.format(new BigDecimal("20").subtract(net).multiply(State.CONTRACT_SHARES));
        String loss = money.format(net.multiply(State.CONTRACT_SHARES));
        assertTrue("cart " + AppRun.texts(cart), AppRun.idleUntil(() -> AppRun.texts(cart).contains("Bull Call Spread")
                && AppRun.texts(cart).contains(gain) && AppRun.texts(cart).contains(loss), 10000));
        assertTrue(AppRun.tapInSight(chain.findViewById(com.evtedex.market.R.id.option_create_order)));
        Activity trade = AppRun.open(AppRun.nextScreen(15000));
        AppRun.idleUntil(() -> false, 1000);
        // a net limit above the market fills at once; the form's estimated total is the limit times 100 a spread
        BigDecimal limit = net.add(BigDecimal.ONE);
        TradeSteps.submit(trade, limit.toPlainString(), "2");
        String total = "$" + money.format(limit.multiply(new BigDecimal("2")).multiply(State.CONTRACT_SHARES));
        assertTrue("estimated total " + AppRun.text(trade, R.id.tv_price_preview) + ", not " + total,
                AppRun.idleUntil(() -> total.equals(AppRun.text(trade, R.id.tv_price_preview)), 10000));
        // the screen first shows what opening a spread means
        assertTrue("no spread notice", AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SellToOpenTipDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.full_screen_continue)));
        int orders = user.orders.size();
        // the preview names the stock and the bought and sold legs
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        assertEquals("AAPL", AppRun.text(preview, R.id.tx1));
        assertEquals("AAPL 180 Call", AppRun.text(preview, R.id.label_buy_leg_value));
        assertEquals("AAPL 200 Call", AppRun.text(preview, R.id.label_sell_leg_value));
        TradeSteps.confirm(preview);

        assertEquals(orders + 1, user.orders.size());
        State.Order order = user.orders.get(orders);
        assertEquals(bought, order.symbol);
        assertEquals(sold, order.sellLeg);
        assertEquals(State.FILLED, order.status);
        assertEquals(0, new BigDecimal("2").compareTo(user.positions.get(bought).quantity));
        assertEquals(0, new BigDecimal("-2").compareTo(user.positions.get(sold).quantity));
        assertEquals(0, cash.subtract(net.multiply(new BigDecimal("200"))).compareTo(user.cash));
    }

    @Test
    public void heldContractSoldFromItsPageClosesPartOfThePositionForItsProceeds() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser(USER);
        String call = contract("AAPL", 'C', 190);
        BigDecimal last = state.option(call).last;
        // five bought from the chain's row and its page's Buy, a limit above the market
        Activity chain = openChain();
        assertEquals(State.FILLED, buy(openContract(chain, "$190"), user, last.add(BigDecimal.ONE), "5").status);
        BigDecimal cash = user.cash;

        // back on the chain, the same row opens the contract's page again
        Activity detail = openContract(chain, "$190");
        // the contract's page shows the holding, and its Sell opens the sell-to-close form of the five held
        View held = detail.findViewById(com.evtedex.market.R.id.details_oneposition);
        assertTrue(AppRun.idleUntil(held::isShown, 15000));
        Activity trade = AppRun.tapToOpen(detail.findViewById(com.evtedex.market.R.id.detail_option_buy_sell_navigation),
                detail.getString(R.string.sell));
        String available = trade.getString(R.string.trade_option_can_number).replace("{0}", "5");
        assertTrue("shown: " + AppRun.texts(trade.getWindow().getDecorView()),
                AppRun.idleUntil(() -> AppRun.texts(trade.getWindow().getDecorView()).contains(available), 10000));
        // a limit below the market fills at once
        State.Order order = TradeSteps.place(trade, user, "0.01", "2");

        assertEquals(call, order.symbol);
        assertEquals(State.SELL, order.side);
        assertEquals(State.FILLED, order.status);
        assertEquals(0, new BigDecimal("3").compareTo(user.positions.get(call).quantity));
        assertEquals(0, cash.add(last.multiply(new BigDecimal("200"))).compareTo(user.cash));
    }

    /** Logs the options user in and opens AAPL's option chain from its stock detail's option button. */
    static Activity openChain() throws Exception {
        Activity detail = AppRun.openStockDetail(AppRun.openWatchlist(USER), "AAPL");
        View option = detail.findViewById(com.evtedex.market.R.id.detail_attention_option_bt);
        assertTrue(AppRun.idleUntil(option::isShown, 15000));
        assertTrue(AppRun.tap(option));
        return AppRun.open(AppRun.started(OptionListActivity.class));
    }

    /**
     * On the contract's page, taps Buy, types the limit and the quantity, checks the form's estimated
     * total (the limit times 100 shares a contract) and places the order through its preview; returns
     * the order the server took.
     */
    static State.Order buy(Activity detail, State.User user, BigDecimal limit, String quantity) throws Exception {
        return buy(detail, user, limit, quantity, null);
    }

    /** As buy; the preview, when covered is given, reads it as the contracts the user's packages cover. */
    static State.Order buy(Activity detail, State.User user, BigDecimal limit, String quantity, String covered) throws Exception {
        Activity trade = AppRun.tapToOpen(detail.findViewById(com.evtedex.market.R.id.detail_option_buy_sell_navigation),
                detail.getString(R.string.buy));
        int orders = user.orders.size();
        TradeSteps.key(trade, R.id.trade_input_limit_price, limit.toPlainString());
        TradeSteps.key(trade, R.id.trade_input_quantity, quantity);
        String total = "$" + new DecimalFormat("#,##0.00").format(limit.multiply(new BigDecimal(quantity)).multiply(State.CONTRACT_SHARES));
        assertTrue("estimated total " + AppRun.text(trade, R.id.tv_price_preview) + ", not " + total,
                AppRun.idleUntil(() -> total.equals(AppRun.text(trade, R.id.tv_price_preview)), 10000));
        assertTrue(AppRun.tap(trade.findViewById(R.id.trade_btn)));
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        if (covered != null) assertEquals(covered, AppRun.text(preview, R.id.tv_has_contract));
        TradeSteps.confirm(preview);
        assertEquals(orders + 1, user.orders.size());
        return user.orders.get(orders);
    }

    /** On AAPL's option chain, taps the row of the strike, scrolled into sight; returns the contract's page it opens. */
    static Activity openContract(Activity chain, String strike) throws Exception {
        View row = chainRow(chain, strike);
        // the row is tapped where it shows: scrolled into the list's sight, as a user's swipe does
        AppRun.scrollTo(row);
        assertTrue("the row of " + strike + " is out of sight", AppRun.tappable(row));
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return AppRun.open(AppRun.started(OptionDetailsActivity.class));
    }

    /** The shown row of the chain's list with the strike, the list scrolled row by row once the chain has loaded. */
    private static View chainRow(Activity chain, String strike) throws InterruptedException {
        View[] row = new View[1];
        int[] next = {0};
        assertTrue("shown: " + AppRun.texts(chain.getWindow().getDecorView()), AppRun.idleUntil(() -> {
            ListView list = shownList(chain.getWindow().getDecorView());
            for (int c = 0; list != null && c < list.getChildCount(); c++) {
                if (AppRun.texts(list.getChildAt(c)).contains(strike)) row[0] = list.getChildAt(c);
            }
            if (list != null && row[0] == null) list.setSelection(next[0]++ % list.getAdapter().getCount());
            return row[0] != null;
        }, 15000));
        return row[0];
    }

    /** The first shown list view under root that holds rows; null when none. */
    private static ListView shownList(View root) {
        for (View v : views(root, v -> v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null
                && ((ListView) v).getAdapter().getCount() > 0)) {
            return (ListView) v;
        }
        return null;
    }

    /** The views under root, root included, that match. */
    private static List<View> views(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        if (match.test(root)) out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), match));
        }
        return out;
    }

    /** The symbol of a contract of the first expiration the option chain lists (the next Friday). */
    public static String contract(String underlying, char type, int strike) {
        LocalDate day = AppRun.server.state().nyDate().plusDays(1);
        while (day.getDayOfWeek() != DayOfWeek.FRIDAY) day = day.plusDays(1);
        return underlying + day.format(DateTimeFormatter.ofPattern("yyMMdd")) + type + String.format("%08d", strike * 1000);
    }
}
