package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.webstocket.WebSocketManager;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.monitor.manager.MonitorDataManager;
import com.evtedex.monitor.manager.MonitorDataSendManager;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The stock detail subscribes to the quote WebSocket and shows the prices of the server's protobuf frames. */
@RunWith(RobolectricTestRunner.class)
public class LiveQuoteTest extends ServerRun {

    @Test
    public void stockDetailShowsThePriceTheQuoteStreamSends() throws Exception {
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.click(AppRun.watchlistRow(main, "AAPL"), "AAPL"));
        Intent next = AppRun.nextStarted(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppRun.open(next);
        TextView last = detail.findViewById(R.id.tv_last_price);
        BigDecimal before = AppRun.server.state().quote("AAPL").last;
        assertTrue("shown: " + last.getText(), AppRun.idleUntil(() -> WebSocketManager.getInstance().isConnected()
                && before.toPlainString().contentEquals(last.getText()), 10000));
        try {
            // The page also asks for the quote over REST every few seconds: the price moves just
            // after such a request, and the server sends it on the stream at once, before the next one.
            int polls = restQuotes(AppRun.server.requests());
            assertTrue("the page asks no quote over REST", AppRun.idleUntil(() -> restQuotes(AppRun.server.requests()) > polls, 10000));
            AppRun.idleUntil(() -> false, 300);
            int mark = AppRun.server.requests().size();
            AppRun.server.state().setPrice("AAPL", new BigDecimal("191.00"));

            assertTrue("shown: " + last.getText(), AppRun.idleUntil(() -> "191.00".contentEquals(last.getText()), 4000));
            List<String> since = AppRun.requestsSince(mark);
            assertEquals("quotes asked over REST: " + since, 0, restQuotes(since));
            assertEquals("+3.80 [+2.03%]", ((TextView) detail.findViewById(R.id.tv_change_from_open)).getText().toString());
        } finally {
            AppRun.server.state().setPrice("AAPL", before);
        }
    }

    /** A stored log line that fails to reach the monitor, its line down, waits in the log queue again, not among the errors. */
    @Test
    public void aLogLineThatFailsToSendStaysALogLine() throws Exception {
        AppRun.launchGuest();
        MonitorDataManager monitor = MonitorDataManager.getIns();
        List<?> logs = ReflectionHelpers.getField(monitor, "logItems");
        List<?> errors = ReflectionHelpers.getField(monitor, "errorItems");
        logs.clear();
        String line = "{\"api\":\"quote\",\"msg\":\"stream reconnected\"}";
        monitor.saveLogData(line);
        AppRun.server.stopLine(0);
        try {
            new MonitorDataSendManager().sendLocalLog();
            assertTrue(AppRun.idleUntil(() -> logs.contains(line) || errors.contains(line), 10000));
        } finally {
            AppRun.server.startLine(0);
        }
        assertTrue(logs.contains(line));
        assertFalse(errors.contains(line));
    }

    /** The requests among these that ask the server for the symbol's price over REST. */
    private static int restQuotes(List<String> requests) {
        return (int) requests.stream().filter(r -> r.endsWith("api/v2/market/getStockAndMarketData")
                || r.endsWith("api/v2/market/getSimpleStockInfo") || r.endsWith("api/v2/market/getStockDetailInfo")).count();
    }
}
