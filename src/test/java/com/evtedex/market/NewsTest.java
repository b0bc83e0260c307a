package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.market.activity.news.InformationDynamicActivity;
import com.evtedex.market.fragment.news.HyInformationNewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import localserver.State;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20: the app's news links (push, banners and web pages send them through the server-scheme
 * dispatcher) open one article's page or the news feed, each loading its page from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerRun {

    @Test
    public void newsLinkWithAnIdOpensThatArticlesPage() throws Exception {
        Activity start = AppRun.launch();
        AppRun.nextStarted(20000);
        BbEnv.getIns().getServerDispatcher().sendServerScheme(start, BbEnv.getMainScheme() + "://news?id=4711", 0);
        Intent next = AppRun.nextStarted(5000);
        assertNotNull(next);
        assertEquals(HyInformationNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity article = AppRun.open(next);
        HyWebView page = article.findViewById(com.evtedex.lib.hybrid.R.id.hy_base_hy_view);
        assertTrue(page.isShown());
        Uri url = Uri.parse(shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals(Uri.parse(DeURLConstant.JMSHost + "m/newsDetail.html").getPath(), url.getPath());
        assertEquals("4711", url.getQueryParameter("infoId"));
    }

    @Test
    public void newsLinkWithoutAnIdOpensTheFeedWhoseFirstPageListsTheWatchlistsNews() throws Exception {
        Activity main = AppRun.openWatchlist();
        BbEnv.getIns().getServerDispatcher().sendServerScheme(main, BbEnv.getMainScheme() + "://news", 0);
        Intent next = AppRun.nextScreen(5000);
        assertNotNull(next);
        assertEquals(InformationDynamicActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity feed = AppRun.open(next);
        assertTrue(AppRun.texts(feed.getWindow().getDecorView()).contains(feed.getString(R.string.detail_xw)));
        HyWebView[] page = new HyWebView[1];
        assertTrue(AppRun.idleUntil(() -> (page[0] = hyView(feed.getWindow().getDecorView())) != null
                && shadowOf(page[0].getWebView()).getLastLoadedUrl() != null, 10000));
        assertEquals(DeURLConstant.JMSHost + "m/newsList.html", shadowOf(page[0].getWebView()).getLastLoadedUrl());
        JSONObject init = page[0].getHybridInitData();
        assertEquals("custom", init.getString("type"));
        // the feed's first page asks for the news of the watchlist: symbol, exchange and market of each
        List<String> codes = new ArrayList<>();
        State state = AppRun.server.state();
        synchronized (state) {
            for (String symbol : state.findUser("demo@example.com").group("1").symbols) {
                codes.add(symbol + "," + state.quote(symbol).exchange + ",1");
            }
        }
        assertEquals(String.join(",", codes), init.getString("stockList"));
    }

    /** The first shown hybrid view under root; null when none. */
    private static HyWebView hyView(View root) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof HyWebView) {
            return (HyWebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                HyWebView found = hyView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
