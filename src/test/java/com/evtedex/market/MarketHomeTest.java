package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.lib.hybrid.client.HyWebViewClient;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.newstyle.weight.custom.SegmentedControl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: the main screen's Market tab shows the pages the server's setting offers a funded user
 * (options, stocks, pre-IPO, IPO), opens on the stocks page, and that page's plate request gets
 * the server's plates, leading ones first. Robolectric's WebView runs no script: the test posts
 * what the page's bridge script posts (see HybridPageTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest extends ServerRun {

    @Test
    public void marketTabShowsItsPagesAndTheStocksPageGetsTheLeadingPlates() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", localserver.State.DEMO_PASSWORD));
        assertTrue(AppRun.click(main.getWindow().getDecorView(), main.getString(com.evtedex.anno.R.string.nav_market)));
        List<String> expected = Arrays.asList(main.getString(R.string.trade_options), main.getString(R.string.My_Deal_Stock),
                main.getString(R.string.Market_Tab_PreIpo), main.getString(R.string.ipo_title));
        List<String> tabs = new ArrayList<>();
        assertTrue("tabs " + tabs + "; requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> {
            tabs.clear();
            SegmentedControl control = main.findViewById(R.id.community_tab_layout);
            if (control != null && control.isShown()) tabs.addAll(AppRun.texts(control));
            return tabs.equals(expected);
        }, 20000));

        // the pager opens on the stocks page, which loads the server's market page
        ViewPager2 pager = main.findViewById(R.id.market_view_pager);
        assertEquals(1, pager.getCurrentItem());
        List<HyWebView> pages = new ArrayList<>();
        assertTrue(AppRun.idleUntil(() -> {
            pages.clear();
            pages(pager, pages);
            return pages.size() == 4 && shadowOf(pages.get(1).getWebView()).getLastLoadedUrl() != null;
        }, 10000));
        WebView web = pages.get(1).getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(AppRun.server.baseUrl() + "m2/market.html"));
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded);

        // HyBridge.callNative('Http', {method, url}, callback) for the leading plates of the US market
        Object bridge = shadowOf(web).getJavascriptInterface(HyWebViewClient.NATIVE_INTERFACE_NAME);
        assertNotNull("the page has no native bridge", bridge);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"handlerName\":\"Http\",\"data\":{\"method\":\"GET\",\"headers\":{},"
                + "\"url\":\"api/v2/market/getLedPlate?stockType=1&skip=0&take=3\"},\"callbackId\":\"js_cb_1\"}");
        String[] script = new String[1];
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> {
            script[0] = shadowOf(web).getLastEvaluatedJavascript();
            return script[0] != null && script[0].contains("js_cb_1");
        }, 10000));
        String prefix = "window.HyBridge&&window.HyBridge._dispatch(";
        String quoted = script[0].substring(prefix.length(), script[0].length() - 2);
        JSONObject answer = new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m")).getJSONObject("responseData");
        assertEquals(answer.toString(), "Success", answer.getString("Outcome"));
        JSONArray plates = answer.getJSONObject("Data").getJSONObject("Data").getJSONArray("Data");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < plates.length(); i++) names.add(plates.getJSONObject(i).getString("Name"));
        // by the mean change of their stocks: technology +0.90%, index funds +0.38%, consumer -0.62%
        assertEquals(Arrays.asList("Technology", "Index Funds", "Consumer Discretionary"), names);
        assertEquals(0.90, plates.getJSONObject(0).getDouble("PercentChangeFromPreviousClose"), 1e-9);
    }

    /** The pager's hybrid pages, in tab order. */
    private static void pages(View root, List<HyWebView> out) {
        if (root instanceof HyWebView) {
            out.add((HyWebView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) pages(((ViewGroup) root).getChildAt(i), out);
        }
    }
}
