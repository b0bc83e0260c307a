package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.fragment.news.HyInformationNewsDetailActivity;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20: a stock's detail shows the server's news of why it moves; tapping the headline opens
 * that article's page, loaded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerRun {

    @Test
    public void moverNewsOnTheDetailOpensItsArticle() throws Exception {
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.click(AppRun.watchlistRow(main, "AAPL"), "AAPL"));
        Intent next = AppRun.nextScreen(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppRun.open(next);

        // AAPL is up 1.23% from 187.20 to 189.50
        String headline = "Apple Inc. (AAPL) rises 1.23% to $189.50";
        assertTrue("requests: " + AppRun.server.requests(),
                AppRun.idleUntil(() -> AppRun.texts(detail.getWindow().getDecorView()).contains(headline), 15000));
        assertTrue(AppRun.click(detail.getWindow().getDecorView(), headline));

        Intent open = AppRun.nextScreen(5000);
        assertEquals(HyInformationNewsDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity article = AppRun.open(open);
        HyWebView page = article.findViewById(com.evtedex.lib.hybrid.R.id.hy_base_hy_view);
        assertTrue(page.isShown());
        Uri url = Uri.parse(shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals(Uri.parse(DeURLConstant.JMSHost + "m/newsDetail.html").getPath(), url.getPath());
        assertEquals("AAPL-" + LocalDate.now(ZoneId.of("America/New_York")), url.getQueryParameter("infoId"));
    }
}
