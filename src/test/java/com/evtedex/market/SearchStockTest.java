package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.adapter.HotStockAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search a symbol from the watchlist and add it with its star; the star of a watched symbol
 * removes it. While the server's search is closed the app searches its own symbol list, which it
 * copies from its assets at the start and fills from the server. The search's landing lists the
 * server's most traded symbols. A found stock opens its detail, titled with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStockTest extends ServerRun {

    @Test
    public void whileTheServersSearchIsClosedTheAppsOwnListFindsASymbolWhoseStarAddsIt() throws Exception {
        // the search service's state is the server's, which no screen of the app sets
        AppRun.server.state().searchClosed = true;
        try {
            Activity search = openSearch();
            View row = find(search, "MSFT");
            // the row came from the app's own list: the server was asked and answered closed
            assertTrue(AppRun.server.requests().contains("GET api/v3/app/tools/search"));
            assertEquals(search.getString(R.string.icon_nb_collection_default), star(row).getText().toString());
            assertTrue(AppRun.tap(star(row)));
            assertTrue("server watchlist " + watchlist(), AppRun.idleUntil(() -> watchlist().contains("MSFT"), 10000));
            assertTrue(AppRun.idleUntil(() -> search.getString(R.string.icon_nb_collection_selrcted).contentEquals(star(row).getText()), 5000));
        } finally {
            synchronized (AppRun.server.state()) {
                AppRun.server.state().searchClosed = false;
                AppRun.server.state().findUser("demo@example.com").group("1").symbols.remove("MSFT");
            }
        }
    }

    @Test
    public void starOfAWatchedSymbolRemovesItFromTheServersWatchlist() throws Exception {
        int index = watchlist().indexOf("TSLA");
        try {
            Activity search = openSearch();
            // the landing's hot list ranks the server's most traded symbols first: TSLA, then SPY
            RecyclerView hot = search.findViewById(R.id.search_hot_list);
            assertTrue("hot list shows " + AppRun.texts(hot), AppRun.idleUntil(() -> hot.getChildCount() > 0, 10000));
            assertEquals("TSLA", ((TextView) hot.getChildAt(0).findViewById(R.id.hot_symbol)).getText().toString());
            assertEquals("SPY", ((HotStockAdapter) hot.getAdapter()).getData().get(1).symbol);
            View row = find(search, "TSLA");
            assertEquals(search.getString(R.string.icon_nb_collection_selrcted), star(row).getText().toString());
            assertTrue(AppRun.tap(star(row)));
            assertTrue("server watchlist " + watchlist(), AppRun.idleUntil(() -> !watchlist().contains("TSLA"), 10000));
            assertTrue(AppRun.idleUntil(() -> search.getString(R.string.icon_nb_collection_default).contentEquals(star(row).getText()), 5000));

            // a found stock's detail is titled with its name, which the quote stream's frames lack: the
            // first frame comes in off the main thread while that stands still (a second), before the
            // page's work there asks for the detail's answer; every title the page shows names the stock
            int mark = AppRun.server.requests().size();
            assertTrue(AppRun.touch(find(search, "GOOGL")));
            DetailsAttentionActivity detail = AppRun.open(AppRun.started(DetailsAttentionActivity.class));
            List<String> titles = new ArrayList<>(Collections.singletonList(detail.mTitleBar.getCenterTitleView().getText().toString()));
            detail.mTitleBar.getCenterTitleView().addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { titles.add(s.toString()); }
                @Override public void afterTextChanged(Editable s) {}
            });
            Thread.sleep(1000);
            assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(mark).contains("GET api/v2/market/getStockAndMarketData"), 10000));
            AppRun.idleUntil(() -> false, 1000);
            assertEquals(Collections.singleton("GOOGL (" + AppRun.server.state().quote("GOOGL").name + ")"), new TreeSet<>(titles));
        } finally {
            synchronized (AppRun.server.state()) {
                List<String> symbols = AppRun.server.state().findUser("demo@example.com").group("1").symbols;
                if (!symbols.contains("TSLA")) {
                    symbols.add(index, "TSLA");
                }
            }
        }
    }

    /** The symbols of the demo user's watchlist as the server keeps them. */
    private static List<String> watchlist() {
        State state = AppRun.server.state();
        synchronized (state) {
            return new ArrayList<>(state.findUser("demo@example.com").group("1").symbols);
        }
    }

    /** Opens the search from the watchlist's search action, as the user does. */
    private static Activity openSearch() throws Exception {
        Activity main = AppRun.openWatchlist();
        View navbar = main.findViewById(R.id.nav_watch_list);
        assertTrue(AppRun.click(navbar, main.getString(R.string.icon_nb_search)));
        Intent next = AppRun.nextStarted(5000);
        assertEquals(SearchStockActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    /**
     * Types the symbol into the search field, again each second until a row shows it (the app's
     * own list fills in the background after the start); returns that row.
     */
    private static View find(Activity search, String symbol) throws InterruptedException {
        EditText input = search.findViewById(R.id.search_inputedit);
        ListView results = search.findViewById(R.id.search_resultListview);
        View[] row = new View[1];
        long[] typedAt = {0};
        assertTrue("shown: " + AppRun.texts(results), AppRun.idleUntil(() -> {
            if (System.currentTimeMillis() - typedAt[0] > 1000) {
                input.setText("");
                input.setText(symbol);
                typedAt[0] = System.currentTimeMillis();
            }
            for (int i = 0; i < results.getChildCount(); i++) {
                TextView code = results.getChildAt(i).findViewById(R.id.searchitem_subheading);
                if (symbol.contentEquals(code.getText())) {
                    row[0] = results.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 20000));
        assertFalse(search.findViewById(R.id.searchstock_noresult).isShown());
        return row[0];
    }

    private static TextView star(View row) {
        return row.findViewById(R.id.searchitem_addportfolio);
    }
}
