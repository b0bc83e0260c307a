/*
 * Drives the stock trade screen through Robolectric against a local server whose State the tests
 * both read and change. Each test opens the watchlist, the AAPL detail and its buy or sell screen,
 * then enters values through TradeSteps' keypad helpers. It then checks both what the screens show
 * and the orders, positions and requests the server recorded. Server state a test changes, such as
 * the clock, the user's extended-hours flag or a quote, is either restored in a finally block or
 * relied on only by later steps of the same test. An input check is proven by no next screen
 * opening and no validateBuy request being sent after the tap.
 */
package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.chart.DayLineChart;
import com.evtedex.commonlib.share.activity.ShareStockActivity;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.telbenex.useraccount.account.activity.MyTradeRecordActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Buy stock with cash on the trade screen the stock detail's buy button opens; the result
 * screen names the order, which is listed, then filled into the positions. The trade screen shows
 * the day's chart; a sale is shared from the order list as a card of what it made.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeStockTest extends RegularSessionRun {

    /**
     * The demo account; the tests expect it to hold an AAPL position already, since they read its
     * quantity and cost price.
     */
    private static final String USER = "demo@example.com";

    @Test
    public void limitBuyIsListedThenFilledIntoThePositions() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        // Read before the buy so the positions screen can later be expected to show held plus 5,
        // e.g. 10 held gives "15".
        BigDecimal held = user.positions.get("AAPL").quantity;

        Activity main = AppRun.openWatchlist(USER);
        Activity detail = AppRun.openStockDetail(main, "AAPL");
        // The index the new order will take in user.orders; read before placing so the order can
        // be fetched by position afterwards.
        int count = user.orders.size();
        // after hours, with extended hours allowed by default in the trade preferences, the order allows them
        java.time.Clock saved = AppRun.server.state().clock;
        // Declared outside the try so the preview opened under the changed clock stays usable
        // after the finally restores it.
        Activity preview;
        try {
            // 17:00 on the last weekday is after the regular close, so a notice needing Continue
            // comes before the preview, which then names extended-hours trading.
            AppRun.setClockOnLastWeekday(17, 0);
            user.extHourFill = true;
            TradeSteps.submit(openBuy(detail), "180.00", "5");
            // The after-hours notice must be dismissed before the preview starts; the click is
            // retried for up to 5 s until the notice is in the top window.
            assertTrue(AppRun.idleUntil(() -> AppRun.clickInTopWindow("Continue"), 5000));
            preview = AppRun.open(AppRun.started(com.telbenex.ustrade.activity.PreviewActivity.class));
        } finally {
            // Restored in finally so a failure above does not leave the shared user and clock in
            // after-hours mode.
            user.extHourFill = false;
            AppRun.server.state().clock = saved;
        }
        // The preview's permission line shows the order carries extended hours, which
        // orderTradingPeriod 1 confirms below.
        assertEquals(preview.getString(R.string.web_trading_extended_hours_trading), AppRun.text(preview, R.id.pre_trade_permission));
        Activity result = AppRun.open(TradeSteps.confirm(preview));
        assertEquals("Limit order to buy 5 shares of AAPL placed, 5 displayed", AppRun.text(result, R.id.order_content));
        // Fetched by the index saved before submitting, which assumes the confirm appended exactly
        // one order.
        State.Order order = user.orders.get(count);

        assertEquals(State.BUY, order.side);
        assertEquals("LIMIT", order.type);
        // compareTo rather than equals, because BigDecimal equals also compares scale, so 5 and
        // 5.00 would differ.
        assertEquals(0, new BigDecimal("5").compareTo(order.quantity));
        assertEquals(0, new BigDecimal("180").compareTo(order.limitPrice));
        assertEquals(State.WORKING, order.status);
        // 1 marks the order as allowed outside regular hours; an order placed with the form's
        // default, regular hours only, carries 0.
        assertEquals(1, order.orderTradingPeriod);

        Activity again = openBuy(detail);
        View orders = again.findViewById(R.id.working_order_container);
        // A fresh trade screen lists the user's working orders; the check waits up to 5 s for a
        // row naming AAPL to load.
        assertTrue("orders list: " + AppRun.texts(orders), AppRun.idleUntil(() -> AppRun.texts(orders).stream().anyMatch(t -> t.contains("AAPL")), 5000));

        // A quote of 179, below the 180 limit, fills the order on the server within this call, so
        // the status is checked straight after without waiting.
        AppRun.server.state().setPrice("AAPL", new BigDecimal("179.00"));
        assertEquals(State.FILLED, order.status);
        Activity positions = TradeSteps.openAccountEntry(main, com.telbenex.useraccount.R.string.account_list_position,
                com.telbenex.useraccount.account.activity.MyPositionsActivity.class);
        // toPlainString keeps the count in plain digits, as the positions screen shows it.
        String shares = held.add(new BigDecimal("5")).toPlainString();
        View root = positions.getWindow().getDecorView();
        assertTrue("positions: " + AppRun.texts(root), AppRun.idleUntil(() -> AppRun.texts(root).contains("AAPL") && AppRun.texts(root).contains(shares), 5000));
    }

    @Test
    public void emptyLimitPriceOrQuantityShowsItsMessageAndSendsNothing() throws Exception {
        Activity trade = openBuy(AppRun.openStockDetail(AppRun.openWatchlist(USER), "AAPL"));
        // Requests are counted before the taps so that only later ones are searched for
        // validateBuy.
        int requests = AppRun.server.requests().size();
        // Keying an empty string only clears the field, leaving the limit price empty while the
        // quantity is 5.
        TradeSteps.key(trade, R.id.trade_input_limit_price, "");
        TradeSteps.key(trade, R.id.trade_input_quantity, "5");
        click(trade, R.id.trade_btn);
        assertShowsError(trade, R.id.trade_input_limit_price);

        TradeSteps.key(trade, R.id.trade_input_limit_price, "180.00");
        TradeSteps.key(trade, R.id.trade_input_quantity, "");
        // the button takes one tap a second
        Thread.sleep(1100);
        // click idles the main looper after the tap so the error message is drawn before it is
        // checked.
        click(trade, R.id.trade_btn);
        assertShowsError(trade, R.id.trade_input_quantity);

        // No screen may open within 500 ms and no validateBuy request may be sent, so the empty
        // input was stopped before reaching the server.
        assertNull(AppRun.nextScreen(500));
        assertTrue(AppRun.requestsSince(requests).stream()
                .noneMatch(r -> r.contains("validateBuy")));
    }

    @Test
    public void minusOnAnEmptyLimitPriceLeavesNoPriceToSend() throws Exception {
        Activity trade = openBuy(AppRun.openStockDetail(AppRun.openWatchlist(USER), "AAPL"));
        int requests = AppRun.server.requests().size();
        TradeSteps.key(trade, R.id.trade_input_limit_price, "");
        MagicInputTile limit = trade.findViewById(R.id.trade_input_limit_price);
        // Tapping minus on the empty field must leave it without a price; the error shown below
        // proves it stayed empty.
        assertTrue(AppRun.tapInSight(limit.findViewById(com.evtedex.commonlib.R.id.trade_price_rl_subtract)));
        TradeSteps.key(trade, R.id.trade_input_quantity, "5");
        click(trade, R.id.trade_btn);
        assertShowsError(trade, R.id.trade_input_limit_price);

        assertNull(AppRun.nextScreen(500));
        assertTrue(AppRun.requestsSince(requests).stream()
                .noneMatch(r -> r.contains("validateBuy")));
    }

    @Test
    public void orderBeyondTheBuyingPowerShowsTheServerRefusal() throws Exception {
        Activity trade = openBuy(AppRun.openStockDetail(AppRun.openWatchlist(USER), "AAPL"));
        TradeSteps.key(trade, R.id.trade_input_limit_price, "180.00");
        // the quantity's tip names the shares the buying power affords; tapping the number fills it in
        MagicInputTile quantity = trade.findViewById(R.id.trade_input_quantity);
        // Matches a tip such as "Available: 1,234 shares"; group 1 captures the number with its
        // thousands separators.
        java.util.regex.Pattern tip = java.util.regex.Pattern.compile("Available: ([\\d,]+) shares");
        assertTrue("quantity shows " + AppRun.texts(quantity), AppRun.idleUntil(() -> AppRun.texts(quantity).stream().anyMatch(t -> tip.matcher(t).matches()), 10000));
        // The tip's TextView is taken from the shown views; get() fails the test if none matches.
        TextView tipView = (TextView) AppRun.shownViews(quantity).stream()
                .filter(v -> v instanceof TextView && tip.matcher(((TextView) v).getText()).matches()).findFirst().get();
        java.util.regex.Matcher shares = tip.matcher(tipView.getText());
        assertTrue(shares.matches());
        ((Spanned) tipView.getText()).getSpans(0, tipView.length(), ClickableSpan.class)[0].onClick(tipView);
        // Commas are stripped on both sides, so "1,234" in the tip equals either 1234 or "1,234"
        // in the field.
        assertEquals(shares.group(1).replace(",", ""), quantity.getEditText().getText().toString().replace(",", ""));

        // 100000 shares at 180 cost 18,000,000, more than the account can buy, so the server's
        // refusal arrives as a toast and no preview opens.
        TradeSteps.key(trade, R.id.trade_input_quantity, "100000");
        int requests = AppRun.server.requests().size();
        click(trade, R.id.trade_btn);
        // The failure message reports the latest toast, reading its text only when a toast exists,
        // and every request sent since the tap.
        assertTrue("toast " + (ShadowToast.getLatestToast() == null ? null : AppRun.toastText()) + ", requests "
                        + AppRun.requestsSince(requests),
                AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().contains("Insufficient buying power."), 5000));
        assertNull(AppRun.nextScreen(500));
    }

    /** Taps the stock detail's buy button; returns the trade screen it opens. */
    @Test
    public void sellScreensDayChartEndsAtTheQuoteAndTheSaleIsSharedFromTheOrderList() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser(USER);
        BigDecimal last = state.quote("AAPL").last;
        // Rounded half up to 2 places, as the card shows it, e.g. 123.456 becomes 123.46.
        BigDecimal cost = user.positions.get("AAPL").costPrice.setScale(2, RoundingMode.HALF_UP);
        Activity main = AppRun.openWatchlist(USER);
        // The sell title opens the trade screen for the sell side from the same detail button row.
        Activity trade = TradeSteps.tapTrade(AppRun.openStockDetail(main, "AAPL"), main.getString(R.string.sell));

        // the day's chart above the form: the session's bars, the last at the quote
        DayLineChart chart = AppRun.shown(trade.getWindow().getDecorView(), R.id.day_line_chart);
        // Line data comes from a server request, so the wait runs up to 15 s and the failure
        // message lists the requests made.
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> chart != null && chart.getLineData() != null, 15000));
        ILineDataSet prices = chart.getLineData().getDataSetByIndex(0);
        // The last entry of the first data set is the latest bar and must equal the quote within
        // 0.001.
        assertEquals(last.floatValue(), prices.getEntryForIndex(prices.getEntryCount() - 1).getVal(), 0.001f);
        // its time axis labels the session's middle, halfway between the start and the end
        Object axis = ReflectionHelpers.getField(chart, "splitXAxisRenderer");
        // Reflection reads the renderer's private label fields, as the checks need the exact
        // labels it draws.
        SparseArray<CharSequence> middle = ReflectionHelpers.getField(axis, "middleValues");
        assertEquals(1, middle.size());
        // The middle label sits at index count / 2 - 1, e.g. 390 x values give index 194.
        assertEquals(chart.getLineData().getXValCount() / 2 - 1, middle.keyAt(0));
        int start = minutes(chart, ReflectionHelpers.getField(axis, "startLabel")), end = minutes(chart, ReflectionHelpers.getField(axis, "endLabel"));
        int half = minutes(chart, middle.valueAt(0).toString());
        // floorMod by 1440 keeps both distances positive across midnight, e.g. start 23:00 and
        // middle 01:00 give 120 minutes, not -1320.
        assertEquals(Math.floorMod(end - half, 1440), Math.floorMod(half - start, 1440));
        // the platform fee's info glyph explains the fee
        TextView info = (TextView) AppRun.shownViews(trade.getWindow().getDecorView()).stream()
                .filter(v -> v.getId() == com.evtedex.commonlib.R.id.tv_title_info && v.hasOnClickListeners()).findFirst().get();
        // The info view is the first shown tv_title_info with a click listener, and its text is
        // the icon_information glyph.
        assertEquals(trade.getString(R.string.icon_information), info.getText().toString());
        assertTrue(AppRun.tapInSight(info));
        String fee = trade.getString(R.string.platform_fee_info_under_one_share);
        assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(fee), 5000));
        // The fee dialog is cancelled so it no longer covers the form for the sale below.
        ShadowDialog.getLatestDialog().cancel();

        // one share sold: a limit below the quote fills at it
        State.Order sold = TradeSteps.place(trade, user, "1.00", "1");
        // A limit of 1.00 lies below the quote, so the server fills the sale at once.
        assertEquals(State.FILLED, sold.status);
        Activity orders = TradeSteps.openAccountEntry(main, com.telbenex.useraccount.R.string.account_list_trading, MyTradeRecordActivity.class);
        // the sale's row, a closing trade done, offers the share
        View[] share = new View[1];
        assertTrue("orders: " + AppRun.texts(orders.getWindow().getDecorView()), AppRun.idleUntil(() -> {
            // The icon is looked up again on each try, because the list's rows load and are bound
            // after the screen opens.
            share[0] = AppRun.shown(orders.getWindow().getDecorView(), com.evtedex.commonlib.R.id.history_item_tv_share_icon);
            return share[0] != null;
        }, 15000));
        assertTrue(AppRun.tapInSight(share[0]));

        // the card: the price it sold at, the cost it closed and what it made on that cost
        Activity card = AppRun.open(AppRun.started(ShareStockActivity.class));
        // The gain on cost in percent, rounded half up to 2 places: a last price of 150 and a cost
        // of 120 give 3000 / 120 = 25.00.
        String made = last.subtract(cost).multiply(new BigDecimal("100")).divide(cost, 2, RoundingMode.HALF_UP).toPlainString();
        assertTrue("card: " + AppRun.texts(card.getWindow().getDecorView()), AppRun.idleUntil(() -> {
            java.util.List<String> shown = AppRun.texts(card.getWindow().getDecorView());
            // The card is expected to show a plus sign, so this check needs the quote to be above
            // the cost price.
            return shown.contains("$" + last.setScale(2).toPlainString()) && shown.contains("$" + cost.toPlainString()) && shown.contains("+" + made + "%");
        }, 10000));
        // the picture shared is the card's part that holds these words
        java.util.List<String> pictured = AppRun.texts(card.findViewById(com.evtedex.commonlib.R.id.share_earning_content_ln));
        // Only the texts inside share_earning_content_ln count, the part whose picture is shared.
        assertTrue("pictured: " + pictured, pictured.contains("$" + last.setScale(2).toPlainString()) && pictured.contains("+" + made + "%"));
        // the captured part has its whole height: the sell price lies inside it, not squeezed to 0 px
        View content = card.findViewById(com.evtedex.commonlib.R.id.share_earning_content_ln);
        TextView price = content.findViewById(com.evtedex.commonlib.R.id.share_stock_earning_price);
        assertEquals("$" + last.setScale(2).toPlainString(), price.getText().toString());
        int[] at = new int[2];
        int[] in = new int[2];
        price.getLocationInWindow(at);
        content.getLocationInWindow(in);
        // Compares y positions in the window: the price needs a height above 0 and must end at or
        // above the container's bottom edge.
        assertTrue(price.getHeight() > 0 && at[1] + price.getHeight() <= in[1] + content.getHeight());
    }

    /** The minute of the day the chart's time axis shows for the time. */
    private static int minutes(DayLineChart chart, String time) {
        // The formatter renders the label as hours and minutes split on the colon, e.g. "13:45"
        // gives 13 * 60 + 45 = 825.
        String[] hm = chart.getXAxis().getValueFormatter().getXValue(time, 0, null).split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    private static Activity openBuy(Activity detail) throws Exception {
        // Uses the buy title from resources, as the detail's button row shows it.
        return TradeSteps.tapTrade(detail, detail.getString(R.string.buy));
    }

    private static void click(Activity screen, int id) {
        assertTrue(AppRun.tap(screen.findViewById(id)));
        // Running the main looper's pending tasks lets the tap's effects, such as an error text,
        // appear before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The input tile shows the check message the screen gives an empty input. */
    private static void assertShowsError(Activity screen, int tileId) {
        MagicInputTile tile = screen.findViewById(tileId);
        // The expected text is built from the check_input_error string and the tile's own title,
        // so each tile is checked for its own message.
        String message = S.formatOne(R.string.check_input_error, screen, tile.getTitle()).toString();
        assertTrue(message + " not in " + AppRun.texts(tile), AppRun.texts(tile).contains(message));
    }
}
