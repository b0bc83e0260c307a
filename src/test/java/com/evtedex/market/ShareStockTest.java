package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.share.activity.ShareStockActivity;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.fragment.market.DetailsAttentionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 21: sharing a stock from its detail opens the share card of its quote (or of the position held), and a share target hands it to that app. */
@RunWith(RobolectricTestRunner.class)
public class ShareStockTest extends ServerRun {

    private static final String WEIBO = "com.sina.weibo";

    @Test
    public void sharingAStockShowsItsCardAndATargetAppThatIsMissingIsReported() throws Exception {
        Activity share = openShare();
        // the target app is not installed: the share page says so
        assertTrue(AppRun.click(share.getWindow().getDecorView(), share.getString(R.string.share_weibo)));
        String missing = share.getString(R.string.share_weibo_not_install);
        assertTrue(AppRun.idleUntil(() -> missing.equals(AppRun.toastText()), 10000));
    }

    @Test
    public void sharingToAnInstalledTargetHandsTheShareToThatApp() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = WEIBO;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        Activity share = openShare();
        assertTrue(AppRun.click(share.getWindow().getDecorView(), share.getString(R.string.share_weibo)));
        Intent sent = AppRun.nextScreen(5000);
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(WEIBO, sent.getPackage());
    }

    @Test
    public void sharingAHeldStockOffersItsPositionAndThePositionCardShowsTheCost() throws Exception {
        BaseActivity detail = detail("AAPL", "187.20");
        // the share button asks what to share once the detail has the user's position
        DetailsAttentionFragment page = ((DetailsAttentionActivity) detail).curFragment;
        assertTrue(AppRun.idleUntil(() -> page.getPositonSymbol() != null && page.getPositonSymbol().StockPosition != null
                && !page.getPositonSymbol().StockPosition.isEmpty(), 10000));
        detail.mTitleBar.getRight2Text().performClick();
        // a held stock asks what to share: the quote, the quote with the position, or the position's return
        String withPosition = detail.getString(R.string.share_pop_market_position);
        assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(withPosition), 5000));
        assertTrue(AppRun.shownTexts().toString(), AppRun.shownTexts().contains("+11.47%"));
        // the newest window that shows the choice (a toast may have come after the popup)
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        boolean clicked = false;
        for (int i = windows.size() - 1; i >= 0 && !clicked; i--) {
            clicked = AppRun.click(windows.get(i), withPosition);
        }
        assertTrue(clicked);

        Intent shareIntent = AppRun.nextScreen(5000);
        assertNotNull(shareIntent);
        assertEquals(ShareStockActivity.class.getName(), shareIntent.getComponent().getClassName());
        Activity share = AppRun.open(shareIntent);
        // the card lists the position: cost price 170.00, return +11.47%
        assertTrue(AppRun.texts(share.getWindow().getDecorView()).toString(), AppRun.idleUntil(() -> {
            TextView cost = share.findViewById(R.id.share_market_position_price);
            TextView percent = share.findViewById(R.id.share_market_position_percent);
            return cost != null && cost.isShown() && "170.00".contentEquals(cost.getText())
                    && percent != null && String.valueOf(percent.getText()).contains("11.47");
        }, 5000));
    }

    /** Logs in and opens the detail of a watchlist symbol from its row; returns it once it shows the day's open. */
    private static BaseActivity detail(String symbol, String open) throws Exception {
        Activity main = AppRun.openWatchlist();
        assertTrue(AppRun.click(AppRun.watchlistRow(main, symbol), symbol));
        Intent next = AppRun.nextScreen(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        BaseActivity detail = AppRun.open(next);
        TextView openView = detail.findViewById(R.id.tv_open);
        assertTrue(AppRun.idleUntil(() -> open.equals(openView.getText().toString()), 10000));
        return detail;
    }

    /**
     * Logs in, opens the detail of a watchlist symbol the user holds no position in and taps the
     * share button of its title bar; returns the share page once its card shows the detail's title.
     */
    private static Activity openShare() throws Exception {
        BaseActivity detail = detail("TSLA", "179.40");
        String title = detail.mTitleBar.getCenterTitle();
        detail.mTitleBar.getRight2Text().performClick();

        Intent shareIntent = AppRun.nextScreen(5000);
        assertNotNull(shareIntent);
        assertEquals(ShareStockActivity.class.getName(), shareIntent.getComponent().getClassName());
        Activity share = AppRun.open(shareIntent);
        assertTrue(AppRun.texts(share.getWindow().getDecorView()).contains(share.getString(R.string.share_text)));
        assertTrue("card: " + AppRun.texts(share.getWindow().getDecorView()), AppRun.idleUntil(() -> {
            TextView cardTitle = share.findViewById(R.id.share_market_title);
            return cardTitle != null && cardTitle.isShown() && title.contentEquals(cardTitle.getText());
        }, 5000));
        assertTrue(title, title.contains("TSLA"));
        return share;
    }
}
