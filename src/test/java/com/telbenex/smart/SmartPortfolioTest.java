package com.telbenex.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.google.android.material.tabs.TabLayout;
import com.telbenex.smart.activity.PurChaseAmountActivity;
import com.telbenex.smart.activity.PortfolioDetailActivity;
import com.telbenex.smart.model.PortfolioRecommend;
import com.telbenex.useraccount.account.activity.MyTradeRecordActivity;
import com.telbenex.useraccount.account.activity.PositionDetailPortfolioActivity;
import com.telbenex.useraccount.account.fragment.MainTradeFragment;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Smart portfolios: the advisor tab lists the server's model portfolios, a tap opens the
 * portfolio's page; the purchase its link opens buys the portfolio.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartPortfolioTest extends ServerRun {

    @Test
    public void advisorTabListsTheModelPortfoliosAndATapOpensItsPage() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        View screen = main.getWindow().getDecorView();
        assertTrue(AppRun.click(screen, main.getString(com.evtedex.anno.R.string.nav_advisor)));
        List<State.ModelPortfolio> portfolios = AppRun.server.state().portfolios;
        RecyclerView list = main.findViewById(R.id.portfolio_recyclerview);
        assertTrue("listed: " + listed(list), AppRun.idleUntil(() -> {
            List<String> shown = listed(list);
            return portfolios.stream().allMatch(p -> shown.contains(p.name));
        }, 15000));
        // the list ends with its two disclaimers, one under the other
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View[] hints = new View[2];
        assertTrue(AppRun.idleUntil(() -> (hints[0] = AppRun.shown(list, R.id.hint_footer_one)) != null
                && (hints[1] = AppRun.shown(list, R.id.hint_footer)) != null, 5000));
        assertTrue(hints[0].getBottom() <= hints[1].getTop());

        // one the user holds none of: a held one is listed among the holdings too, and opens the holding
        State.User user = AppRun.server.state().findUser("demo@example.com");
        State.ModelPortfolio second = portfolios.stream().filter(p -> !user.robo.containsKey(p.bizId)).skip(1).findFirst().get();
        assertTrue(AppRun.click(row(list, second.name), second.name));
        Intent next = AppRun.started(PortfolioDetailActivity.class);
        PortfolioRecommend chosen = (PortfolioRecommend) next.getSerializableExtra("i1");
        assertEquals(second.bizId, chosen.portfolioBizId);
        assertEquals(0, AppRun.server.state().portfolioChangePercent(second).compareTo(chosen.stdConfigPercent));
        BaseActivity detail = AppRun.open(next);
        assertTrue(AppRun.texts(detail.mTitleBar).contains(second.name));
    }

    @Test
    public void purchaseThroughTheLinkAPushSendsBuysThePortfolioWithTheAmount() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        State.ModelPortfolio portfolio = state.portfolios.get(1);
        BigDecimal cash = user.cash;

        // a first purchase starts at the portfolio's minimum
        assertEquals("10,000", buy(portfolio, "12000"));
        State.RoboHolding held = user.robo.get(portfolio.bizId);
        assertNotNull(held);
        assertEquals(0, new BigDecimal("12000").compareTo(held.invested));
        assertEquals(0, cash.subtract(new BigDecimal("12000")).compareTo(user.cash));
        assertEquals(portfolio.weights.keySet(), held.shares.keySet());

        // the Advisor tab's row of the holding: today's change, all of it bought today, is its value less what was paid; no status
        View screen = main.getWindow().getDecorView();
        assertTrue(AppRun.click(screen, main.getString(com.evtedex.anno.R.string.nav_advisor)));
        RecyclerView list = main.findViewById(R.id.portfolio_recyclerview);
        View[] row = new View[1];
        assertTrue("no holding row", AppRun.idleUntil(() -> (row[0] = holding(list, portfolio.name)) != null, 15000));
        String daily = ((TextView) row[0].findViewById(R.id.day_income)).getText().toString();
        assertEquals(daily, 0, state.roboValue(held).subtract(held.invested).compareTo(new BigDecimal(daily.replace(",", ""))));
        assertNull(AppRun.shown(row[0], R.id.positionstatus));

        // My Positions' Portfolios tab lists the holdings at their values; a row opens its holding with what was paid
        View page = portfoliosTab(main).getWindow().getDecorView();
        // the row's name stands above its figures, in sight with the first of them; each figure reads under the title of what it holds
        View name = positionRow(page, portfolio.name).findViewById(com.telbenex.useraccount.R.id.totalassets_smart_name);
        AppRun.scrollTo(name);
        View shownRow = positionRow(page, portfolio.name);
        assertTrue("in sight: " + AppRun.texts(page), inSight(name) && inSight(shownRow.findViewById(com.telbenex.useraccount.R.id.item_positions_amount_title))
                && inSight(shownRow.findViewById(com.telbenex.useraccount.R.id.item_positions_amount_value)));
        BigDecimal pnl = state.roboValue(held).subtract(held.invested);
        List<String> expected = new ArrayList<>();
        expected.add(main.getString(com.telbenex.useraccount.R.string.dayincome_title) + " " + BigDecimalUtility.withSignAndSplit(state.roboDailyChange(user, held)));
        expected.add(main.getString(com.telbenex.useraccount.R.string.position_total_pnl_percent) + " "
                + BigDecimalUtility.withSignAndPercent(pnl.multiply(BigDecimal.valueOf(100)).divide(held.invested, 2, RoundingMode.HALF_UP)));
        expected.add(main.getString(com.telbenex.useraccount.R.string.position_market_value) + " " + BigDecimalUtility.toSplitString(state.roboValue(held)));
        expected.add(main.getString(com.telbenex.useraccount.R.string.detail_zyk) + " " + BigDecimalUtility.withSignAndSplit(pnl));
        assertEquals(expected, titled(shownRow, com.telbenex.useraccount.R.id.item_positions_amount_value, com.telbenex.useraccount.R.id.item_positions_canuse_value,
                com.telbenex.useraccount.R.id.item_positions_cost_value, com.telbenex.useraccount.R.id.item_positions_market_value));

        assertTrue(AppRun.touch(positionRow(page, portfolio.name)));
        int mark = AppRun.server.requests().size();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(PositionDetailPortfolioActivity.class,
                AppRun.started(PositionDetailPortfolioActivity.class)).setup();
        View detail = controller.get().getWindow().getDecorView();
        String cost = BigDecimalUtility.toSplitString(held.invested);
        assertTrue("expected " + cost + "; shown: " + AppRun.texts(detail), AppRun.idleUntil(() ->
                cost.contentEquals(((TextView) detail.findViewById(com.telbenex.useraccount.R.id.item_positions_canuse_value)).getText()), 10000));
        // the holding's value and what was paid, each under its title
        String value = controller.get().getString(com.telbenex.useraccount.R.string.position_market_value) + " " + BigDecimalUtility.toSplitString(state.roboValue(held));
        assertEquals(Arrays.asList(value, controller.get().getString(com.telbenex.useraccount.R.string.position_option_total_cost) + " " + cost),
                titled(detail, com.telbenex.useraccount.R.id.item_positions_amount_value, com.telbenex.useraccount.R.id.item_positions_canuse_value));

        // after the market moves, the page the user returns to shows the holding at the new prices
        assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(mark).stream().anyMatch(q -> q.endsWith("api/v2/adAccount/asset")), 10000));
        AppRun.idleUntil(() -> false, 300);
        BigDecimal before = state.quote("SPY").last;
        try {
            state.setPrice("SPY", new BigDecimal("523.50"));
            controller.pause().stop();
            controller.restart().start().resume();
            String moved = controller.get().getString(com.telbenex.useraccount.R.string.position_market_value) + " " + BigDecimalUtility.toSplitString(state.roboValue(held));
            assertTrue("expected " + moved + "; shown: " + AppRun.texts(detail), AppRun.idleUntil(() ->
                    titled(detail, com.telbenex.useraccount.R.id.item_positions_amount_value).equals(Collections.singletonList(moved)), 10000));
        } finally {
            state.setPrice("SPY", before);
        }
    }

    @Test
    public void thePortfoliosTabSortsTheHoldingsByMarketValueAndByPnl() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        // the smaller bought first: the server lists the holdings in the order they were bought
        State.ModelPortfolio smaller = state.portfolios.get(0), larger = state.portfolios.get(2);
        BigDecimal aapl = state.quote("AAPL").last, nvda = state.quote("NVDA").last;
        try {
            buy(smaller, "10000");
            buy(larger, "15000");
            // the smaller gains (AAPL is in it alone), the larger loses (NVDA): by P&L the smaller comes first, by value last
            state.setPrice("AAPL", aapl.multiply(new BigDecimal("1.05")).setScale(2, RoundingMode.HALF_UP));
            state.setPrice("NVDA", nvda.multiply(new BigDecimal("0.95")).setScale(2, RoundingMode.HALF_UP));
            Activity positions = portfoliosTab(main);
            View page = positions.getWindow().getDecorView();
            List<String> byValue = new ArrayList<>(), byDaily = new ArrayList<>(), byPnl = new ArrayList<>();
            user.robo.values().stream().sorted((a, b) -> state.roboValue(b).compareTo(state.roboValue(a))).forEach(h -> byValue.add(state.portfolio(h.bizId).name));
            user.robo.values().stream().sorted((a, b) -> state.roboDailyChange(user, b).compareTo(state.roboDailyChange(user, a))).forEach(h -> byDaily.add(state.portfolio(h.bizId).name));
            user.robo.values().stream().sorted((a, b) -> state.roboValue(b).subtract(b.invested).compareTo(state.roboValue(a).subtract(a.invested)))
                    .forEach(h -> byPnl.add(state.portfolio(h.bizId).name));
            // each P&L pick made from the value order
            sortBy(positions, com.telbenex.useraccount.R.string.position_market_value);
            assertEquals(byValue, new ArrayList<>(listedPortfolios(page).keySet()));
            sortBy(positions, com.telbenex.useraccount.R.string.position_today_pnl_sort);
            assertEquals(byDaily, new ArrayList<>(listedPortfolios(page).keySet()));
            sortBy(positions, com.telbenex.useraccount.R.string.position_market_value);
            sortBy(positions, com.telbenex.useraccount.R.string.position_position_pnl);
            assertEquals(byPnl, new ArrayList<>(listedPortfolios(page).keySet()));
        } finally {
            state.setPrice("AAPL", aapl);
            state.setPrice("NVDA", nvda);
            // the other tests find the two portfolios not held
            for (State.ModelPortfolio p : new State.ModelPortfolio[] {smaller, larger}) {
                if (user.robo.containsKey(p.bizId)) state.sellPortfolio(user, p.bizId, BigDecimal.ZERO);
            }
        }
    }

    @Test
    public void aMarginUsersPurchaseIsHeldToTheCash() throws Exception {
        AppRun.open(AppRun.logIn("margin@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User user = state.findUser("margin@example.com");
        // an amount above the cash, within the margin buying power, is brought down to the cash its short doesn't hold and not bought
        BigDecimal over = user.cash.add(new BigDecimal("1000"));
        assertTrue(state.buyingPower(user).compareTo(over) > 0);
        Activity purchase = purchaseScreen(state.portfolios.get(0));
        EditText input = purchase.findViewById(R.id.chooseAmount_edit);
        input.setText(over.toPlainString());
        assertTrue(AppRun.tapInSight(purchase.findViewById(R.id.button_agree)));
        assertTrue("amount shown: " + input.getText(), AppRun.idleUntil(() ->
                new BigDecimal(input.getText().toString().replace(",", "")).compareTo(state.withdrawable(user).setScale(0, RoundingMode.DOWN)) == 0, 5000));
        assertTrue(user.robo.isEmpty());
    }

    @Test
    public void aPurchaseAboveCashWithCentsIsBroughtToItsWholeDollarsAndThenBought() throws Exception {
        AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        State.ModelPortfolio portfolio = state.portfolios.get(0);
        BigDecimal cash = user.cash;
        try {
            // cash of 300,000.99: as a float the amount it holds reads 300,001
            synchronized (state) {
                user.cash = cash.add(new BigDecimal("300000.99").subtract(state.withdrawable(user)));
            }
            Activity purchase = purchaseScreen(portfolio);
            EditText input = purchase.findViewById(R.id.chooseAmount_edit);
            input.setText("400000");
            View agree = purchase.findViewById(R.id.button_agree);
            assertTrue(AppRun.tapInSight(agree));
            assertTrue("amount shown: " + input.getText(), AppRun.idleUntil(() ->
                    new BigDecimal(input.getText().toString().replace(",", "")).compareTo(new BigDecimal("300000")) == 0, 5000));
            // tapped again (past the button's one-second guard), the amount shown is bought
            AppRun.idleUntil(() -> false, 1100);
            assertTrue(AppRun.tapInSight(agree));
            AppRun.started(CommonResultActivity.class);
            assertEquals(0, new BigDecimal("300000").compareTo(user.robo.get(portfolio.bizId).invested));
        } finally {
            synchronized (state) {
                if (user.robo.containsKey(portfolio.bizId)) state.sellPortfolio(user, portfolio.bizId, BigDecimal.ZERO);
                user.cash = cash;
            }
        }
    }

    @Test
    public void purchaseLinkOfAPortfolioNoLongerOfferedShowsTheServersMessage() throws Exception {
        AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        AppRun.tapPush("Invest in a retired portfolio", "bbae://portfoliopurchase?portfolio_id=RETIRED&investmentType=1");
        String message = "This portfolio is not offered.";
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(message), 10000));
        assertNull(AppRun.nextScreen(1000));
    }

    @Test
    public void backAfterACancelInThePortfoliosTradeRecordAsksForARefreshOnlyOnceTheHoldingIsFetched() throws Exception {
        AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        List<State.ModelPortfolio> notHeld = new ArrayList<>();
        state.portfolios.stream().filter(p -> !user.robo.containsKey(p.bizId)).forEach(notHeld::add);
        State.ModelPortfolio held = notHeld.get(0), other = notHeld.get(1);
        try {
            assertNull(state.buyPortfolio(user, held.bizId, "1", State.PORTFOLIO_FIRST_MIN));
            assertEquals(Activity.RESULT_OK, backAfterCancel(held.bizId));
            // the server holds no such position: the fetch fails
            assertEquals(Activity.RESULT_CANCELED, backAfterCancel(other.bizId));
        } finally {
            if (user.robo.containsKey(held.bizId)) state.sellPortfolio(user, held.bizId, BigDecimal.ZERO);
        }
    }

    /** Opens the trade record of the portfolio, cancels as its order rows report it, presses back and returns the result the record leaves. */
    private static int backAfterCancel(String bizId) throws Exception {
        MyTradeRecordActivity record = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyTradeRecordActivity.class).putExtra("i2", bizId));
        ((MainTradeFragment) record.getSupportFragmentManager().findFragmentById(com.telbenex.useraccount.R.id.framelayout_trade_record)).isCancle(true);
        record.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(AppRun.idleUntil(record::isFinishing, 10000));
        return shadowOf(record).getResultCode();
    }

    /**
     * Buys the portfolio on the purchase screen that the server's link, sent by a push, opens: the
     * amount typed over the one the screen starts with, which is returned.
     */
    static String buy(State.ModelPortfolio portfolio, String amount) throws Exception {
        Activity purchase = purchaseScreen(portfolio);
        EditText input = purchase.findViewById(R.id.chooseAmount_edit);
        String offered = input.getText().toString();
        input.setText(amount);
        View agree = purchase.findViewById(R.id.button_agree);
        assertTrue(AppRun.tapInSight(agree));
        AppRun.started(CommonResultActivity.class);
        return offered;
    }

    /** The purchase screen the server's link, sent by a push, opens, once it shows the amount it starts with. */
    private static Activity purchaseScreen(State.ModelPortfolio portfolio) throws Exception {
        AppRun.tapPush("Invest in " + portfolio.name, "bbae://portfoliopurchase?portfolio_id=" + portfolio.bizId + "&investmentType=1");
        Activity purchase = AppRun.open(AppRun.started(PurChaseAmountActivity.class));
        EditText input = purchase.findViewById(R.id.chooseAmount_edit);
        assertTrue("amount shown: " + input.getText(), AppRun.idleUntil(() ->
                purchase.findViewById(R.id.chooseAmount_rootLayout).isShown() && input.getText().length() > 0, 10000));
        return purchase;
    }

    /** Picks the item with the label in My Positions' sort menu. */
    private static void sortBy(Activity positions, int label) throws Exception {
        assertTrue(AppRun.tapInSight(positions.findViewById(com.telbenex.useraccount.R.id.tv_sort)));
        assertTrue(AppRun.idleUntil(() -> AppRun.clickInTopWindow(positions.getString(label)), 5000));
    }

    /** Opens My Positions from the Account tab and its Portfolios tab, once every holding's row shows its value. */
    private static Activity portfoliosTab(Activity main) throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        AppRun.tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.account_list_position));
        Activity positions = AppRun.open(AppRun.started("com.telbenex.useraccount.account.activity.MyPositionsActivity"));
        TabLayout tabs = positions.findViewById(com.telbenex.useraccount.R.id.tablayout_title);
        TabLayout.Tab tab = tabs.getTabAt(tabs.getTabCount() - 1);
        assertEquals(positions.getString(com.telbenex.useraccount.R.string.js_positionCategoryListTitle_RIA), String.valueOf(tab.getText()));
        assertTrue(AppRun.tapInSight(tab.view));
        View page = positions.getWindow().getDecorView();
        String listed = "shown: " + AppRun.texts(page) + "; server saw " + AppRun.server.requests();
        assertTrue(listed, AppRun.idleUntil(() -> {
            Map<String, String> rows = listedPortfolios(page);
            return user.robo.values().stream().allMatch(h -> BigDecimalUtility.toSplitString(state.roboValue(h)).equals(rows.get(state.portfolio(h.bizId).name)));
        }, 15000));
        return positions;
    }

    /** Each value as it reads with its title, the shown text just above it: "title value". */
    private static List<String> titled(View root, int... values) {
        List<View> shown = AppRun.shownViews(root);
        List<String> out = new ArrayList<>();
        for (int id : values) {
            for (int i = 1; i < shown.size(); i++) {
                if (shown.get(i).getId() != id) continue;
                int t = i - 1;
                while (t > 0 && !(shown.get(t) instanceof TextView)) t--;
                out.add(((TextView) shown.get(t)).getText() + " " + ((TextView) shown.get(i)).getText());
                break;
            }
        }
        return out;
    }

    /** Whether the whole of the view is in sight. */
    private static boolean inSight(View view) {
        Rect rect = new Rect();
        return AppRun.tappable(view) && view.getGlobalVisibleRect(rect) && rect.height() == view.getHeight();
    }

    /**
     * The Portfolios list's rows, top to bottom, each name with its value; the list scrolled row by row, as a swipe
     * does, and back to its top.
     */
    private static Map<String, String> listedPortfolios(View page) {
        Map<String, String> out = new LinkedHashMap<>();
        for (View view : AppRun.shownViews(page)) {
            if (view.getId() != com.telbenex.useraccount.R.id.mypositions_listview || !AppRun.tappable(view)) continue;
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                TextView name = row == null ? null : row.findViewById(com.telbenex.useraccount.R.id.totalassets_smart_name);
                if (name != null) {
                    out.put(name.getText().toString(), ((TextView) row.findViewById(com.telbenex.useraccount.R.id.item_positions_cost_value)).getText().toString());
                }
            }
            list.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out;
    }

    /** Texts of the list's rows, each scrolled into view in turn. */
    private static List<String> listed(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) out.addAll(AppRun.texts(list.getChildAt(c)));
        }
        return out;
    }

    /** The list's row of the held portfolio (a row showing today's change) with the name, scrolled into view; null while none is listed. */
    private static View holding(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                if (AppRun.shown(child, R.id.day_income) != null && AppRun.texts(child).contains(name)) return child;
            }
        }
        return null;
    }

    /** The row of the held portfolio with the name in the My Positions list in sight; null while none shows. */
    private static View positionRow(View screen, String name) {
        for (View list : AppRun.shownViews(screen)) {
            if (list.getId() != com.telbenex.useraccount.R.id.mypositions_listview || !AppRun.tappable(list)) continue;
            for (View view : AppRun.shownViews(list)) {
                if (view.getId() == com.telbenex.useraccount.R.id.totalassets_smart_name && name.contentEquals(((TextView) view).getText())) {
                    while (view.getId() != com.telbenex.useraccount.R.id.outerView) view = (View) view.getParent();
                    return view;
                }
            }
        }
        return null;
    }

    /** The list's row showing the text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppRun.texts(list.getChildAt(c)).contains(text)) return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
