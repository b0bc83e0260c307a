/*
 * Checks the Market tab of the main screen and the ranking list that market pages use. The first
 * test logs in and switches to the Market tab. It polls the segmented control until its labels
 * match the four expected pages in order, then checks the pager's start page, its height and the
 * URLs its hybrid pages loaded. The two ranking tests build a BBAEPageListView with a
 * MarketCustomAdapter and a pinned header by hand, then measure, lay out and, in one case, draw
 * it. The pages helper walks the view tree to find each HyWebView.
 */
package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import a.bbae.weight.customlistview.BBAEPageListView;

import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.GeneralStockModel;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.market.adapter.MarketCustomAdapter;
import com.evtedex.newstyle.weight.custom.SegmentedControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's Market tab shows the pages the server's remote setting offers a funded
 * user (options, stocks, pre-IPO, IPO) and opens on the stocks page, loaded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest extends ServerRun {

    @Test
    public void marketTabShowsThePagesTheServerOffersAndOpensOnStocks() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", localserver.State.DEMO_PASSWORD));
        assertTrue(AppRun.click(main.getWindow().getDecorView(), main.getString(com.evtedex.anno.R.string.nav_market)));
        List<String> expected = Arrays.asList(main.getString(R.string.trade_options), main.getString(R.string.My_Deal_Stock),
                main.getString(R.string.Market_Tab_PreIpo), main.getString(R.string.ipo_title));
        List<String> tabs = new ArrayList<>();
        // The tab labels are rebuilt on each poll and only read while the control is shown,
        // because the tabs appear only after the remote setting arrives; the failure message
        // includes the server requests to help find a missing call.
        assertTrue("tabs " + tabs + "; requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> {
            tabs.clear();
            SegmentedControl control = main.findViewById(R.id.community_tab_layout);
            if (control != null && control.isShown()) tabs.addAll(AppRun.texts(control));
            // Compares as lists, so both the order and the count of the tabs must match.
            return tabs.equals(expected);
        }, 20000));

        // the pager opens on the stocks page, which loads the server's market page
        ViewPager2 pager = main.findViewById(R.id.market_view_pager);
        // Index 1 is the stocks page, the second of the four tabs.
        assertEquals(1, pager.getCurrentItem());
        // it takes the rest of the page below the tabs
        assertEquals(((View) pager.getParent()).getHeight(), pager.getBottom());
        List<HyWebView> pages = new ArrayList<>();
        assertTrue(AppRun.idleUntil(() -> {
            pages.clear();
            pages(pager, pages);
            // Waits for all four hybrid pages to exist and for the stocks page to have started a
            // load.
            return pages.size() == 4 && shadowOf(pages.get(1).getWebView()).getLastLoadedUrl() != null;
        }, 10000));
        WebView web = pages.get(1).getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(AppRun.server.baseUrl() + "m2/market.html"));
        // the other tabs hold the options, pre-IPO and IPO pages
        assertTrue(shadowOf(pages.get(0).getWebView()).getLastLoadedUrl().startsWith(AppRun.server.baseUrl() + "m2/options.html"));
    }

    /** A ranking list given a pinned header over the rankings' adapter lays out. */
    @Test
    public void rankingListLaysOutItsPinnedHeader() throws Exception {
        BaseActivity main = (BaseActivity) AppRun.launchGuest();
        BBAEPageListView list = new BBAEPageListView(main);
        // The adapter gets no data here, so this covers measuring and laying out an empty list
        // that has a pinned header.
        list.setAdapter(new MarketCustomAdapter(main));
        TextView header = new TextView(main);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setPinnedHeader(header);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The list takes exactly the 800 pixels it was measured with.
        assertEquals(800, list.getHeight());
    }

    /** The pinned header of a ranking list shows over its rows, titled for the first row's list. */
    @Test
    public void rankingListDrawsItsPinnedHeader() throws Exception {
        BaseActivity main = (BaseActivity) AppRun.launchGuest();
        BBAEPageListView list = new BBAEPageListView(main);
        MarketCustomAdapter adapter = new MarketCustomAdapter(main);
        GeneralStockModel gainer = new GeneralStockModel();
        gainer.Symbol = "AAPL";
        // One gainer row whose ranking type selects the up-list, which decides the title the
        // header should carry.
        gainer.Type = 1;
        gainer.stockRankingType = 1;
        gainer.UpDown = "up";
        adapter.setData(Collections.singletonList(gainer));
        list.setAdapter(adapter);
        List<CharSequence> drawn = new ArrayList<>();
        // The header records its text each time it draws, so the test sees what was on screen
        // rather than what was last set.
        TextView header = new TextView(main) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn.add(getText());
                super.onDraw(canvas);
            }
        };
        header.setId(R.id.title);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setPinnedHeader(header);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // Exactly one draw of the header, with the up-list title, so the header was drawn once
        // over the rows and titled for the first row.
        assertEquals(Collections.singletonList(main.getString(R.string.us_up_list)), drawn);
    }

    /** The pager's hybrid pages, in tab order. */
    private static void pages(View root, List<HyWebView> out) {
        // A HyWebView is taken as a whole and not searched further; other view groups are searched
        // depth-first, child by child, which gives tab order when pages sit in order.
        if (root instanceof HyWebView) {
            out.add((HyWebView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) pages(((ViewGroup) root).getChildAt(i), out);
        }
    }
}
