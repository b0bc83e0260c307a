package com.telbenex.ustrade;

import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evtedex.anno.AppRun;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.telbenex.ustrade.activity.TradeResultActivity;

import localserver.State;

/** An order on a trade screen as the user gives it: limit price and quantity typed on the keypad, the order button, the preview's confirm. */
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
        key(trade, R.id.trade_input_limit_price, limit);
        key(trade, R.id.trade_input_quantity, quantity);
        assertTrue(AppRun.tap(trade.findViewById(R.id.trade_btn)));
    }

    /**
     * Types into a trade screen's price or quantity field the only way the screen allows (it turns
     * the system keyboard off): taps the field, clears it with the keypad's Delete, taps the keys
     * of the text as they show, then the keypad's Done.
     */
    public static void key(Activity trade, int tileId, String text) {
        MagicInputTile tile = trade.findViewById(tileId);
        assertTrue("the field is not shown", AppRun.tapInSight(tile.findViewById(com.evtedex.commonlib.R.id.view_click_agent)));
        View keypad = trade.findViewById(R.id.keyboard);
        EditText input = tile.getEditText();
        for (int i = input.length(); i > 0; i--) {
            assertTrue("Delete is not shown", AppRun.tap(keypad.findViewById(R.id.numDelete)));
        }
        assertEquals("the field keeps " + input.getText(), "", input.getText().toString());
        for (char key : text.toCharArray()) {
            assertTrue("the key " + key + " is not shown: " + AppRun.texts(keypad), AppRun.click(keypad, String.valueOf(key)));
        }
        assertTrue("Done is not shown", AppRun.tap(keypad.findViewById(R.id.btnConfirm)));
        shadowOf(Looper.getMainLooper()).idle();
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
