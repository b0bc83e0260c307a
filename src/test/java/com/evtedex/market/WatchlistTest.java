package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The watchlist shows the symbols of the user's watchlist with the server's quotes, and follows the server's prices. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest extends ServerRun {

    @Test
    public void watchlistShowsEachSymbolWithTheServersPriceAndChange() throws Exception {
        Activity main = AppRun.openWatchlist();
        State state = AppRun.server.state();
        List<String> symbols;
        synchronized (state) {
            symbols = new ArrayList<>(state.findUser("demo@example.com").group("1").symbols);
        }
        for (String symbol : symbols) {
            View row = AppRun.watchlistRow(main, symbol);
            // the whole row is in sight
            Rect seen = new Rect();
            assertTrue(symbol + " row " + row.getHeight() + " px", row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight());
            State.Quote quote = state.quote(symbol);
            assertEquals(quote.name, text(row, R.id.tv_name));
            assertEquals(quote.last.setScale(2).toPlainString(), text(row, R.id.tv_price));
            assertEquals(signed(quote.changePercent()) + "%", text(row, R.id.tv_percent));
        }
        // the Name/Price header stands above the list, below the search glyph
        View header = main.findViewById(R.id.float_rv_title);
        assertTrue(windowTop(header) >= windowTop(main.findViewById(R.id.nav_watch_list)) + main.findViewById(R.id.nav_watch_list).getHeight());
        assertTrue(windowTop(AppRun.watchlist(main)) >= windowTop(header) + header.getHeight());
        // the account summary swept up under the top bar: the bar is drawn over it (the higher Z is drawn last) and hides it
        View bar = main.findViewById(R.id.ll_watch_list_top_bar);
        assertTrue(windowTop(main.findViewById(R.id.view_account_summary)) < windowTop(bar) + bar.getHeight());
        assertTrue(bar.getZ() > main.findViewById(R.id.app_bar).getZ());
        assertEquals(PixelFormat.OPAQUE, bar.getBackground().getOpacity());
    }

    @Test
    public void watchlistShowsThePriceTheServerMovesTo() throws Exception {
        Activity main = AppRun.openWatchlist();
        AppRun.watchlistRow(main, "SPY");
        BigDecimal before = AppRun.server.state().quote("SPY").last;
        try {
            // below the previous close of 518.90: the change turns negative
            AppRun.server.state().setPrice("SPY", new BigDecimal("517.00"));
            assertTrue("shown: " + AppRun.texts(AppRun.watchlist(main)),
                    AppRun.idleUntil(() -> "517.00".equals(text(shownRow(main, "SPY"), R.id.tv_price)), 15000));
            assertEquals("-0.37%", text(shownRow(main, "SPY"), R.id.tv_percent));
        } finally {
            AppRun.server.state().setPrice("SPY", before);
        }
    }

    private static int windowTop(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The row of the symbol among the rows the watchlist shows now; null when none. */
    private static View shownRow(Activity main, String symbol) {
        ViewGroup list = AppRun.watchlist(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(symbol)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the shown view with this id in the row; null when none. */
    private static String text(View row, int id) {
        if (row == null) {
            return null;
        }
        if (row.getId() == id && row.isShown()) {
            return ((TextView) row).getText().toString();
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                String text = text(((ViewGroup) row).getChildAt(i), id);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static String signed(BigDecimal value) {
        return (value.signum() > 0 ? "+" : "") + value.toPlainString();
    }
}
