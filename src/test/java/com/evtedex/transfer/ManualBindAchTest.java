package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.view.input.RoundInput;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.begin.TransferActivity;
import com.evtedex.transfer.activity.bind.ManuallyBindAchActivity;

import localserver.State;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 34 and 36: a bank typed in by hand from the deposit screen's ACH entry (no Plaid offered),
 * then checked with the two micro-deposits the server sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualBindAchTest extends LoggedInRun {

    private static final String USER = "demo@example.com";

    public ManualBindAchTest() {
        super(USER);
    }

    /** The other tests deposit through the demo user's verified bank. */
    @After
    public void relink() {
        AppRun.relinkDemoBank();
    }

    @Test
    public void bankLinkedByHandIsVerifiedWithItsMicroDeposits() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        synchronized (AppRun.server.state()) {
            user.achStatus = 6;
        }
        Activity methods = openMethods();
        FragmentActivity link = openManualLink(methods);

        clickIn(page(link, R.id.bindAchStartFragment), R.id.btn_continue);
        assertTrue(AppRun.idleUntil(() -> sheet(link) != null, 5000));
        assertTrue(AppRun.click(sheet(link).getWindow().getDecorView(), link.getString(R.string.ach_checking)));
        type(page(link, R.id.bindAchFullNameFragment), R.id.input_full_name, user.fullName());
        clickIn(page(link, R.id.bindAchFullNameFragment), R.id.btn_continue);
        type(page(link, R.id.bindAchRoutingNumberFragment), R.id.input_routing_number, "021000021");
        clickIn(page(link, R.id.bindAchRoutingNumberFragment), R.id.btn_continue);
        type(page(link, R.id.bindAchAccountNumberFragment), R.id.input_account_number, "4400778899");
        clickIn(page(link, R.id.bindAchAccountNumberFragment), R.id.btn_continue);
        clickIn(page(link, R.id.bindAchPreviewFragment), R.id.btn_submit);
        // the request-received page closes the screen with the bind result for the deposit screen
        clickIn(page(link, R.id.bindAchRequestReceivedFragment), R.id.btn_continue);
        assertEquals(2, user.achStatus);
        assertEquals("4400778899", user.bankAccount);
        assertEquals("021000021", user.routingNumber);
        assertTrue(link.isFinishing());

        // the deposit screen's ACH entry now leads to the micro-deposit check
        FragmentActivity check = openManualLink(methods);
        clickIn(page(check, R.id.microDepositStartFragment), R.id.btn_continue);
        View verify = page(check, R.id.microDepositVerifyFragment);
        type(verify, R.id.input_first_amount, user.microDeposits[0].toPlainString());
        type(verify, R.id.input_second_amount, user.microDeposits[1].toPlainString());
        verify.findViewById(R.id.btn_ok).performClick();

        Intent next = AppRun.nextStarted(15000);
        assertNotNull("no ACH deposit screen; shown " + AppRun.shownTexts(), next);
        assertEquals(NewTransferAchAmountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, user.achStatus);
        assertTrue(check.isFinishing());
    }

    @Test
    public void wrongMicroDepositsAreRefusedWithTheTriesLeft() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        synchronized (AppRun.server.state()) {
            user.achStatus = 2;
            user.microDeposits = new BigDecimal[]{new BigDecimal("0.12"), new BigDecimal("0.34")};
            user.microDepositChecks = 0;
        }
        FragmentActivity check = openManualLink(openMethods());
        clickIn(page(check, R.id.microDepositStartFragment), R.id.btn_continue);
        View verify = page(check, R.id.microDepositVerifyFragment);
        type(verify, R.id.input_first_amount, "0.21");
        type(verify, R.id.input_second_amount, "0.43");
        verify.findViewById(R.id.btn_ok).performClick();

        String refusal = check.getString(R.string.js_achVerifyAmountFail).replace("%1$s", "2").replace("%s", "2");
        assertTrue("dialogs: " + AppRun.shownTexts(), AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && String.join("\n", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(refusal), 15000));
        assertEquals(2, user.achStatus);
        assertEquals(1, user.microDepositChecks);
        assertEquals(check.getResources().getResourceEntryName(R.id.microDepositVerifyFragment),
                check.getResources().getResourceEntryName(destination(check).getId()));
    }

    /**
     * Opens the deposit methods as the deposit link does (bbae://transfer/achrequest: the account
     * check, then the method list).
     */
    private static Activity openMethods() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("i3", true);
        SchemeDispatcher.sendScheme(RuntimeEnvironment.getApplication(), SchemeDispatcher.TRANSFER_ACH_REQUEST, args);
        Activity request = AppRun.open(AppRun.nextStarted(15000));
        Intent openAccount = AppRun.nextStarted(15000);
        Activity accountCheck = AppRun.open(openAccount);
        AppRun.idleUntil(accountCheck::isFinishing, 5000);
        ShadowActivity checked = shadowOf(accountCheck);
        shadowOf(request).receiveResult(openAccount, checked.getResultCode(), checked.getResultIntent());
        return AppRun.open(AppRun.started(TransferActivity.class));
    }

    /** Taps the methods' ACH entry; the server offers no Plaid, so the manual link screen opens. */
    private static FragmentActivity openManualLink(Activity methods) throws Exception {
        ViewGroup list = methods.findViewById(R.id.ll_transfer);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 0, 5000));
        assertTrue(AppRun.click(list, methods.getString(R.string.ach_title)));
        return AppRun.open(AppRun.started(ManuallyBindAchActivity.class));
    }

    private static NavHostFragment host(FragmentActivity screen) {
        return (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static NavDestination destination(FragmentActivity screen) {
        NavHostFragment host = host(screen);
        return host == null ? null : host.getNavController().getCurrentDestination();
    }

    /** Waits until the flow shows the destination; returns its page's view. */
    private static View page(FragmentActivity screen, int destination) throws InterruptedException {
        boolean shown = AppRun.idleUntil(() -> destination(screen) != null && destination(screen).getId() == destination
                && current(screen) != null && current(screen).getView() != null, 15000);
        NavDestination at = destination(screen);
        assertTrue("the flow shows " + (at == null ? "nothing" : screen.getResources().getResourceEntryName(at.getId()))
                + " instead of " + screen.getResources().getResourceEntryName(destination) + "; shown " + AppRun.shownTexts(), shown);
        return current(screen).getView();
    }

    private static Fragment current(FragmentActivity screen) {
        NavHostFragment host = host(screen);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Dialog sheet(FragmentActivity screen) {
        Fragment shown = current(screen);
        Fragment sheet = shown == null ? null : shown.getChildFragmentManager().findFragmentByTag("tag-account-type-select");
        return sheet instanceof DialogFragment ? ((DialogFragment) sheet).getDialog() : null;
    }

    private static void clickIn(View page, int button) {
        page.findViewById(button).performClick();
    }

    private static void type(View page, int input, String text) {
        ((RoundInput) page.findViewById(input)).getEditText().setText(text);
    }
}
