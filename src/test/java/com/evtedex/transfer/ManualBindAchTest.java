package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.BBAELoading;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.view.input.RoundInput;
import com.evtedex.view.input.RoundPriceInput;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.bind.ManuallyBindAchActivity;
import com.evtedex.transfer.activity.preview.NewTransferAchPreviewActivity;
import com.evtedex.transfer.activity.result.TransferAchResultActivity;

import localserver.State;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user with no bank taps the deposit screen's ACH entry, links a bank by hand (no Plaid
 * offered), checks it with the two micro-deposits the server sent to it and deposits through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualBindAchTest extends LoggedInRun {

    private static final String USER = "margin@example.com";

    public ManualBindAchTest() {
        super(USER);
    }

    /** The user starts each test with no bank, as the server has it. */
    @After
    public void unlink() {
        State.User user = AppRun.server.state().findUser(USER);
        synchronized (AppRun.server.state()) {
            user.achStatus = 1;
            user.bankName = user.bankAccount = user.routingNumber = user.bankAccountType = null;
            user.microDeposits = null;
            user.plannedDeposit = null;
        }
    }

    @Test
    public void bankLinkedByHandIsVerifiedAndTakesTheDeposit() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal before = user.cash;
        // the first deposit planned while the account was under review
        user.plannedDeposit = new BigDecimal("2375.00");
        Activity methods = openMethods();
        linkByHand(methods, user, R.string.ach_checking);

        // the deposit screen's ACH entry now leads to the micro-deposit check
        FragmentActivity check = openManualLink(methods);
        clickIn(page(check, R.id.microDepositStartFragment), R.id.btn_continue);
        View verify = page(check, R.id.microDepositVerifyFragment);
        type(verify, R.id.input_first_amount, user.microDeposits[0].toPlainString());
        type(verify, R.id.input_second_amount, user.microDeposits[1].toPlainString());
        assertTrue(AppRun.tap(verify.findViewById(R.id.btn_ok)));

        Activity amount = AppRun.open(AppRun.started(NewTransferAchAmountActivity.class));
        assertEquals(4, user.achStatus);
        AppRun.idleUntil(() -> false, 1000);
        // the screen takes the planned deposit, which the check left to it
        EditText input = ((RoundPriceInput) amount.findViewById(R.id.input_amount)).getEditText();
        assertTrue("amount: " + input.getText(), AppRun.idleUntil(() -> "2375.00".contentEquals(input.getText()), 5000));
        assertTrue(AppRun.tap(amount.findViewById(R.id.next_button)));
        // the deposit notice asks to confirm
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000));
        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), amount.getString(R.string.confirm_commit)));
        Activity preview = AppRun.open(AppRun.started(NewTransferAchPreviewActivity.class));
        View shown = preview.getWindow().getDecorView();
        String account = user.fullName() + " " + user.accountNumber;
        // the money goes to the broker's account at its receiving bank
        assertTrue("preview shows " + AppRun.texts(shown), AppRun.idleUntil(() -> AppRun.texts(shown).containsAll(
                List.of(account, State.BROKER_ACCOUNT[1], State.RECEIVING_BANK[0])), 5000));
        assertTrue(AppRun.tap(preview.findViewById(R.id.preview_next_commit_bt)));

        AppRun.started(TransferAchResultActivity.class);
        assertEquals(before.add(new BigDecimal("2375.00")), user.cash);
        assertNull(user.plannedDeposit);
    }

    @Test
    public void wrongMicroDepositsAreRefusedWithTheTriesLeft() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        FragmentActivity check = openCheck(user);
        checkWrong(check, user.microDeposits, new BigDecimal("0.01"));

        assertTells("The amounts are incorrect. 2 attempts left.");
        assertEquals(2, user.achStatus);
        assertEquals(1, user.microDepositChecks);
        assertEquals(check.getResources().getResourceEntryName(R.id.microDepositVerifyFragment),
                check.getResources().getResourceEntryName(destination(check).getId()));
    }

    @Test
    public void threeWrongChecksOfferToSendTheMicroDepositsAgain() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        FragmentActivity check = openCheck(user);
        BigDecimal[] sent = user.microDeposits;
        for (int tries = 1; tries <= 3; tries++) {
            checkWrong(check, sent, new BigDecimal("0.01").multiply(BigDecimal.valueOf(tries)));
            if (tries < 3) {
                // the tries left, acknowledged
                assertTells((3 - tries) + " attempts left");
                View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                assertTrue("dialog: " + AppRun.texts(dialog), AppRun.click(dialog, check.getString(R.string.i_know)));
            }
        }

        // the third sends the flow to its retry page, which sends the micro-deposits again from the bank's confirmation
        clickIn(page(check, R.id.bindAchRetryFragment), R.id.btn_confirm);
        View confirmation = page(check, R.id.bindAchRetryPreviewFragment);
        assertTrue("confirmation shows " + AppRun.texts(confirmation),
                AppRun.idleUntil(() -> AppRun.texts(confirmation).contains(user.fullName()), 5000));
        // the type linked, under its label
        List<String> type = List.of(check.getString(R.string.ach_account_type), check.getString(R.string.ach_savings));
        assertTrue("confirmation shows " + AppRun.texts(confirmation), Collections.indexOfSubList(AppRun.texts(confirmation), type) >= 0);
        clickIn(confirmation, R.id.btn_submit);
        page(check, R.id.bindAchRequestReceivedFragment);
        assertEquals(2, user.achStatus);
        assertEquals(3, user.microDepositChecks);
        assertTrue(!java.util.Arrays.equals(sent, user.microDeposits));
    }

    /** Links a savings account by hand from the deposit methods, then opens its micro-deposit check from them; returns the check's screen. */
    private FragmentActivity openCheck(State.User user) throws Exception {
        Activity methods = openMethods();
        linkByHand(methods, user, R.string.ach_savings);
        FragmentActivity check = openManualLink(methods);
        clickIn(page(check, R.id.microDepositStartFragment), R.id.btn_continue);
        return check;
    }

    /** On the check's page, types the two micro-deposits sent, each off by the amount, and taps OK. */
    private static void checkWrong(FragmentActivity check, BigDecimal[] sent, BigDecimal off) throws InterruptedException {
        View verify = page(check, R.id.microDepositVerifyFragment);
        type(verify, R.id.input_first_amount, sent[0].add(off).toPlainString());
        type(verify, R.id.input_second_amount, sent[1].add(off).toPlainString());
        // after a check the button sits in its loading wrapper, which took its id
        View ok = verify.findViewById(R.id.btn_ok);
        assertTrue(AppRun.tap(ok instanceof BBAELoading ? ((ViewGroup) ok).getChildAt(0) : ok));
    }

    /** Waits for the dialog the check's answer shows, with the text. */
    private static void assertTells(String text) throws InterruptedException {
        assertTrue("dialogs: " + AppRun.shownTexts(), AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && String.join("\n", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(text), 15000));
    }

    /** Opens the deposit methods from the Account tab's Deposit entry. */
    private Activity openMethods() throws Exception {
        Activity main = AppRun.open(afterLogin);
        return AppRun.open(TransferScreens.transfer(main, true));
    }

    /** Taps ACH and links the bank account of the type by hand, page by page, until the request-received page closes the screen. */
    private static void linkByHand(Activity methods, State.User user, int type) throws Exception {
        FragmentActivity link = openManualLink(methods);
        clickIn(page(link, R.id.bindAchStartFragment), R.id.btn_continue);
        assertTrue(AppRun.idleUntil(() -> sheet(link) != null, 5000));
        assertTrue(AppRun.click(sheet(link).getWindow().getDecorView(), link.getString(type)));
        type(page(link, R.id.bindAchFullNameFragment), R.id.input_full_name, user.fullName());
        clickIn(page(link, R.id.bindAchFullNameFragment), R.id.btn_continue);
        type(page(link, R.id.bindAchRoutingNumberFragment), R.id.input_routing_number, "021000021");
        clickIn(page(link, R.id.bindAchRoutingNumberFragment), R.id.btn_continue);
        type(page(link, R.id.bindAchAccountNumberFragment), R.id.input_account_number, "4400778899");
        clickIn(page(link, R.id.bindAchAccountNumberFragment), R.id.btn_continue);
        // the confirmation shows what the steps before took
        View preview = page(link, R.id.bindAchPreviewFragment);
        List<String> typed = List.of(link.getString(R.string.ach_account_type), link.getString(type), link.getString(R.string.ach_full_name),
                user.fullName(), link.getString(R.string.ach_routing_number), "021000021", link.getString(R.string.ach_account_number), "4400778899");
        // each value under its label
        assertTrue("confirmation shows " + AppRun.texts(preview), AppRun.idleUntil(() -> Collections.indexOfSubList(AppRun.texts(preview), typed) >= 0, 5000));
        assertEquals(link.getString(R.string.js_confirm), ((TextView) preview.findViewById(R.id.btn_submit)).getText().toString());
        clickIn(preview, R.id.btn_submit);
        // the request-received page says what was received, and closes the screen with the bind result for the deposit screen
        View received = page(link, R.id.bindAchRequestReceivedFragment);
        assertTrue(AppRun.texts(received).contains(link.getString(R.string.ach_request_received)));
        clickIn(received, R.id.btn_continue);
        assertEquals(2, user.achStatus);
        assertEquals("4400778899", user.bankAccount);
        assertTrue(link.isFinishing());
    }

    /** Taps the methods' ACH entry; the server offers no Plaid, so the manual link screen opens. */
    private static FragmentActivity openManualLink(Activity methods) throws Exception {
        TransferScreens.method(methods, R.string.ach_title);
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
        assertTrue(AppRun.tap(page.findViewById(button)));
    }

    private static void type(View page, int input, String text) {
        ((RoundInput) page.findViewById(input)).getEditText().setText(text);
    }
}
