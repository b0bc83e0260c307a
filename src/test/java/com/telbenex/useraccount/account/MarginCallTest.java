/*
 * Checks the margin call screens against figures worked out from the same server State the app
 * reads: equity, the maintenance requirement, the day-trade minimum, the open calls and the
 * requirement change from a sale. The first test goes from the banner to the call list, the
 * maintenance call, Liquidate, the NVDA holding, the sell form and the preview. It compares each
 * money text with State's values formatted by dollars. The second test draws a signature, removes
 * the day-trader flag through the form and its signed request, and checks that only the
 * maintenance call is left. openCalls and openCall are the shared navigation steps, and they wait
 * with idleUntil before each tap.
 */
package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.open.activity.sign.SignatureActivity;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.CallActivity;
import com.telbenex.useraccount.account.activity.CallListActivity;
import com.telbenex.useraccount.account.activity.MyPositionsActivity;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;
import com.telbenex.ustrade.TradeSteps;
import com.telbenex.ustrade.activity.PreviewActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * The Account tab's margin call banner lists the calls the user's equity makes (short of
 * the maintenance requirement, and of $25,000 for a pattern day trader), each call's detail, and
 * from the day-trade call the removal of the day-trader flag, signed with the signature the user
 * drew on the signature screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MarginCallTest extends ServerRun {

    /**
     * The first test expects this user's equity to fall short of both the maintenance requirement
     * and the day-trade minimum, so both calls are listed.
     */
    private static final String USER = "call@example.com";

    @Test
    public void bannerListsTheCallsFromTheEquityAndOpensTheMaintenanceCall() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser(USER);
        BigDecimal equity = state.equity(user);
        BigDecimal requirement = state.maintenanceRequirement(user);
        // The shortfall is the requirement minus the equity; for example, a requirement of 30,000
        // and equity of 22,000 give "$8,000.00".
        String maintenance = dollars(requirement.subtract(equity));
        // Against a day-trade minimum of 25,000, the same 22,000 of equity gives "$3,000.00".
        String dayTrade = dollars(State.PDT_MIN_EQUITY.subtract(equity));

        Activity list = openCalls();
        View screen = list.getWindow().getDecorView();
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.texts(screen).contains(maintenance)
                && AppRun.texts(screen).contains(dayTrade) && AppRun.texts(screen).contains("Maintenance Call"), 10000));

        Activity call = openCall(list, "Maintenance Call");
        View detail = call.getWindow().getDecorView();
        // The detail's texts are joined before the search, so the sentence still matches when it
        // sits inside a longer text view.
        String why = "Your equity of " + dollars(equity) + " is below the maintenance requirement of " + dollars(requirement) + ".";
        assertTrue("shown: " + AppRun.texts(detail), AppRun.idleUntil(() -> AppRun.texts(detail).contains(maintenance)
                && String.join("\n", AppRun.texts(detail)).contains(why), 10000));
        // a maintenance call is met by a deposit or a sale
        assertTrue(AppRun.texts(detail).contains(call.getString(R.string.call_join)));
        // A maintenance call offers a deposit (call_join) and Liquidate.
        assertTrue(AppRun.texts(detail).contains(call.getString(R.string.margin_call_notice_button_liquidate)));
        // The remove-flag button belongs only to the day-trade call.
        assertFalse(AppRun.texts(detail).contains(call.getString(R.string.margin_call_notice_button_removePDT)));

        // Liquidate lists the holdings: the preview of a sale of NVDA reads what the open calls ask for
        String called = dollars(state.marginCalls(user).stream().map(c -> c.amount).reduce(BigDecimal.ZERO, BigDecimal::add));
        // The called total, worked out just above, adds up every open call's amount; the preview
        // must show that total at the end.
        assertTrue(AppRun.click(detail, call.getString(R.string.margin_call_notice_button_liquidate)));
        ExpandableListView rows = AppRun.open(AppRun.started(MyPositionsActivity.class)).findViewById(R.id.mypositions_listview);
        // A one-element array lets the lambda keep the row it finds, because a lambda can only
        // capture effectively final locals.
        View[] nvda = new View[1];
        assertTrue("shown: " + AppRun.texts(rows), AppRun.idleUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) if (AppRun.texts(rows.getChildAt(i)).contains("NVDA")) nvda[0] = rows.getChildAt(i);
            return nvda[0] != null;
        }, 10000));
        // The position is worked out from the view, so performItemClick gets the same position and
        // id that a real tap on that row would.
        int at = rows.getPositionForView(nvda[0]);
        rows.performItemClick(nvda[0], at, rows.getItemIdAtPosition(at));
        Activity holding = AppRun.open(AppRun.started(PositionDetailStockActivity.class));
        assertTrue(AppRun.idleUntil(() -> AppRun.click(holding.getWindow().getDecorView(), holding.getString(R.string.sell)), 10000));
        Activity trade = AppRun.open(AppRun.started("com.telbenex.ustrade.activity.order.TradeStockActivity"));
        // A condition that never holds just idles the looper for a second, letting the form settle
        // before keys are entered.
        AppRun.idleUntil(() -> false, 1000);
        TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_limit_price, "900.00");
        TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_quantity, "1");
        // the margin detail reads what of the calls the sale meets: the requirement's fall, no more than the calls
        BigDecimal calls = state.marginCalls(user).stream().map(c -> c.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
        // requirementChange for selling one NVDA share is negative, and negating it gives the
        // fall. min caps that fall at the calls' total: a fall of 450 against 8,000 of calls reads
        // "$450.00", and a fall of 9,000 reads "$8,000.00".
        String covered = dollars(calls.min(state.requirementChange(user, "NVDA", BigDecimal.ONE.negate()).negate()));
        String coveredTitle = trade.getString(com.telbenex.ustrade.R.string.order_margin_detail_call_has_recover);
        View form = trade.getWindow().getDecorView();
        assertTrue("expected " + covered + "; shown: " + AppRun.texts(form), AppRun.idleUntil(() -> {
            List<String> texts = AppRun.texts(form);
            int row = texts.indexOf(coveredTitle);
            // the row lists its value before its title
            return row > 0 && texts.get(row - 1).equals(covered);
        }, 10000));
        assertTrue(AppRun.tap(trade.findViewById(com.telbenex.ustrade.R.id.trade_btn)));
        Activity preview = AppRun.open(AppRun.started(PreviewActivity.class));
        // The Margin Call Amount row must be showing at all before its value is compared.
        assertTrue("no Margin Call Amount row", preview.findViewById(com.telbenex.ustrade.R.id.preview_tv_margin_call_rl).isShown());
        // The preview shows the whole of the open calls, not just the part this sale covers.
        assertEquals(called, AppRun.text(preview, com.telbenex.ustrade.R.id.preview_tv_margin_call));
    }

    @Test
    public void dayTradeCallRemovesTheFlagThroughTheSignedForm() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser(USER);
        try {
            Activity list = openCalls();
            // the user signs on the signature screen, as the opening agreement has them do
            Activity pad = AppRun.open(new Intent(list, SignatureActivity.class).putExtra("open_sign_agreement_type", "open_sign_registeragreement"));
            View strokes = pad.findViewById(com.evtedex.open.R.id.img_signature);
            long t = SystemClock.uptimeMillis();
            // The stroke is 21 events 16 ms apart: DOWN at step 0, UP at step 20 and MOVE in
            // between. x switches between 10 and the pad's width less 10, while y climbs 5 per
            // step from 10 to 110, so the drawing zigzags across the whole pad.
            for (int i = 0; i <= 20; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                strokes.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, action, i % 2 == 0 ? 10 : strokes.getWidth() - 10, 10 + i * 5, 0));
            }
            // The title bar's right button saves the drawing. Waiting for the pad to finish means
            // the signature is stored before the signed form needs it.
            assertTrue(AppRun.tap(pad.findViewById(com.evtedex.commonlib.R.id.titleBarRightButton)));
            assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(pad::isFinishing, 10000));
            Activity call = openCall(list, "Day Trade Minimum Equity Call");
            View detail = call.getWindow().getDecorView();
            String remove = call.getString(R.string.margin_call_notice_button_removePDT);
            // The click is retried inside idleUntil until the remove button is shown and can be
            // clicked.
            assertTrue("shown: " + AppRun.texts(detail), AppRun.idleUntil(() -> AppRun.click(detail, remove), 10000));

            // the form holds the holder's account number and name
            Activity form = AppRun.open(AppRun.started("com.evtedex.commonlib.activitys.TrojanActivity"));
            View formScreen = form.getWindow().getDecorView();
            assertTrue("shown: " + AppRun.texts(formScreen), AppRun.idleUntil(() -> AppRun.texts(formScreen).contains(user.accountNumber)
                    && AppRun.texts(formScreen).contains(user.fullName()), 10000));
            // another account's number is refused, the notice giving the server's reason
            HintEditText number = form.findViewById(R.id.input_account_number);
            View next = form.findViewById(R.id.btn_next);
            // This number is not the user's, so the server refuses it.
            number.setText("5LS99999");
            assertTrue(AppRun.tapInSight(next));
            // Matching on the end allows any text the app puts in front of the server's reason.
            // String.valueOf turns a missing toast into "null" rather than throwing.
            assertTrue("toast: " + AppRun.toastText(), AppRun.idleUntil(() -> String.valueOf(AppRun.toastText()).endsWith("The account number is not yours."), 10000));
            number.setText(user.accountNumber);
            // a second past the first tap, as the button takes one tap a second
            AppRun.idleUntil(() -> false, 1000);
            assertTrue(AppRun.tapInSight(next));

            // the request to sign, signed with the user's signature
            Activity preview = AppRun.open(AppRun.started("com.evtedex.commonlib.activitys.TrojanActivity"));
            // Agree is tapped only once it is tappable, since the request loads first.
            assertTrue(AppRun.idleUntil(() -> AppRun.tappable(preview.findViewById(R.id.btn_agree)), 10000));
            assertTrue(AppRun.tap(preview.findViewById(R.id.btn_agree)));
            assertTrue("no signature shown", AppRun.idleUntil(() -> {
                Dialog sign = ShadowDialog.getLatestDialog();
                // Like the upgrade's dialog, this one is usable only once its positive button has
                // a listener.
                return sign != null && sign.isShowing() && sign.findViewById(R.id.positiveButton).hasOnClickListeners();
            }, 10000));
            // the signature the user drew
            ImageView signature = ShadowDialog.getLatestDialog().findViewById(com.evtedex.commonlib.R.id.dialog_image);
            // The dialog's bitmap is as wide as the pad the strokes were drawn on, which ties the
            // image shown to this drawing.
            assertEquals(strokes.getWidth(), ((BitmapDrawable) signature.getDrawable()).getBitmap().getWidth());
            assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)));
            // Waiting for the result screen means the server has handled the request before the
            // flag and the calls are read.
            AppRun.started("com.evtedex.commonlib.activitys.CommonResultActivity");

            assertFalse(user.patternDayTrader);
            List<State.MarginCall> calls = state.marginCalls(user);
            // With the flag gone, the day-trade call is gone too, and the maintenance call is the
            // only one left.
            assertEquals(1, calls.size());
            assertEquals(State.MAINTENANCE_CALL, calls.get(0).type);
        } finally {
            // The signature, the flag and the reset time go back to their start values, because
            // the first test expects both calls for this user.
            user.signature = null;
            user.patternDayTrader = true;
            user.pdtResetAt = 0;
        }
    }

    /** Logs the user in and taps the View of the Account tab's margin call banner; returns the list of calls. */
    private static Activity openCalls() throws Exception {
        Activity main = AppRun.open(AppRun.logIn(USER, State.DEMO_PASSWORD));
        View screen = main.getWindow().getDecorView();
        assertTrue(AppRun.click(screen, main.getString(com.evtedex.anno.R.string.nav_account)));
        String banner = main.getString(R.string.margin_call_tip_info);
        View[] message = new View[1];
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> {
            // The banner view is looked up again on each poll, because it may only be shown later.
            // Matching on the start allows the banner to carry more text after the tip.
            message[0] = AppRun.shown(screen, R.id.bbae_account_top_message_text);
            return message[0] != null && String.valueOf(((android.widget.TextView) message[0]).getText()).startsWith(banner);
        }, 15000));
        assertTrue(AppRun.tapInSight(message[0]));
        return AppRun.open(AppRun.started(CallListActivity.class));
    }

    /** Taps the call's row in the list; returns the call's detail. */
    private static Activity openCall(Activity list, String name) throws Exception {
        ListView rows = list.findViewById(R.id.listview);
        assertTrue(AppRun.idleUntil(() -> rows.isShown() && rows.getChildCount() > 0, 10000));
        // Only rows already laid out are searched, so a call outside the visible rows ends in the
        // AssertionError below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppRun.texts(row).contains(name)) {
                rows.performItemClick(row, i, rows.getItemIdAtPosition(i));
                Intent next = AppRun.started(CallActivity.class);
                return AppRun.open(next);
            }
        }
        throw new AssertionError("no row " + name + ": " + AppRun.texts(rows));
    }

    private static String dollars(BigDecimal v) {
        // The US locale gives grouping and two decimals: 8000 becomes "$8,000.00". A negative
        // value becomes "$-450.50", so the shortfalls here assume equity is below each
        // requirement.
        return "$" + String.format(Locale.US, "%,.2f", v);
    }
}
