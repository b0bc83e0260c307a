package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.telbenex.ustrade.activity.order.TradeStockActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

/**
 * The Community tab: a buy shared from its trade result shows in another user's feed, who
 * likes it and copies it into the trade screen; its owner sees the copy, and the top traders list
 * the owner with the return of the buy.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends RegularSessionRun {

    @Test
    public void sharedBuyIsLikedCopiedAndRanked() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        State.User margin = state.findUser("margin@example.com");

        // the demo user buys AAPL (it fills at 189.50) and ticks the share on the result
        Activity main = AppRun.openWatchlist(demo.email);
        Activity detail = AppRun.openStockDetail(main, "AAPL");
        TradeSteps.submit(TradeSteps.tapTrade(detail, main.getString(R.string.buy)), "190.00", "5");
        Activity result = AppRun.open(TradeSteps.confirm());
        View tick = result.findViewById(R.id.cb_ugc_share);
        assertTrue("no share tick", AppRun.idleUntil(() -> AppRun.tappable(tick), 10000));
        assertEquals(result.getString(R.string.ugc_share_label), ((CheckBox) tick).getText().toString());
        assertTrue(AppRun.tap(tick));
        assertTrue(AppRun.tap(result.findViewById(R.id.ab_next)));
        // Next's start (CLEAR_TOP, SINGLE_TOP) brings back the detail under the trade screens, the
        // screen the user is on until the log-out
        ActivityController<?> detailShown = ReflectionHelpers.getField(shadowOf(detail), "controller");
        detailShown.newIntent(AppRun.started(DetailsAttentionActivity.class));
        // the server adds the share on its own thread, under the state's lock
        assertTrue("nothing shared", AppRun.idleUntil(() -> {
            synchronized (state) {
                return state.shares.stream().anyMatch(s -> s.owner == demo);
            }
        }, 10000));
        State.Share share = state.shares.stream().filter(s -> s.owner == demo).findFirst().get();
        AppRun.logOut(main);

        // another user likes it in the Community feed
        Activity copier = AppRun.open(AppRun.logIn(margin.email, State.DEMO_PASSWORD));
        View row = openFeed(copier, "Alex Demo");
        assertTrue(AppRun.tap(row.findViewById(com.evtedex.anno.R.id.community_order_like)));
        assertTrue("not liked", AppRun.idleUntil(() -> share.likes.containsKey(margin.userId), 10000));
        // the user follows the demo user: the Following page lists the order too, liked; it is copied from there
        View screen = copier.getWindow().getDecorView();
        String following = copier.getString(com.evtedex.anno.R.string.Feed_Tab_Following);
        assertTrue(tab(screen, following));
        String liked = copier.getString(com.evtedex.cs.R.string.icon_nb_liked);
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> inSight(screen, com.evtedex.anno.R.id.community_order_card, liked) != null, 10000));
        row = inSight(screen, com.evtedex.anno.R.id.community_order_card, liked);
        assertTrue(AppRun.tap(row.findViewById(com.evtedex.anno.R.id.community_order_copy)));
        Activity trade = AppRun.open(AppRun.started(TradeStockActivity.class));
        State.Order copy = TradeSteps.place(trade, margin, "189.50", "2");
        assertEquals(State.FILLED, copy.status);
        assertEquals(1, share.copies.size());
        AppRun.logOut(copier);

        // the owner sees the copy; AAPL rises, and the top traders show the buy's return
        state.setPrice("AAPL", new BigDecimal("208.45"));
        Activity owner = AppRun.open(AppRun.logIn(demo.email, State.DEMO_PASSWORD));
        row = openFeed(owner, "Alex Demo");
        String copies = owner.getString(com.evtedex.anno.R.string.dart_copies) + " 1";
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).contains(copies));
        View home = owner.getWindow().getDecorView();
        String topTraders = owner.getString(com.evtedex.anno.R.string.Feed_Tab_TopTraders);
        assertTrue(tab(home, topTraders));
        assertTrue("shown: " + AppRun.texts(home), AppRun.idleUntil(() -> {
            View rank = inSight(home, com.evtedex.anno.R.id.community_top_row, "Alex Demo");
            return rank != null && AppRun.texts(rank).contains("+10.00%");
        }, 15000));
    }

    /**
     * The share tick follows the order: none on the result of a cover, which closes a position;
     * ticked on the next short of a user who has shared; the shared short the cover closed shows
     * its return.
     */
    @Test
    public void coverOffersNoShareClosesTheSharedShortAndTheNextShortIsTicked() throws Exception {
        State state = AppRun.server.state();
        State.User margin = state.findUser("margin@example.com");
        // an earlier short of the user's, shared (it fills at 175.80)
        State.Order earlier = new State.Order();
        earlier.symbol = "TSLA";
        earlier.side = State.SHORT;
        earlier.type = "MARKET";
        earlier.quantity = BigDecimal.ONE;
        state.place(margin, earlier);
        assertNull(state.share(margin, earlier.orderNo));

        Activity main = AppRun.openWatchlist(margin.email);
        Activity detail = AppRun.openStockDetail(main, "TSLA");
        state.setPrice("TSLA", new BigDecimal("170.00"));
        int mark = AppRun.server.requests().size();
        TradeSteps.submit(TradeSteps.tapTrade(detail, detail.getString(R.string.js_tradeBuyToCover)), "180.00", "2");
        Activity covered = AppRun.open(TradeSteps.confirm());
        assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(mark).contains("POST api/v2/trade/canShareToCommunity"), 10000));
        AppRun.idleUntil(() -> false, 500);
        assertFalse("a cover offers the share", covered.findViewById(R.id.cb_ugc_share).isShown());

        TradeSteps.submit(TradeSteps.tapTrade(detail, detail.getString(R.string.trade_short)), "160.00", "1");
        CheckBox tick = AppRun.open(TradeSteps.confirm()).findViewById(R.id.cb_ugc_share);
        assertTrue("no share tick", AppRun.idleUntil(() -> AppRun.tappable(tick), 10000));
        assertTrue(tick.isChecked());

        // covered at 170.00: the shared short returned 3.30%, as the feed shows at its next refresh
        View screen = main.getWindow().getDecorView();
        openFeed(main, "TSLA");
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> inSight(screen, com.evtedex.anno.R.id.community_order_card, "3.30%") != null, 20000));
    }

    /** Opens the main screen's Feed tab and its Community page; returns the feed's row in sight with the text. */
    private static View openFeed(Activity main, String text) throws InterruptedException {
        View screen = main.getWindow().getDecorView();
        assertTrue(AppRun.click(screen, main.getString(com.evtedex.anno.R.string.nav_feed)));
        String topTraders = main.getString(com.evtedex.anno.R.string.Feed_Tab_TopTraders);
        String community = main.getString(com.evtedex.anno.R.string.feed_community);
        // the page's tabs show once the user's info has come
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.texts(screen).contains(topTraders) && tab(screen, community), 15000));
        View[] row = new View[1];
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() ->
                (row[0] = inSight(screen, com.evtedex.anno.R.id.community_order_card, text)) != null, 15000));
        assertNotNull(row[0]);
        return row[0];
    }

    /** Scrolls the Feed tab's strip of pages to the page's title and taps it; false when it is not shown. */
    private static boolean tab(View screen, String title) {
        return AppRun.scrollTo(screen, title) != null && AppRun.click(screen, title);
    }

    /** The view with the id that a user sees on the screen and that shows the text; null when none. */
    private static View inSight(View screen, int id, String text) {
        for (View view : AppRun.shownViews(screen)) {
            if (view.getId() == id && AppRun.texts(view).contains(text) && AppRun.tappable(view)) {
                return view;
            }
        }
        return null;
    }
}
