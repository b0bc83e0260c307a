package com.evtedex.commonlib.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A document the app lists opens in its PDF page, which downloads it. The document is the
 * trade confirmation of a buy made on the trade screen, opened from the account's statements; its
 * day is listed and titled the same on a device west of GMT+8.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentTest extends ServerRun {

    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void tradeConfirmationTappedInTheStatementsIsDownloadedIntoThePdfPage() throws Exception {
        // a limit buy above the price fills at once: in the regular session, 11:00 New York
        AppRun.setClockOnLastWeekday(11, 0);
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.click(AppRun.watchlistRow(main, "AAPL"), "AAPL"));
        Activity detail = AppRun.open(AppRun.started("com.evtedex.market.activity.market.DetailsAttentionActivity"));
        String buy = detail.getString(com.evtedex.market.R.string.buy);
        assertTrue("no buy button", AppRun.idleUntil(() -> AppRun.click(detail.getWindow().getDecorView(), buy), 15000));
        Activity trade = AppRun.open(AppRun.started("com.telbenex.ustrade.activity.order.TradeStockActivity"));
        assertTrue(AppRun.idleUntil(() -> trade.findViewById(com.telbenex.ustrade.R.id.trade_input_quantity) != null, 5000));
        com.telbenex.ustrade.TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_limit_price, "190.00");
        com.telbenex.ustrade.TradeSteps.key(trade, com.telbenex.ustrade.R.id.trade_input_quantity, "1");
        assertTrue(AppRun.tap(trade.findViewById(com.telbenex.ustrade.R.id.trade_btn)));
        Activity preview = AppRun.open(AppRun.started("com.telbenex.ustrade.activity.PreviewActivity"));
        assertTrue(AppRun.tap(preview.findViewById(com.telbenex.ustrade.R.id.login_button)));
        AppRun.started("com.telbenex.ustrade.activity.TradeResultActivity");

        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        AppRun.tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.js_accountElectronic));
        Activity menu = AppRun.open(AppRun.nextScreen(15000));
        assertTrue(AppRun.idleUntil(() -> menu.findViewById(com.evtedex.transfer.R.id.statement_trade_confirm) != null, 5000));
        assertTrue(AppRun.tap(menu.findViewById(com.evtedex.transfer.R.id.statement_trade_confirm)));
        Activity list = AppRun.open(AppRun.started("com.evtedex.transfer.activity.StatementListActivity"));
        ListView rows = list.findViewById(com.evtedex.transfer.R.id.statementlist_listview);
        int first = rows.getHeaderViewsCount();
        // a row of the loaded list, not the list's loading footer
        assertTrue("no document listed", AppRun.idleUntil(() -> rows.getCount() > first + rows.getFooterViewsCount()
                && rows.getChildCount() > first + rows.getFooterViewsCount(), 15000));
        rows.performItemClick(rows.getChildAt(first), first, first);

        Intent next = AppRun.nextStarted(15000);
        assertNotNull("no PDF page was opened", next);
        assertEquals(PdfActivity.class.getName(), next.getComponent().getClassName());
        // the day the server files the confirmation under, as the list and the page show it
        String day = LocalDate.parse(next.getStringExtra("i2").replaceAll(".*CONFIRM-|\\.pdf$", ""))
                .format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        assertTrue(AppRun.texts(rows.getChildAt(first)).toString(), AppRun.texts(rows.getChildAt(first)).contains(day));
        assertEquals(day, next.getStringExtra("iTitle"));
        int mark = AppRun.server.requests().size();
        Toast before = ShadowToast.getLatestToast();
        Activity page = AppRun.open(next);
        View progress = page.findViewById(R.id.pdf_view_pb);
        assertTrue("the document did not load; server saw " + AppRun.requestsSince(mark),
                AppRun.idleUntil(() -> progress.getVisibility() == View.GONE, 15000));
        assertTrue(AppRun.requestsSince(mark).toString(),
                AppRun.requestsSince(mark).stream().anyMatch(r -> r.startsWith("GET m/statements/") && r.contains("/CONFIRM-")));
        // no download error is shown; the pages themselves are drawn by the native pdfium library, which
        // does not run under Robolectric
        assertSame(before, ShadowToast.getLatestToast());
    }
}
