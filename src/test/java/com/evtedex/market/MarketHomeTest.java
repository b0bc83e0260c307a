package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.ranking.MarketMainActivity;
import com.evtedex.market.activity.ranking.StockRankingActivity;
import com.evtedex.market.view.ranking.RMBTopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the market home shows the server's indices and its US gainers and losers; a ranking's header opens the whole ranking, a stock its detail. */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest extends ServerRun {

    @Test
    public void homeShowsIndicesAndRankingsAndTheGainersHeaderOpensTheWholeRanking() throws Exception {
        Activity start = AppRun.launch();
        AppRun.nextStarted(20000);
        // the intent the market entry of the dynamic page builds
        Activity home = AppRun.open(new Intent(start, MarketMainActivity.class));
        ListView list = home.findViewById(R.id.listview);
        assertTrue("requests: " + AppRun.server.requests(),
                AppRun.idleUntil(() -> symbols(list).size() > 0 && ((RMBTopView) list.getAdapter().getView(0, null, list)).getItemCount() > 0, 15000));

        // the header shows each index with its last price
        List<String> header = AppRun.texts(((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list));
        for (String index : Arrays.asList("Dow Jones Industrial Average", "NASDAQ Composite", "S&P 500")) {
            assertTrue(index + " in " + header, header.contains(index));
        }
        assertTrue(header.toString(), header.contains("5,204.30"));
        // the three best gainers by change percent (AAPL +1.23%, NVDA +1.16%, MSFT +0.78%), then the one loser
        assertEquals(Arrays.asList("AAPL", "NVDA", "MSFT", "TSLA"), symbols(list));

        String gainers = home.getString(R.string.us_up_list);
        assertTrue(AppRun.texts(list).toString(), AppRun.click(list, gainers));
        Intent next = AppRun.nextStarted(5000);
        assertEquals(StockRankingActivity.class.getName(), next.getComponent().getClassName());
        Activity ranking = AppRun.open(next);
        ListView rows = ranking.findViewById(R.id.listview);
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> symbols(rows).size() > 0, 15000));
        assertTrue(AppRun.texts(ranking.getWindow().getDecorView()).contains(gainers));
        // every gainer, highest change first
        assertEquals(Arrays.asList("AAPL", "NVDA", "MSFT", "AMZN", "GOOGL"), symbols(rows));
    }

    @Test
    public void aRankedStockOpensItsDetail() throws Exception {
        Activity start = AppRun.launch();
        AppRun.nextStarted(20000);
        Activity home = AppRun.open(new Intent(start, MarketMainActivity.class));
        ListView list = home.findViewById(R.id.listview);
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> symbols(list).contains("NVDA"), 15000));
        list.setSelection(list.getHeaderViewsCount() + symbols(list).indexOf("NVDA"));
        View[] row = new View[1];
        assertTrue(AppRun.texts(list).toString(), AppRun.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView symbol = list.getChildAt(i).findViewById(R.id.content_hold);
                if (symbol != null && "NVDA".contentEquals(symbol.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 5000));
        int position = list.getPositionForView(row[0]);
        list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
        Intent next = AppRun.nextStarted(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppRun.open(next);
        TextView last = detail.findViewById(R.id.tv_last_price);
        assertTrue("shown: " + last.getText(), AppRun.idleUntil(() -> "880.10".contentEquals(last.getText()), 10000));
    }

    /** The symbols of the list's stock rows, in list order. */
    private static List<String> symbols(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.content_hold)).getText().toString());
        }
        return out;
    }
}
