package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import a.bbae.weight.custom.CombinationText;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.BaseHyConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.activity.option.OptionListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: an option chain link opens the underlying's calls by strike for an options user, a strike its contract's detail, and sends anyone else to open options trading. */
@RunWith(RobolectricTestRunner.class)
public class OptionChainTest extends ServerRun {

    @Test
    public void optionChainShowsTheCallsByStrikeAndAStrikeOpensItsContract() throws Exception {
        State.User demo = AppRun.server.state().findUser("demo@example.com");
        demo.optionLevel = 2;
        try {
            Activity main = AppRun.openWatchlist();
            BbEnv.getIns().getServerDispatcher().sendServerScheme(main, BbEnv.getMainScheme() + "://optionList?symbol=AAPL", 0);
            Intent next = AppRun.nextScreen(5000);
            assertNotNull(next);
            assertEquals(OptionListActivity.class.getName(), next.getComponent().getClassName());
            Activity chain = AppRun.open(next);

            List<String> strikes = new ArrayList<>();
            assertTrue("requests: " + AppRun.server.requests(), AppRun.idleUntil(() -> {
                strikes.clear();
                ListView calls = shownList(chain.getWindow().getDecorView());
                for (int i = 0; calls != null && i < calls.getAdapter().getCount(); i++) {
                    strikes.add(text(calls.getAdapter().getView(i, null, calls), R.id.option_item_name));
                }
                return !strikes.isEmpty();
            }, 15000));
            // strikes 5 apart around AAPL's 189.50, highest first
            assertEquals(Arrays.asList("$205", "$200", "$195", "$190", "$185", "$180", "$175", "$170"), strikes);
            // the underlying's price shows above the first strike below it
            ListView calls = shownList(chain.getWindow().getDecorView());
            View row185 = calls.getAdapter().getView(4, null, calls);
            assertEquals(View.VISIBLE, row185.findViewById(R.id.option_item_top_ln).getVisibility());
            assertEquals("$189.500 +1.23%", text(row185, R.id.option_item_current_price_top_tv));
            View row190 = calls.getAdapter().getView(3, null, calls);
            assertEquals(View.GONE, row190.findViewById(R.id.option_item_top_ln).getVisibility());

            // a strike opens its contract's detail, which shows the price the chain showed
            String price = text(row185, R.id.option_item_price_tv);
            calls.performItemClick(row185, 4, calls.getAdapter().getItemId(4));
            Intent detailIntent = AppRun.nextScreen(5000);
            assertNotNull(detailIntent);
            assertEquals(OptionDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
            Activity detail = AppRun.open(detailIntent);
            CombinationText last = detail.findViewById(R.id.tv_last_price);
            assertTrue("shown " + (last == null ? null : last.getNewStri()) + ", chain " + price + "; requests: " + AppRun.server.requests(),
                    AppRun.idleUntil(() -> last != null && price.equals("$" + last.getNewStri()), 15000));
        } finally {
            demo.optionLevel = 0;
        }
    }

    @Test
    public void optionChainLinkSendsAUserWithoutOptionsToOpenOptionsTrading() throws Exception {
        Activity main = AppRun.openWatchlist();
        BbEnv.getIns().getServerDispatcher().sendServerScheme(main, BbEnv.getMainScheme() + "://optionList?symbol=AAPL", 0);
        Intent next = AppRun.nextScreen(20000);
        assertNotNull(next);
        assertEquals(DeURLConstant.JMSHost + BaseHyConstant.OPEN_OPTION_URL, next.getStringExtra("hy_url"));
    }

    /** The first shown list view under root; null when none. */
    private static ListView shownList(View root) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof ListView && ((ListView) root).getAdapter() != null && ((ListView) root).getAdapter().getCount() > 0) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
