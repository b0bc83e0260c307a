package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.liberation.manager.PopHeaderUtil;
import com.evtedex.transfer.activity.StatementListActivity;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.preview.NewTransferAchPreviewActivity;
import com.evtedex.transfer.activity.result.TransferAchResultActivity;
import com.evtedex.view.input.RoundPriceInput;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.util.Calendar;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A withdrawal made from the Account tab is listed in the transfer history with its sign,
 * and not among its deposits; a deposit shows Processing and is listed under the Processing filter
 * until the next business day, then Completed under the Completed filter only; the list, pulled
 * down, shows a wire that came in since it opened; a custom period picked in the time menu filters
 * the list; the statements menu names its four kinds of document and opens their lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStatementTest extends LoggedInRun {

    public HistoryStatementTest() {
        super("demo@example.com");
    }

    @Test
    public void withdrawalListedWithItsSignAndStatementsMenuNamesItsDocuments() throws Exception {
        Activity main = AppRun.open(afterLogin);
        // with a linked bank, Withdraw opens the ACH amount screen
        Intent withdraw = TransferScreens.transfer(main, false);
        assertEquals(NewTransferAchAmountActivity.class.getName(), withdraw.getComponent().getClassName());
        Activity amount = AppRun.open(withdraw);
        AppRun.idleUntil(() -> false, 1000);
        ((RoundPriceInput) amount.findViewById(R.id.input_amount)).getEditText().setText("95.10");
        assertTrue(AppRun.tap(amount.findViewById(R.id.next_button)));
        Activity preview = AppRun.open(AppRun.started(NewTransferAchPreviewActivity.class));
        assertTrue(AppRun.tap(preview.findViewById(R.id.preview_next_commit_bt)));
        Activity verify = AppRun.open(AppRun.started(TrojanActivity.class));
        TransferScreens.enterCode(verify);
        assertTrue(AppRun.idleUntil(verify::isFinishing, 15000));

        View history = AppRun.open(TransferScreens.tap(main, R.string.account_list_assets_transactions)).getWindow().getDecorView();
        assertTrue("history shows " + AppRun.texts(history), AppRun.idleUntil(() -> listed(history, "-$95.10"), 15000));
        // the type filter's deposits list no withdrawal
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.tap(history.findViewById(R.id.item_type)));
        // the type popup's choices are radio buttons whose ids are their type codes
        View deposits = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(PopHeaderUtil.IN_TYPE) != null) deposits = window.findViewById(PopHeaderUtil.IN_TYPE);
        }
        assertEquals(main.getString(R.string.funddetail_type_join), ((TextView) deposits).getText().toString());
        assertTrue(AppRun.tap(deposits));
        assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(mark).stream().anyMatch(q -> q.endsWith("api/v2/fundDetail/list")), 10000));
        AppRun.idleUntil(() -> false, 1000);
        assertFalse("deposits show " + AppRun.texts(history), listed(history, "-$95.10"));

        View menu = AppRun.open(TransferScreens.tap(main, R.string.js_accountElectronic)).getWindow().getDecorView();
        for (int title : new int[]{R.string.statement_assetcomplete, R.string.Report_Lending_FullyPaid,
                R.string.statement_tax_administration, R.string.statement_tradeconfirm}) {
            assertTrue("menu shows " + AppRun.texts(menu), AppRun.texts(menu).contains(main.getString(title)));
        }
        assertTrue(AppRun.click(menu, main.getString(R.string.statement_tradeconfirm)));
        Intent list = AppRun.started(StatementListActivity.class);
        assertEquals("CONFIRM", list.getStringExtra("type"));
        // the server holds no fill of the user's, so no trade confirmation
        Activity confirmations = AppRun.open(list);
        assertTrue(AppRun.idleUntil(confirmations.findViewById(R.id.statement_no)::isShown, 15000));
    }

    @Test
    public void depositProcessingUntilTheNextBusinessDayThenListedAsCompletedUnderTheCompletedFilterOnly() throws Exception {
        Activity main = AppRun.open(afterLogin);
        deposit(main, "12.34");
        View history = AppRun.open(TransferScreens.tap(main, R.string.account_list_assets_transactions)).getWindow().getDecorView();
        assertTrue("history shows " + AppRun.texts(history), AppRun.idleUntil(() -> listed(history, "+$12.34"), 15000));
        assertEquals(main.getString(R.string.funddetail_status_doing), stateOf(history, "+$12.34"));
        // the list runs to the page's foot; a wire that comes in meanwhile shows once the list is pulled down
        View list = history.findViewById(R.id.transferhistory_listview);
        assertEquals(bottom(history.findViewById(R.id.rel)) - history.findViewById(R.id.view_line).getHeight(), bottom(list));
        State.User demo = AppRun.server.state().findUser("demo@example.com");
        assertNull(AppRun.server.state().transfer(demo, 1, new BigDecimal("34.56"), "WIRE"));
        int mark = AppRun.server.requests().size();
        // pulled from the list's top, scrolled back there as a swipe does
        ((ListView) list).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(list);
        assertTrue("no reload", AppRun.idleUntil(() -> AppRun.requestsSince(mark).stream().anyMatch(q -> q.endsWith("api/v2/fundDetail/list")), 10000));
        assertTrue("history shows " + AppRun.texts(history), AppRun.idleUntil(() -> listed(history, "+$34.56"), 10000));

        pickStatus(history, PopHeaderUtil.DOING_STATUS);
        assertTrue("processing shows " + AppRun.texts(history), listed(history, "+$12.34"));
        pickStatus(history, PopHeaderUtil.FINISH_STATUS);
        assertFalse("completed shows " + AppRun.texts(history), listed(history, "+$12.34"));

        // the next business day the deposit has settled
        State state = AppRun.server.state();
        Clock clock = state.clock;
        state.clock = Clock.offset(state.clock, Duration.between(state.clock.instant(),
                State.settlesOn(state.clock.millis()).atStartOfDay(ZoneId.of("America/New_York")).toInstant()));
        pickStatus(history, PopHeaderUtil.ALL_STATUS);
        assertTrue("history shows " + AppRun.texts(history), listed(history, "+$12.34"));
        assertEquals(main.getString(R.string.js_finished1), stateOf(history, "+$12.34"));
        pickStatus(history, PopHeaderUtil.FINISH_STATUS);
        assertTrue("completed shows " + AppRun.texts(history), listed(history, "+$12.34"));
        assertEquals(main.getString(R.string.js_finished1), stateOf(history, "+$12.34"));
        pickStatus(history, PopHeaderUtil.DOING_STATUS);
        assertFalse("processing shows " + AppRun.texts(history), listed(history, "+$12.34"));
        state.clock = clock;
    }

    @Test
    public void customPeriodPickedInTheTimeMenuFiltersTheHistory() throws Exception {
        Activity main = AppRun.open(afterLogin);
        deposit(main, "23.45");
        View history = AppRun.open(TransferScreens.tap(main, R.string.account_list_assets_transactions)).getWindow().getDecorView();
        assertTrue("history shows " + AppRun.texts(history), AppRun.idleUntil(() -> listed(history, "+$23.45"), 15000));

        // the time menu's Custom: a month two months back to one month back, which ends long before today's deposit
        assertTrue(AppRun.tap(history.findViewById(R.id.item_time)));
        View menu = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(R.id.dateview) != null) menu = window;
        }
        View custom = null;
        for (View view : AppRun.shownViews(menu)) {
            if (view instanceof RadioButton && main.getString(R.string.Custom_define).contentEquals(((TextView) view).getText())) custom = view;
        }
        assertTrue(AppRun.tap(custom));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -2);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, -1);
        AppRun.pickDate(menu.findViewById(R.id.transferhistory_startlayout), start);
        AppRun.pickDate(menu.findViewById(R.id.transferhistory_endlayout), end);
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.tap(menu.findViewById(R.id.confirm)));
        assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(mark).stream().anyMatch(q -> q.endsWith("api/v2/fundDetail/list")), 10000));
        AppRun.idleUntil(() -> false, 1000);
        assertFalse("the period shows " + AppRun.texts(history), listed(history, "+$23.45"));
    }

    /** Deposits the amount by ACH from the Account tab's Deposit, through the amount, its notice and the preview. */
    private static void deposit(Activity main, String amount) throws Exception {
        Activity methods = AppRun.open(TransferScreens.transfer(main, true));
        TransferScreens.method(methods, R.string.ach_title);
        Activity screen = AppRun.open(AppRun.started(NewTransferAchAmountActivity.class));
        AppRun.idleUntil(() -> false, 1000);
        ((RoundPriceInput) screen.findViewById(R.id.input_amount)).getEditText().setText(amount);
        assertTrue(AppRun.tap(screen.findViewById(R.id.next_button)));
        // the deposit notice asks to confirm
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.confirm_commit)));
        Activity preview = AppRun.open(AppRun.started(NewTransferAchPreviewActivity.class));
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(preview.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(amount)), 5000));
        assertTrue(AppRun.tap(preview.findViewById(R.id.preview_next_commit_bt)));
        AppRun.started(TransferAchResultActivity.class);
    }

    /** Pulls the list down from its top by 300 dp, as a user's finger does, and lets the spinner run. */
    private static void pullDown(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        View window = list.getRootView();
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        float step = 30 * list.getResources().getDisplayMetrics().density;
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16L, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        AppRun.frames(window, 600);
    }

    /** The bottom of the view on the screen, in px. */
    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1] + view.getHeight();
    }

    /** Opens the history's status filter, taps the choice whose id is the status code and waits for the list it asks. */
    private static void pickStatus(View history, int status) throws InterruptedException {
        assertTrue(AppRun.tap(history.findViewById(R.id.item_state)));
        View choice = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(status) != null) choice = window.findViewById(status);
        }
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.tap(choice));
        assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(mark).stream().anyMatch(q -> q.endsWith("api/v2/fundDetail/list")), 10000));
        AppRun.idleUntil(() -> false, 1000);
    }

    /** Scrolls the history's list row by row, as a swipe does, until a row shows the amount; false when none does. */
    private static boolean listed(View history, String amount) {
        ListView list = history.findViewById(R.id.transferhistory_listview);
        for (int i = 0; !AppRun.texts(history).contains(amount); i++) {
            if (i >= list.getCount()) return false;
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** The status the history's row of the amount shows. */
    private static String stateOf(View history, String amount) {
        for (View money : AppRun.shownViews(history)) {
            if (money.getId() != R.id.history_item_money || !amount.contentEquals(((TextView) money).getText())) continue;
            View row = money;
            while (row.findViewById(R.id.history_item_state) == null) row = (View) row.getParent();
            return ((TextView) row.findViewById(R.id.history_item_state)).getText().toString();
        }
        return null;
    }
}
