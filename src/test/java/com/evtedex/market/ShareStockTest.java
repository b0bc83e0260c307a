package com.evtedex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.share.activity.ShareStockActivity;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.fragment.market.DetailsAttentionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import localserver.State;

/**
 * Sharing a stock from its detail. A held position is offered as a card with its return
 * (a short position's gain as a gain), and the share app gets the card's picture; a share app that
 * is missing is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareStockTest extends ServerRun {

    private static final String WEIBO = "com.sina.weibo";

    @Test
    public void aShortPositionsCardShowsItsGainAndTheShareAppGetsTheCardsPicture() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = WEIBO;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        // the margin user is short 20 TSLA at 185.00; TSLA trades at 175.80: 184.00 gained on 3,700.00
        Activity main = AppRun.open(AppRun.logIn("margin@example.com", State.DEMO_PASSWORD));
        assertTrue(AppRun.click(main.getWindow().getDecorView(), main.getString(com.evtedex.anno.R.string.nav_watchlist)));
        View navbar = main.findViewById(R.id.nav_watch_list);
        assertTrue(AppRun.idleUntil(() -> navbar.isShown(), 10000));
        assertTrue(AppRun.click(navbar, main.getString(R.string.icon_nb_search)));
        Activity search = AppRun.open(AppRun.nextScreen(5000));
        ((EditText) search.findViewById(R.id.search_inputedit)).setText("TSLA");
        ListView results = search.findViewById(R.id.search_resultListview);
        assertTrue(AppRun.idleUntil(() -> results.getChildCount() > 0
                && "TSLA".contentEquals(((TextView) results.getChildAt(0).findViewById(R.id.searchitem_subheading)).getText()), 10000));
        results.performItemClick(results.getChildAt(0), 0, results.getItemIdAtPosition(0));
        Intent next = AppRun.nextScreen(5000);
        assertEquals(DetailsAttentionActivity.class.getName(), next.getComponent().getClassName());
        BaseActivity detail = AppRun.open(next);

        // the share button asks what to share once the detail has the user's position
        DetailsAttentionFragment page = ((DetailsAttentionActivity) detail).curFragment;
        assertTrue(AppRun.idleUntil(() -> page.getPositonSymbol() != null && page.getPositonSymbol().StockPosition != null
                && !page.getPositonSymbol().StockPosition.isEmpty(), 15000));
        assertTrue(AppRun.tap(detail.mTitleBar.getRight2Text()));
        String withPosition = detail.getString(R.string.share_pop_market_position);
        assertTrue(AppRun.shownTexts().toString(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(withPosition), 5000));
        assertTrue(AppRun.shownTexts().toString(), AppRun.shownTexts().contains("+4.97%"));
        // the newest window that shows the choice (a toast may have come after the popup)
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        boolean clicked = false;
        for (int i = windows.size() - 1; i >= 0 && !clicked; i--) {
            clicked = AppRun.click(windows.get(i), withPosition);
        }
        assertTrue(clicked);

        Intent shareIntent = AppRun.nextScreen(5000);
        assertEquals(ShareStockActivity.class.getName(), shareIntent.getComponent().getClassName());
        Activity share = AppRun.open(shareIntent);
        // the card lists the position: cost price 185.00, return +4.97%, today +2.01% (TSLA fell 3.60 from 179.40)
        assertTrue(AppRun.texts(share.getWindow().getDecorView()).toString(), AppRun.idleUntil(() -> {
            TextView cost = share.findViewById(R.id.share_market_position_price);
            TextView percent = share.findViewById(R.id.share_market_position_percent);
            TextView today = share.findViewById(R.id.share_market_position_today);
            return cost != null && cost.isShown() && "185.00".contentEquals(cost.getText())
                    && percent != null && "+4.97%".contentEquals(percent.getText()) && "+2.01%".contentEquals(today.getText());
        }, 5000));

        // the share app gets the card's picture as the stream
        assertTrue(AppRun.click(share.getWindow().getDecorView(), share.getString(R.string.share_weibo)));
        Intent sent = AppRun.nextScreen(5000);
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(WEIBO, sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull("no picture sent", stream);
        // the app's file provider maps its "cache" root to the cache folder (res/xml/file_paths.xml)
        assertEquals(share.getPackageName() + ".internalfileprovider", stream.getAuthority());
        assertEquals("cache", stream.getPathSegments().get(0));
        Bitmap picture = BitmapFactory.decodeFile(new File(share.getCacheDir(), stream.getPath().substring("/cache/".length())).getPath());
        assertNotNull("no picture at " + stream, picture);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
    }

    @Test
    public void sharingAStockShowsItsCardAndATargetAppThatIsMissingIsReported() throws Exception {
        Activity share = openShare();
        // the target app is not installed: the share page says so
        assertTrue(AppRun.click(share.getWindow().getDecorView(), share.getString(R.string.share_weibo)));
        String missing = share.getString(R.string.share_weibo_not_install);
        assertTrue(AppRun.idleUntil(() -> missing.equals(AppRun.toastText()), 10000));
    }

    @Test
    public void aSpreadsCardWhoseCostIsRecoveredSaysSo() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        // what the detail's share of a two-leg position that cannot lose sends (type 5)
        ShareContent content = new ShareContent();
        content.type = 2;
        content.symbolName = "TSLA 180C*TSLA 190C";
        content.leftLegName = "TSLA 180C";
        content.rightLegName = "TSLA 190C";
        content.positonChange = new BigDecimal("0.25");
        content.alwaysWin = true;
        Activity share = AppRun.open(new Intent(main, ShareStockActivity.class).putExtra("i1", false)
                .putExtra("INTENT_SHARE_TYPE", 5).putExtra("i3", content));
        String recovered = share.getString(R.string.never_loss);
        assertTrue(AppRun.texts(share.getWindow().getDecorView()).toString(), AppRun.idleUntil(() -> {
            TextView returned = share.findViewById(R.id.share_stock_earning_tv_return);
            return returned != null && recovered.contentEquals(returned.getText());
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
        assertTrue(AppRun.tap(detail.mTitleBar.getRight2Text()));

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
