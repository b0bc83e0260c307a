package com.telbenex.ustrade;

import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.evtedex.anno.AppRun;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.TradeResultActivity;

import localserver.State;

/** An order on a trade screen as the user gives it: limit price and quantity typed, the order button, the preview's confirm. */
public final class TradeSteps {

    /** On the stock detail, taps the trade button with the title; returns the trade screen it opens. */
    public static Activity tapTrade(Activity detail, String title) throws Exception {
        return AppRun.tapToOpen(detail.findViewById(com.evtedex.market.R.id.detail_attention_buy_sell_navigation), title);
    }

    /** On the main screen, taps the Account tab, then its entry with the title; returns the screen it opens. */
    static Activity openAccountEntry(Activity main, int title, Class<? extends Activity> screen) throws Exception {
        AppRun.tapAccountEntry(main, main.getString(title));
        return AppRun.open(AppRun.started(screen));
    }

    /** Types the limit price and the quantity and taps the order button. */
    static void submit(Activity trade, String limit, String quantity) {
        AppRun.type(trade, R.id.trade_input_limit_price, limit);
        AppRun.type(trade, R.id.trade_input_quantity, quantity);
        assertTrue(AppRun.tap(trade.findViewById(R.id.trade_btn)));
    }

    /** Confirms the preview that the order button opened and waits for the result screen; returns its start. */
    static Intent confirm() throws Exception {
        return confirm(AppRun.open(AppRun.started(PreviewActivity.class)));
    }

    /** Confirms the opened preview and waits for the result screen; returns its start. */
    static Intent confirm(Activity preview) throws Exception {
        assertTrue(AppRun.tap(preview.findViewById(R.id.login_button)));
        return AppRun.started(TradeResultActivity.class);
    }

    /** Places a limit order on the trade screen through its preview; returns the order the server took. */
    public static State.Order place(Activity trade, State.User user, String limit, String quantity) throws Exception {
        int orders = user.orders.size();
        submit(trade, limit, quantity);
        confirm();
        assertEquals(orders + 1, user.orders.size());
        return user.orders.get(orders);
    }

    private TradeSteps() {
    }
}
