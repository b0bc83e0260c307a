package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.constant.BaseHyConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.model.Information;
import com.evtedex.lib.hybrid.client.HyWebViewClient;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.news.InformationDetailActivity;
import com.evtedex.market.adapter.InformationAdapter;
import com.evtedex.market.fragment.news.HyInformationNewsDetailActivity;
import com.evtedex.market.fragment.tab.HyNewsListFragment;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A stock's detail shows the server's news of why it moves; tapping the headline opens
 * that article's page, loaded from the server. Its news tab, rebuilt once the quotes have come
 * (over the stream), loads its page into the view it shows; an announcement tapped there opens
 * the announcement page, which fills the news template with the article from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerRun {

    @Test
    public void detailShowsItsNewsAndOpensTheArticlesTapped() throws Exception {
        // the back office publishes an announcement: no screen of the app can
        State.Announcement notice = AppRun.server.state().announce("AAPL", "Apple declares a quarterly dividend",
                "The board declared a cash dividend of $0.25 a share, payable on the 15th.");
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.click(AppRun.watchlistRow(main, "AAPL"), "AAPL"));
        Intent next = AppRun.nextScreen(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppRun.open(next);

        // AAPL is up 1.23% from 187.20 to 189.50
        String headline = "Apple Inc. (AAPL) rises 1.23% to $189.50";
        assertTrue("requests: " + AppRun.server.requests(),
                AppRun.idleUntil(() -> AppRun.texts(detail.getWindow().getDecorView()).contains(headline), 15000));
        assertTrue(AppRun.idleUntil(() -> AppRun.scrollTo(detail.getWindow().getDecorView(), headline) != null
                && AppRun.click(detail.getWindow().getDecorView(), headline), 5000));

        Intent open = AppRun.nextScreen(5000);
        assertEquals(HyInformationNewsDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity article = AppRun.open(open);
        HyWebView page = article.findViewById(com.evtedex.lib.hybrid.R.id.hy_base_hy_view);
        assertTrue(page.isShown());
        Uri url = Uri.parse(shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals(Uri.parse(DeURLConstant.JMSHost + "m/newsDetail.html").getPath(), url.getPath());
        assertEquals("AAPL-" + AppRun.server.state().nyDate(), url.getQueryParameter("infoId"));

        // the detail rebuilds its tabs at the first quote it applies with the stock's flags in (the
        // stream's first, as a rule); once a price move (a back-office event) shows, that is behind it
        AppRun.server.state().setPrice("AAPL", new BigDecimal("191.00"));
        TextView last = detail.findViewById(R.id.tv_last_price);
        assertTrue("shown: " + last.getText(), AppRun.idleUntil(() -> "191.00".contentEquals(last.getText()), 15000));
        WebView news = newsTab(detail).getWebView();
        String loaded = shadowOf(news).getLastLoadedUrl();
        assertEquals(DeURLConstant.JMSHost + BaseHyConstant.NEWS_LIST, loaded);
        // its page has loaded (the tab keeps it hidden until then)
        shadowOf(news).getWebViewClient().onPageFinished(news, loaded);
        assertTrue(news.isShown());

        // the user taps the announcement among the tab's rows: the page hands its link to the app
        Object bridge = shadowOf(news).getJavascriptInterface(HyWebViewClient.NATIVE_INTERFACE_NAME);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"handlerName\":\"Scheme\",\"data\":{\"scheme\":\"announcement?id=" + notice.id + "\"}}");
        Activity announcement = AppRun.open(AppRun.started(InformationDetailActivity.class));
        WebView shown = AppRun.shown(announcement.getWindow().getDecorView(), R.id.webView);
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> shadowOf(shown).getLastLoadDataWithBaseURL() != null, 10000));
        String html = shadowOf(shown).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>" + notice.title + "</h1>") && html.contains(notice.content) && html.contains("Apple Inc."));
    }

    @Test
    public void aNewsRowReusedForAnItemWithoutTagsShowsNone() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Information tagged = new Information();
        tagged.tagList = Collections.singletonList(new Information.Tag("Holding", 1));
        InformationAdapter adapter = new InformationAdapter(screen, new ArrayList<>(Arrays.asList(tagged, new Information())));
        adapter.setShowTag(true);
        ListView list = new ListView(screen);
        View row = adapter.getView(0, null, list);
        LinearLayout tags = row.findViewById(R.id.container_tag);
        assertEquals(1, tags.getChildCount());
        assertEquals(row, adapter.getView(1, row, list));
        assertEquals(0, tags.getChildCount());
    }

    /** The web view of the detail's news tab as it stands now. */
    private static HyWebView newsTab(Activity detail) {
        for (Fragment page : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof HyNewsListFragment) {
                    return tab.getView().findViewById(R.id.hy_fragment_base_hy_view);
                }
            }
        }
        throw new AssertionError("the detail has no news tab");
    }
}
