package com.telbenex.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.telbenex.useraccount.account.fragment.BBAEAccountAssetsItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import localserver.State;

/** Job 26: the account home shows the assets (with the funds in transit) and positions that the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest extends ServerRun {

    @Test
    public void accountTabShowsTheServersAssetsAndItsPositionsEntryTheHoldings() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        // a deposit still on its way, as the back office holds it: the server completes its own at once
        State.Transfer deposit = new State.Transfer();
        deposit.bizId = "TR-IN-TRANSIT";
        deposit.direction = 1;
        deposit.method = "ACH";
        deposit.amount = new BigDecimal("2345.67");
        deposit.startedAt = state.clock.millis();
        deposit.completedAt = deposit.startedAt + 3 * 86_400_000L;
        demo.transfers.add(0, deposit);
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        DecimalFormat money = new DecimalFormat("#,##0.00");
        String total = "$" + money.format(demo.cash.add(state.marketValue(demo)));
        String cash = money.format(demo.cash);

        View screen = main.getWindow().getDecorView();
        assertTrue(AppRun.click(screen, main.getString(com.evtedex.anno.R.string.nav_account)));
        View totalView = shown((FragmentActivity) main, BBAEAccountAssetsItemFragment.class).findViewById(R.id.account_assets_item_total);
        assertTrue("expected " + total + " and " + cash + "; shown: " + AppRun.texts(screen), AppRun.idleUntil(() ->
                String.join("", AppRun.texts(totalView)).equals(total) && AppRun.texts(screen).contains(cash), 15000));
        // the funds in transit read the deposit on its way
        View inTransit = gridItem(shown((FragmentActivity) main, BBAEAccountAssetsItemFragment.class), main.getString(R.string.asset_transition_funs));
        assertTrue("shown: " + AppRun.texts(inTransit), AppRun.texts(inTransit).contains("2,345.67"));

        // the entry lies below the assets: a swipe brings it into sight
        AppRun.scrollTo(screen, main.getString(R.string.account_list_position));
        assertTrue(AppRun.click(screen, main.getString(R.string.account_list_position)));
        Intent next = AppRun.nextStarted(5000);
        assertEquals("com.telbenex.useraccount.account.activity.MyPositionsActivity", next.getComponent().getClassName());
        View positions = AppRun.open(next).getWindow().getDecorView();
        assertTrue("shown: " + AppRun.shownTexts() + "; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> AppRun.texts(positions).contains("AAPL"), 10000));
    }

    /** The item of the assets grid under the fragment's view with the label. */
    private static View gridItem(View assets, String label) {
        ViewGroup grid = assets.findViewById(R.id.layout_account_assets_grid);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains(label)) return grid.getChildAt(i);
        }
        throw new AssertionError("no " + label + " among " + (grid == null ? "no grid" : AppRun.texts(grid)));
    }

    /** The view of the shown fragment of the given class, among the screen's fragments and their children. */
    private static View shown(FragmentActivity activity, Class<? extends Fragment> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return f.getView();
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no shown " + type.getSimpleName());
    }
}
