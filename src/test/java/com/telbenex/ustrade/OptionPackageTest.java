package com.telbenex.ustrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.RegularSessionRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.market.activity.market.ClientDetailsActivity;
import com.telbenex.ustrade.activity.option.OptionActivity;
import com.telbenex.ustrade.activity.option.OptionBuyActivity;
import com.telbenex.ustrade.activity.option.OptionBuyConfirmActivity;
import com.telbenex.ustrade.activity.option.OptionBuyResultActivity;
import com.telbenex.ustrade.activity.option.OptionDetailActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * The option packages a push's link opens: a package bought from the cash on its buy and
 * confirm screens is listed with its contracts; an option trade uses them, as its preview and its
 * detail show.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionPackageTest extends RegularSessionRun {

    private static final String USER = "margin@example.com";

    @Test
    public void packageBoughtFromTheBalanceIsPaidFromCashAndListed() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal cash = user.cash;
        int bought = user.optionPackages.size();
        BigDecimal total = State.packageTotal(1);
        String contracts = State.OPTION_PACKAGE_OFFERS[0][0];

        AppRun.open(AppRun.logIn(USER, State.DEMO_PASSWORD));
        AppRun.tapPush("Your option packages", "bbae://optionpackage");
        ActivityController<OptionActivity> packages = Robolectric.buildActivity(OptionActivity.class,
                AppRun.started(OptionActivity.class)).setup();
        View balance = packages.get().getWindow().getDecorView();
        // the balance once loaded: the packages held, or none
        assertTrue(AppRun.idleUntil(() -> AppRun.shown(balance, R.id.noDataText) != null || AppRun.shown(balance, R.id.listview) != null, 10000));
        assertTrue(AppRun.tapInSight(AppRun.shown(balance, R.id.buy_button)));

        // the offers, the first one picked, and the cash to pay with
        Activity buy = AppRun.open(AppRun.started(OptionBuyActivity.class));
        View offers = buy.getWindow().getDecorView();
        String offer = contracts + " " + buy.getString(R.string.option_sell_unit) + " ($" + total.toPlainString() + ")";
        assertTrue("shown: " + AppRun.texts(offers), AppRun.idleUntil(() -> AppRun.texts(offers).contains(offer)
                && buy.findViewById(R.id.buy_button).isEnabled(), 10000));
        assertTrue(AppRun.tap(buy.findViewById(R.id.buy_button)));

        Activity confirm = AppRun.open(AppRun.started(OptionBuyConfirmActivity.class));
        assertTrue("shown: " + AppRun.texts(confirm.getWindow().getDecorView()), AppRun.idleUntil(() ->
                AppRun.text(confirm, R.id.tv_order_total).equals("$" + total.toPlainString())
                        && AppRun.text(confirm, R.id.tv_option_num).startsWith(contracts), 10000));
        assertTrue(AppRun.tap(confirm.findViewById(R.id.btn_confirm)));
        AppRun.started(OptionBuyResultActivity.class);
        assertEquals(bought + 1, user.optionPackages.size());
        assertEquals(0, cash.subtract(total).compareTo(user.cash));

        // back on the balance: the package and its contracts
        packages.pause().resume();
        String row = contracts + " " + buy.getString(R.string.option_count_num);
        String left = buy.getString(R.string.option_balance_num).replace("{0}", contracts);
        assertTrue("shown: " + AppRun.texts(balance), AppRun.idleUntil(() -> AppRun.texts(balance).contains(row)
                && AppRun.texts(balance).contains(left), 10000));
    }

    @Test
    public void optionTradeUsesThePackagesContractsAsItsDetailShows() throws Exception {
        State state = AppRun.server.state();
        State.User user = state.findUser(USER);
        // the user holds a package: its contracts are used first, being the first to run out
        if (state.packageContracts(user) == 0) assertEquals(null, state.buyOptionPackage(user, 1));
        State.OptionPackage held = null;
        for (State.OptionPackage p : user.optionPackages) {
            if (held == null && state.packageStatus(p) == 1) held = p;
        }
        int left = held.left();
        String call = OptionTradeTest.contract("AAPL", 'C', 185);

        // two contracts bought from the chain, a limit above the market, both covered by the package as the preview reads
        Activity chain = OptionTradeTest.openChain();
        State.Order order = OptionTradeTest.buy(OptionTradeTest.openContract(chain, "$185"), user,
                state.option(call).last.add(BigDecimal.ONE), "2", "2");
        assertEquals(State.FILLED, order.status);
        assertEquals(left - 2, held.left());

        // the order's detail: its contracts the package covered, and no commission outside it (each value before its label)
        AppRun.tapPush("Your order", "bbae://order?id=" + order.orderNo);
        View placed = AppRun.open(AppRun.started(ClientDetailsActivity.class)).getWindow().getDecorView();
        List<String> covered = List.of("2", chain.getString(R.string.client_option_package), "", "$0.00", chain.getString(R.string.client_option_fee));
        assertTrue("shown: " + AppRun.texts(placed), AppRun.idleUntil(() -> Collections.indexOfSubList(AppRun.texts(placed), covered) >= 0, 10000));
        // its day duration, and its total: the contracts' 100 shares each at the limit
        String total = String.format(java.util.Locale.US, "$%,.2f", order.limitPrice.multiply(new BigDecimal(2 * 100)));
        List<String> texts = AppRun.texts(placed);
        assertTrue("shown: " + texts, Collections.indexOfSubList(texts, List.of(chain.getString(R.string.js_comissionLastTime_day),
                chain.getString(R.string.js_listOfDelegatesNew_duration))) >= 0);
        assertTrue("shown: " + texts, Collections.indexOfSubList(texts, List.of(total, chain.getString(R.string.js_listOfDelegatesNew_total))) >= 0);

        int id = held.id;
        AppRun.tapPush("Your option package", "bbae://optionpackagedetail?id=" + id);
        Activity detail = AppRun.open(AppRun.started(OptionDetailActivity.class));
        View screen = detail.getWindow().getDecorView();
        assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> "2".equals(AppRun.text(detail, R.id.current))
                && AppRun.texts(screen).contains(state.option(call).name), 10000));
        assertEquals(String.valueOf(State.OPTION_PACKAGE_OFFERS[0][0]), AppRun.text(detail, R.id.totalNum));
    }
}
