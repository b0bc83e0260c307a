package com.evtedex.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.hybridflutter.HyFlutterDisableSideSlipActivity;
import com.telbenex.ustrade.TradeSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 62: the server asks a user whose account information is incomplete (the investment
 * questionnaire) to complete it: the main screen opens the page that asks for it, and a trade
 * opens that page again instead of its trade screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingAccountInfoTest extends ServerRun {

    @Test
    public void incompleteInformationIsAskedForAtTheStartAndBeforeATrade() throws Exception {
        Activity main = AppRun.openWatchlist("incomplete@example.com");
        assertAsksForTheQuestionnaire(AppRun.started(HyFlutterDisableSideSlipActivity.class));

        Activity detail = AppRun.openStockDetail(main, "AAPL");
        Activity page = TradeSteps.tapTrade(detail, detail.getString(com.telbenex.ustrade.R.string.buy));
        assertEquals(HyFlutterDisableSideSlipActivity.class, page.getClass());
        assertAsksForTheQuestionnaire(page.getIntent());
    }

    /** The Flutter page the intent opens is the one that completes the account, asked for the questionnaire ("1"). */
    private static void assertAsksForTheQuestionnaire(Intent page) {
        assertEquals("append_info", page.getStringExtra("i1"));
        assertTrue(page.getStringExtra("i2"), page.getStringExtra("i2").contains("\"questionAndMarketSelection\":\"1\""));
    }
}
