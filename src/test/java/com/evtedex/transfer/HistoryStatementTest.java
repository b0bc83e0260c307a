package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.transfer.activity.StatementListActivity;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Job 37: the transfer history lists the account's transfers; the statements list its documents and open one. */
@RunWith(RobolectricTestRunner.class)
public class HistoryStatementTest extends LoggedInRun {

    private static final String USER = "demo@example.com";

    public HistoryStatementTest() {
        super(USER);
    }

    /** The main screen the login leads to: the links open their pages from it. */
    private static Activity main;

    @Before
    public void openMain() throws Exception {
        main = AppRun.open(afterLogin);
    }

    @Test
    public void transferHistoryShowsTheDeposit() throws Exception {
        State state = AppRun.server.state();
        assertEquals(null, state.transfer(state.findUser(USER), 1, new BigDecimal("321.09"), "ACH"));

        SchemeDispatcher.sendScheme(main, SchemeDispatcher.TRANSFER_HISTORY);
        Activity history = AppRun.open(AppRun.nextStarted(15000));
        View root = history.getWindow().getDecorView();
        assertTrue("history shows " + AppRun.texts(root), AppRun.idleUntil(
                () -> AppRun.texts(root).stream().anyMatch(t -> t.contains("321.09")), 15000));
    }

    @Test
    public void tradeConfirmationOfTodaysFillOpensItsDocument() throws Exception {
        State state = AppRun.server.state();
        State.Order order = new State.Order();
        order.symbol = "MSFT";
        order.side = State.BUY;
        order.type = "MARKET";
        order.quantity = BigDecimal.ONE;
        state.place(state.findUser(USER), order);
        assertEquals(State.FILLED, order.status);
        String day = LocalDate.now(ZoneId.of("America/New_York")).format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US));

        Activity list = openList(R.id.statement_trade_confirm, "CONFIRM");
        ListView rows = list.findViewById(R.id.statementlist_listview);
        String shown = DateManager.getIns().parseYMDWithCn(day);
        assertTrue("list shows " + AppRun.texts(rows), AppRun.idleUntil(() -> AppRun.texts(rows).contains(shown), 15000));

        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, first);
        Intent pdf = AppRun.nextStarted(15000);
        assertNotNull("no document opened", pdf);
        assertEquals("com.evtedex.commonlib.pdf.PdfActivity", pdf.getComponent().getClassName());
        String url = pdf.getStringExtra("i2");
        String file = "/m/statements/" + state.findUser(USER).accountNumber + "/CONFIRM-" + LocalDate.now(ZoneId.of("America/New_York")) + ".pdf";
        assertTrue("url " + url, url != null && url.endsWith(file));
    }

    @Test
    public void typeWithoutDocumentsShowsTheEmptyNotice() throws Exception {
        Activity list = openList(R.id.statement_tax_administration, "TAX");
        View empty = list.findViewById(R.id.statement_no);
        assertTrue(AppRun.idleUntil(empty::isShown, 15000));
        ListView rows = list.findViewById(R.id.statementlist_listview);
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** Opens the statements menu as its link does (bbae://transfer/document) and taps an entry. */
    private static Activity openList(int entry, String type) throws Exception {
        SchemeDispatcher.sendScheme(main, SchemeDispatcher.TRANSFER_DOCUMENT);
        Activity menu = AppRun.open(AppRun.nextStarted(15000));
        AppRun.idleUntil(() -> menu.findViewById(entry) != null, 5000);
        menu.findViewById(entry).performClick();
        Intent next = AppRun.nextStarted(15000);
        assertNotNull("no statement list opened", next);
        assertEquals(StatementListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("type"));
        return AppRun.open(next);
    }
}
