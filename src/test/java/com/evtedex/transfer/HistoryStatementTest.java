package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.liberation.manager.PopHeaderUtil;
import com.evtedex.transfer.activity.StatementListActivity;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.preview.NewTransferAchPreviewActivity;
import com.evtedex.view.input.RoundPriceInput;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 37: a withdrawal made from the Account tab is listed in the transfer history with its sign,
 * and not among its deposits; a completed deposit shows Completed and is listed under the
 * Completed filter, not under Processing; the statements menu names its four kinds of document and opens their
 * lists.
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
        assertTrue("history shows " + AppRun.texts(history), AppRun.idleUntil(() -> AppRun.texts(history).contains("-$95.10"), 15000));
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
        assertFalse("deposits show " + AppRun.texts(history), AppRun.texts(history).contains("-$95.10"));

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
    public void completedDepositListedAsCompletedUnderTheCompletedFilterOnly() throws Exception {
        assertNull(AppRun.server.state().transfer(AppRun.server.state().findUser(user), 1, new BigDecimal("12.34"), "ACH"));
        Activity main = AppRun.open(afterLogin);
        View history = AppRun.open(TransferScreens.tap(main, R.string.account_list_assets_transactions)).getWindow().getDecorView();
        assertTrue("history shows " + AppRun.texts(history), AppRun.idleUntil(() -> AppRun.texts(history).contains("+$12.34"), 15000));
        assertEquals(main.getString(R.string.js_finished1), stateOf(history, "+$12.34"));

        pickStatus(history, PopHeaderUtil.FINISH_STATUS);
        assertTrue("completed shows " + AppRun.texts(history), AppRun.texts(history).contains("+$12.34"));
        assertEquals(main.getString(R.string.js_finished1), stateOf(history, "+$12.34"));
        pickStatus(history, PopHeaderUtil.DOING_STATUS);
        assertFalse("processing shows " + AppRun.texts(history), AppRun.texts(history).contains("+$12.34"));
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
