/*
 * Exercises smart portfolios against the local server's State. One test redeems part of a held
 * portfolio, one redeems a whole portfolio near its minimum, one follows a rebalance push link,
 * one checks the income page and its filter, and one takes the style survey. The @Before method
 * clears holdings and the risk style under the state's lock, so each test buys its own portfolios
 * and starts without a style. Tests read balances and values from the same State object the server
 * changes, snapshotting them under the lock before acting and then polling until the server's
 * changes appear. takeStyleSurvey must run before any advisor-tab step that needs a style, because
 * the tab's header depends on riskCode.
 */
package com.telbenex.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.S;
import com.evtedex.open.activity.risk.InvestRiskResurveyActivity;
import com.telbenex.smart.activity.PortfolioIncomeActivity;
import com.telbenex.smart.activity.SmartRedeemCashActivity;
import com.telbenex.smart.activity.SmartRedeemPreviewActivity;
import com.telbenex.smart.activity.SmartRedeemTypeActivity;
import com.telbenex.smart.activity.style.InvestmentStylePreviewActivity;
import com.telbenex.smart.activity.style.InvestmentStyleSaveActivity;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Smart portfolios: taking money out of a held portfolio (bought on the purchase screen),
 * its income page, and the investment style survey.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartPortfolioChangeTest extends ServerRun {

    /** Each test starts from a user who holds no portfolio and has not taken the style survey. */
    @Before
    public void noHoldings() {
        State state = AppRun.server.state();
        // Locks the state object, the same lock the tests hold while reading it, so this reset is
        // never seen half done.
        synchronized (state) {
            State.User user = state.findUser("demo@example.com");
            user.robo.clear();
            user.riskCode = 0;
            // A riskCode of 0 and a null survey leave the user with no investment style.
            user.riskSurvey = null;
        }
    }

    @Test
    public void partOfAHeldPortfolioIsRedeemedIntoTheCash() throws Exception {
        AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        State.ModelPortfolio portfolio = state.portfolios.get(2);
        SmartPortfolioTest.buy(portfolio, "15000");
        BigDecimal value;
        BigDecimal cash;
        synchronized (state) {
            // Value and cash are read under one lock, so both describe the moment before the
            // redeem.
            value = state.roboValue(user.robo.get(portfolio.bizId));
            cash = user.cash;
        }

        // The push's deep link carries the portfolio id, which selects the portfolio the redeem
        // screens work on.
        AppRun.tapPush("Take money out of " + portfolio.name, "bbae://portfolioredeem?portfolio_id=" + portfolio.bizId);
        Activity way = AppRun.open(AppRun.started(SmartRedeemTypeActivity.class));
        // a choice counts once the portfolio's minimum is shown
        TextView hint = way.findViewById(R.id.redeem_way_choose_hinttext);
        // The minimum is formatted as the app formats it, so the hint matching this text shows the
        // screen has loaded its data.
        String minimum = S.t0(R.string.bbae_smart_redemmsg, way,
                BBEnvHelper.decimalFormatter(State.PORTFOLIO_FIRST_MIN).currency().split().getResult()).toString();
        assertTrue("hint: " + hint.getText(), AppRun.idleUntil(() -> minimum.contentEquals(hint.getText()), 10000));
        assertTrue(AppRun.click(way.getWindow().getDecorView(), way.getString(R.string.bbae_smart_exitPart)));

        Activity cashPage = AppRun.open(AppRun.started(SmartRedeemCashActivity.class));
        EditText amount = cashPage.findViewById(R.id.chooseAmount_edit);
        // more than leaves the portfolio's minimum in it: brought back to the most that may be taken out
        amount.setText("9000");
        assertTrue(AppRun.tap(cashPage.findViewById(R.id.login_button)));
        // No screen starting means the 9000 was refused and the field was rewritten.
        assertNull(AppRun.nextStarted(1500));
        // The most that may be taken out is the value less the first-purchase minimum, rounded
        // down to whole units. For example, a value of 15000.40 and a minimum of 10000 give 5000.
        BigDecimal most = value.subtract(State.PORTFOLIO_FIRST_MIN).setScale(0, java.math.RoundingMode.DOWN);
        // Commas are removed because the field shows grouped digits such as "5,000".
        assertEquals(0, most.compareTo(new BigDecimal(amount.getText().toString().replace(",", ""))));

        amount.setText("3000");
        assertTrue(AppRun.tap(cashPage.findViewById(R.id.login_button)));
        Intent next = AppRun.started(SmartRedeemPreviewActivity.class);
        assertEquals(3000, next.getIntExtra("portfolio_redeem_amount", 0));

        Activity preview = AppRun.open(next);
        TextView expected = preview.findViewById(R.id.expect_Exit);
        assertTrue("expected: " + expected.getText(), AppRun.idleUntil(() -> expected.getText().toString().contains("3,000"), 10000));
        assertTrue(AppRun.tap(preview.findViewById(R.id.transfer_smart_preview_next_bt)));
        BigDecimal after = cash.add(new BigDecimal("3000"));
        // Cash must rise by exactly 3000, compared with compareTo so that a difference in scale
        // does not matter.
        assertTrue("cash: " + user.cash, AppRun.idleUntil(() -> after.compareTo(user.cash) == 0, 10000));
        BigDecimal left = state.roboValue(user.robo.get(portfolio.bizId));
        // The remaining value may differ from value minus 3000 by up to 0.02, to allow for
        // rounding in the holding.
        assertTrue("left: " + left, value.subtract(new BigDecimal("3000")).subtract(left).abs().compareTo(new BigDecimal("0.02")) <= 0);
    }

    @Test
    public void portfolioNearItsMinimumIsRedeemedWholeOnceTheUserAgrees() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        State.ModelPortfolio portfolio = state.portfolios.get(1);
        // Buying 10500 keeps the holding close enough to its minimum that any partial redeem would
        // leave too little.
        SmartPortfolioTest.buy(portfolio, "10500");
        BigDecimal value;
        BigDecimal cash;
        synchronized (state) {
            value = state.roboValue(user.robo.get(portfolio.bizId));
            cash = user.cash;
        }

        AppRun.tapPush("Take money out of " + portfolio.name, "bbae://portfolioredeem?portfolio_id=" + portfolio.bizId);
        // a part would leave less than the minimum: the app asks to take out all of it
        String ok = main.getString(R.string.ok);
        // The redeem-all question opens in a dialog window, so every window is searched until its
        // OK is clicked.
        assertTrue("no redeem-all question was shown", AppRun.idleUntil(() -> clickInAWindow(ok), 10000));
        Intent next = AppRun.started(SmartRedeemPreviewActivity.class);
        // The whole-redeem path must pass 2 as the redeem type.
        assertEquals(2, next.getIntExtra("portfolio_redeem_type", 0));
        Activity preview = AppRun.open(next);
        TextView expected = preview.findViewById(R.id.expect_Exit);
        // The expected amount is the whole snapshotted value, written as "$" followed by the
        // grouped digits.
        String whole = "$" + BBEnvHelper.decimalFormatter(value).split().getResult();
        assertTrue("expected: " + expected.getText(), AppRun.idleUntil(() -> whole.contentEquals(expected.getText()), 10000));
        assertTrue(AppRun.tap(preview.findViewById(R.id.transfer_smart_preview_next_bt)));
        BigDecimal after = cash.add(value);
        assertTrue("cash: " + user.cash, AppRun.idleUntil(() -> after.compareTo(user.cash) == 0, 10000));
        // The holding is removed from the user's portfolios once the whole amount is paid out.
        assertNull(user.robo.get(portfolio.bizId));
    }

    @Test
    public void rebalanceLinkOfAPushOpensThePortfoliosRebalancePage() throws Exception {
        AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        String id = AppRun.server.state().portfolios.get(2).bizId;
        AppRun.tapPush("Your portfolio was rebalanced", "bbae://portfoliorebalence?portfolio_id=" + id);
        Intent next = AppRun.nextScreen(15000);
        assertNotNull("no page opened", next);
        String url = String.valueOf(next.getStringExtra("hy_url"));
        // The hybrid page's URL must come from the local server and name the rebalance list for
        // this portfolio id.
        assertTrue(url, url.startsWith(AppRun.server.baseUrl()) && url.contains("m/rebalancesList.html?portfolioBizId=" + id));
    }

    @Test
    public void incomePageShowsEachHeldPortfoliosProfitAndTheirTotalAndFiltersToOne() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser("demo@example.com");
        // the user takes the style survey first, so the advisor tab's header shows the assets
        Activity main = takeStyleSurvey(AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD)));
        State.ModelPortfolio portfolio = state.portfolios.get(0);
        List<String> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        String chosenRow;
        BigDecimal chosenPnl;
        // Two holdings give the list two rows, so the filter later has a row to remove.
        SmartPortfolioTest.buy(portfolio, "20000");
        SmartPortfolioTest.buy(state.portfolios.get(1), "10000");
        synchronized (state) {
            // the market moves
            state.setPrice("SPY", state.quote("SPY").last.add(new BigDecimal("10")));
            for (State.RoboHolding h : user.robo.values()) {
                // Profit is the current value less the amount invested; rows are built as "name
                // signed-amount", in the same format the list shows.
                BigDecimal pnl = state.roboValue(h).subtract(h.invested);
                total = total.add(pnl);
                rows.add(state.portfolio(h.bizId).name + " " + BBEnvHelper.decimalFormatter(pnl).sign().split().getResult());
            }
            State.RoboHolding chosen = user.robo.get(portfolio.bizId);
            chosenPnl = state.roboValue(chosen).subtract(chosen.invested);
            chosenRow = portfolio.name + " " + BBEnvHelper.decimalFormatter(chosenPnl).sign().split().getResult();
        }

        Activity income = AppRun.open(advisorTop(main, R.id.asset_detail_layout, PortfolioIncomeActivity.class));
        TextView totalView = income.findViewById(R.id.txt_total_amount_value);
        // The shown total is formatted with a sign and grouping, the same way as the rows.
        String shownTotal = BigDecimalUtility.withSignAndSplit(total);
        assertTrue("total: " + totalView.getText(), AppRun.idleUntil(() -> shownTotal.contentEquals(totalView.getText().toString()), 10000));
        ListView list = income.findViewById(R.id.transferhistory_listview);
        assertEquals(rows, listed(list));

        // the portfolio chosen on the search page narrows the list and the total to it
        TextView nameView = income.findViewById(R.id.item_name);
        // A one-element array lets the polling lambda keep the request it finds.
        ShadowActivity.IntentForResult[] request = {null};
        assertTrue("portfolios to choose from not loaded", AppRun.idleUntil(() -> {
            // The name is tapped again on each poll until the search screen is requested with
            // every portfolio, which shows that the choices have loaded.
            if (!AppRun.tap(nameView)) {
                return false;
            }
            request[0] = shadowOf(income).getNextStartedActivityForResult();
            return request[0] != null && ((List<?>) request[0].intent.getSerializableExtra("i1")).size() == state.portfolios.size();
        }, 10000));
        Activity search = AppRun.open(request[0].intent);
        ListView choices = search.findViewById(R.id.search_resultListview);
        // the row showing the portfolio's name, in sight on the screen, is tapped
        View row = null;
        // Only child views built on screen are searched; if more than one matches, the last one is
        // kept.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (AppRun.texts(choices.getChildAt(i)).contains(portfolio.name)) row = choices.getChildAt(i);
        }
        // tappable rejects a null row as well, so a missing match fails here.
        assertTrue("rows shown: " + AppRun.texts(choices), AppRun.tappable(row));
        int at = choices.getPositionForView(row);
        choices.performItemClick(row, at, choices.getItemIdAtPosition(at));
        assertTrue(AppRun.idleUntil(search::isFinishing, 5000));
        // Hands the search screen's result code and intent back to the income screen, which
        // Robolectric does not do by itself.
        shadowOf(income).receiveResult(request[0].intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        String shownChosen = BigDecimalUtility.withSignAndSplit(chosenPnl);
        // Both the total and the list must narrow to the chosen portfolio before the wait ends.
        assertTrue("total: " + totalView.getText(), AppRun.idleUntil(() -> shownChosen.contentEquals(totalView.getText().toString())
                && listed(list).equals(java.util.Collections.singletonList(chosenRow)), 10000));
        assertEquals(portfolio.name, nameView.getText().toString());
    }

    @Test
    public void styleSurveyFromTheAdvisorTabSavesTheAnswersAndTheStyleShowsNext() throws Exception {
        State.User user = AppRun.server.state().findUser("demo@example.com");
        Activity back = takeStyleSurvey(AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD)));
        assertNotNull(user.riskSurvey);

        // the style now set: the advisor tab shows it
        Activity style = AppRun.open(advisorTop(back, State.RISK_NAMES[3], InvestmentStylePreviewActivity.class));
        TextView name = style.findViewById(R.id.type_text);
        assertEquals(State.RISK_NAMES[3], name.getText().toString());
        // and the survey may be taken again from there
        assertTrue(AppRun.click(style.getWindow().getDecorView(), style.getString(R.string.update)));
        AppRun.started(InvestRiskResurveyActivity.class);
    }

    /**
     * With no style yet, the advisor tab's survey entry opens the survey: "More than five years", then
     * "Wait and see" (the third level), saved; returns the main screen the app shows next.
     */
    private static Activity takeStyleSurvey(Activity main) throws Exception {
        State.User user = AppRun.server.state().findUser("demo@example.com");
        Activity survey = AppRun.open(advisorTop(main, main.getString(R.string.status_start_investing), InvestRiskResurveyActivity.class));
        // The survey is ready once its container holds one view for each question in State.
        assertTrue("no questions; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> {
            ViewGroup list = survey.findViewById(com.evtedex.open.R.id.open_invest_preference_linear_container);
            return list != null && list.getChildCount() == State.RISK_QUESTIONS.length;
        }, 15000));
        ViewGroup questions = survey.findViewById(com.evtedex.open.R.id.open_invest_preference_linear_container);
        // The first question gets option 2 and the second gets option 1; these are the answers
        // that lead to the third style level.
        AppRun.pick(questions.getChildAt(0), 2);
        AppRun.pick(questions.getChildAt(1), 1);
        assertTrue(AppRun.tap(survey.findViewById(com.evtedex.open.R.id.open_invest_preference_next_bt)));
        Activity save = AppRun.open(AppRun.started(InvestmentStyleSaveActivity.class));
        assertTrue(AppRun.tap(save.findViewById(R.id.smart_style_info_next_bt)));
        // A riskCode of 3 on the server's record shows the save request went through.
        assertTrue("not saved; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> user.riskCode == 3, 10000));
        // back to the main screen (passing over the gesture prompt the login may still open)
        return AppRun.open(AppRun.started(com.evtedex.newstyle.anno.activity.MainActivity.class));
    }

    /** Taps the main screen's advisor tab, then the part of its top view with the id; returns the intent of the screen it opens. */
    private static Intent advisorTop(Activity main, int part, Class<? extends Activity> screen) throws InterruptedException {
        assertTrue(AppRun.click(main.getWindow().getDecorView(), main.getString(com.evtedex.anno.R.string.nav_advisor)));
        // The view is looked up again on each poll, because the tab's top view may be rebuilt
        // while it loads.
        assertTrue(AppRun.idleUntil(() -> main.findViewById(part) != null && main.findViewById(part).isShown(), 15000));
        assertTrue(AppRun.tap(main.findViewById(part)));
        return AppRun.started(screen);
    }

    /** Taps the main screen's advisor tab, then the words of its top view once they show; returns the intent of the screen it opens. */
    private static Intent advisorTop(Activity main, String words, Class<? extends Activity> screen) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.click(root, main.getString(com.evtedex.anno.R.string.nav_advisor)));
        // Waiting for the words avoids clicking before the advisor tab has drawn them.
        assertTrue("shown: " + AppRun.texts(root), AppRun.idleUntil(() -> AppRun.texts(root).contains(words), 15000));
        assertTrue(AppRun.click(root, words));
        return AppRun.started(screen);
    }

    /** Clicks the text in the first window that shows it. */
    private static boolean clickInAWindow(String text) {
        // Lists the root view of every window, dialogs included; roots that are not shown are
        // skipped.
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && AppRun.click(root, text)) return true;
        }
        return false;
    }

    /** The rows of the list, as name and amount. */
    private static List<String> listed(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Building each row with no view to reuse covers rows that are off screen; rows
            // without the date field are left out.
            View row = adapter.getView(i, null, list);
            if (row.findViewById(R.id.history_item_Date) == null) continue;
            out.add(((TextView) row.findViewById(R.id.history_item_Date)).getText() + " "
                    + ((TextView) row.findViewById(R.id.history_item_money)).getText());
        }
        return out;
    }
}
