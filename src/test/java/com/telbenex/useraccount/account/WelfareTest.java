package com.telbenex.useraccount.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.ExchangeCouponsActivity;
import com.telbenex.useraccount.account.activity.WelfareActivity;
import com.telbenex.useraccount.account.fragment.WelfareExplainFragment;
import com.telbenex.useraccount.account.fragment.WelfareFragment;
import com.telbenex.useraccount.account.view.WelfareDetailDialog;

import localserver.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The welfare page lists the user's coupons with the dates they are valid between, a
 * tapped one shows its description; a coupon code redeemed on its exchange page adds one.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends LoggedInRun {

    public WelfareTest() {
        super(USER);
    }

    private static final String USER = "demo@example.com";
    private Activity main;

    @Before
    public void openMain() throws Exception {
        main = AppRun.open(afterLogin);
    }

    @Test
    public void usableCouponsAreListedAndOnlyAKnownCodeAddsOne() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        State.Voucher usable = user.vouchers.stream().filter(v -> v.status == 1).findFirst().get();
        State.Voucher used = user.vouchers.stream().filter(v -> v.status == 3).findFirst().get();
        BaseActivity welfare = openWelfare();
        // the first tab lists the usable coupons, the third the used ones
        View usableTab = tab(welfare, null);
        View usedTab = tab(welfare, 3);
        assertTrue("usable tab: " + AppRun.texts(usableTab) + "; used tab: " + AppRun.texts(usedTab), AppRun.idleUntil(() ->
                AppRun.texts(usableTab).contains(usable.title) && AppRun.texts(usedTab).contains(used.title), 10000));
        assertTrue(!AppRun.texts(usableTab).contains(used.title) && !AppRun.texts(usedTab).contains(usable.title));
        // the usable coupon's card shows the dates it is valid between
        String valid = "Valid " + DateUtils.fromEnglish2ymd(State.time(usable.beginAt)) + " to " + DateUtils.fromEnglish2ymd(State.time(usable.expireAt));
        assertTrue(valid + " not in " + AppRun.texts(usableTab), AppRun.texts(usableTab).contains(valid));

        // a tapped coupon's detail fills the page template with the server's description
        assertTrue(AppRun.click(usableTab, usable.title));
        WebView[] page = {null};
        assertTrue("no coupon detail shows; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> {
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (root.isShown() && root.findViewById(R.id.webView_details) != null) page[0] = root.findViewById(R.id.webView_details);
            }
            return page[0] != null && shadowOf(page[0]).getLastLoadDataWithBaseURL() != null;
        }, 10000));
        String html = shadowOf(page[0]).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body>" + usable.title + ": ") && !html.contains("{%"));

        Activity exchange = openExchange(welfare);
        HintEditText input = exchange.findViewById(R.id.edti_coupons);
        View redeem = exchange.findViewById(R.id.bt_exchange);
        int vouchers = user.vouchers.size();
        int toasts = toasts().size();
        input.setText("NOSUCHCODE");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRun.tap(redeem));
        String refusal = AppRun.server.state().redeemCoupon(user, "NOSUCHCODE");
        assertTrue("toasts: " + toasts(), AppRun.idleUntil(() -> toasts().subList(toasts, toasts().size()).contains(refusal), 15000));
        assertEquals(vouchers, user.vouchers.size());

        // the button takes one tap a second
        AppRun.idleUntil(() -> false, 1100);
        String code = State.COUPON_CODES[0][0];
        input.setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRun.tap(redeem));
        String success = exchange.getString(R.string.bbae_coupon_success);
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(success), 15000));
        assertTrue(user.redeemedCodes.contains(code));
        assertEquals(vouchers + 1, user.vouchers.size());
        assertEquals(State.COUPON_CODES[0][1], user.vouchers.get(0).title);
        assertEquals(1, user.vouchers.get(0).status);
    }

    @Test
    public void aCouponDetailShowsItsDescriptionOnceAfterThePageIsRebuilt() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        State.Voucher usable = user.vouchers.stream().filter(v -> v.status == 1).findFirst().get();
        AppRun.tapAccountEntry(main, main.getString(R.string.account_list_welfare));
        Intent intent = AppRun.started(WelfareActivity.class);
        ActivityController<WelfareActivity> page = Robolectric.buildActivity(WelfareActivity.class, intent).setup();
        View usableTab = tab(page.get(), null);
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(usableTab).contains(usable.title), 10000));
        assertTrue(AppRun.click(usableTab, usable.title));
        assertTrue(AppRun.idleUntil(() -> explainPages(page.get()) == 1, 10000));
        // a turn of the device rebuilds the page with the detail open on it
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, explainPages(page.get()));
    }

    /** How many description pages the welfare page's coupon detail holds (-1: no detail). */
    private static int explainPages(WelfareActivity welfare) {
        for (Fragment f : welfare.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareDetailDialog) {
                int pages = 0;
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof WelfareExplainFragment) pages++;
                }
                return pages;
            }
        }
        return -1;
    }

    /** The view of the welfare page's tab whose list holds the given status (null: the usable tab, which takes no status). */
    private static View tab(BaseActivity welfare, Integer status) {
        for (Fragment f : welfare.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareFragment && (status == null ? f.getArguments() == null
                    : f.getArguments() != null && f.getArguments().getInt("i1", -1) == status)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab for status " + status);
    }

    /** The messages of the toasts the app has shown, in order (it makes them with the application it keeps, which may be an earlier test's). */
    private static List<String> toasts() {
        List<String> out = new ArrayList<>();
        Application app = BbEnv.getApplication() != null ? (Application) BbEnv.getApplication() : RuntimeEnvironment.getApplication();
        for (Toast toast : shadowOf(app).getShownToasts()) {
            TextView message = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_message);
            out.add(message == null ? null : String.valueOf(message.getText()));
        }
        return out;
    }

    /** Opens the welfare page from the account tab. */
    private BaseActivity openWelfare() throws Exception {
        AppRun.tapAccountEntry(main, main.getString(R.string.account_list_welfare));
        return AppRun.open(AppRun.started(WelfareActivity.class));
    }

    /** Taps the welfare page's exchange entry in its title bar; returns the exchange page. */
    private static Activity openExchange(BaseActivity welfare) throws Exception {
        assertTrue(AppRun.click(welfare.mTitleBar, welfare.getString(R.string.bbae_coupon_exchange)));
        return AppRun.open(AppRun.started(ExchangeCouponsActivity.class));
    }
}
