package com.evtedex.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.hybridflutter.HyFlutterDisableSideSlipActivity;
import com.evtedex.hybridflutter.FlutterPageTest;
import com.telbenex.ustrade.TradeSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.State;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The server asks a user whose account information is incomplete (the investment
 * questionnaire) to complete it: the main screen opens the page that asks for it, and a trade
 * opens that page again instead of its trade screen; the answers it sends complete it, and the trade goes on.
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

    /** The page sends the answers, as its Dart side does; the account is complete, and Buy opens its trade screen. */
    @Test
    public void sentAnswersCompleteTheAccountAndTheTradeGoesOn() throws Exception {
        State.User user = AppRun.server.state().findUser("incomplete@example.com");
        try {
            Activity main = AppRun.openWatchlist(user.email);
            FragmentActivity page = AppRun.open(AppRun.started(HyFlutterDisableSideSlipActivity.class));
            Map<String, Object> call = new HashMap<>();
            call.put("url", "api/v2/account/submitSurveyResultV2");
            call.put("method", "POST");
            call.put("headers", Collections.singletonMap("Content-Type", "application/json"));
            call.put("body", "{\"survey\":[{\"questionId\":221,\"optionId\":2212,\"categoryId\":0}],\"letterPath\":\"\"}");
            FlutterPageTest.Answer answer = FlutterPageTest.call(FlutterPageTest.dart(page), "Http", call);
            assertTrue(String.valueOf(answer.value), String.valueOf(answer.value).contains("Success"));
            page.finish();

            Activity detail = AppRun.openStockDetail(main, "AAPL");
            Activity trade = TradeSteps.tapTrade(detail, detail.getString(com.telbenex.ustrade.R.string.buy));
            assertNotNull(trade.getClass().getName(), trade.findViewById(com.telbenex.ustrade.R.id.trade_btn));
            assertEquals("2", user.profile.get(221));
        } finally {
            user.questionnaireMissing = true;
            user.profile.clear();
        }
    }

    /** The Flutter page the intent opens is the one that completes the account, asked for the questionnaire ("1"). */
    private static void assertAsksForTheQuestionnaire(Intent page) {
        assertEquals("append_info", page.getStringExtra("i1"));
        assertTrue(page.getStringExtra("i2"), page.getStringExtra("i2").contains("\"questionAndMarketSelection\":\"1\""));
    }
}
