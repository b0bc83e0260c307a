package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import a.bbae.weight.custom.CombinationText;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.market.activity.EtfDetailActivity;

import java.math.BigDecimal;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the ETF detail route opens the ETF's page with the server's quote, and follows the server's price. */
@RunWith(RobolectricTestRunner.class)
public class EtfDetailTest extends ServerRun {

    @Test
    public void etfRouteShowsTheEtfsNameQuoteAndChangeAndFollowsThePrice() throws Exception {
        Activity start = AppRun.launch();
        AppRun.nextStarted(20000);
        Bundle args = new Bundle();
        args.putString("i1", "SPY");
        SchemeDispatcher.sendScheme(start, SchemeDispatcher.MARTKET_ETFDETAIL, args);
        Intent next = AppRun.nextStarted(5000);
        assertEquals(EtfDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity etf = AppRun.open(next);

        State.Quote spy = AppRun.server.state().quote("SPY");
        CombinationText last = etf.findViewById(R.id.tv_last_price);
        assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> "520.40".equals(last.getNewStri()), 15000));
        assertTrue(AppRun.texts(etf.getWindow().getDecorView()).contains("SPY (SPDR S&P 500 ETF Trust)"));
        // 520.40 against the previous close of 518.90
        assertEquals("+1.50[0.29%]", AppRun.text(etf, R.id.tv_change_from_open));

        BigDecimal before = spy.last;
        try {
            // below the previous close: the change turns negative on the next poll
            AppRun.server.state().setPrice("SPY", new BigDecimal("517.00"));
            assertTrue(last.getNewStri(), AppRun.idleUntil(() -> "517.00".equals(last.getNewStri()), 15000));
            assertEquals("-1.90[-0.37%]", AppRun.text(etf, R.id.tv_change_from_open));
        } finally {
            AppRun.server.state().setPrice("SPY", before);
        }
    }
}
