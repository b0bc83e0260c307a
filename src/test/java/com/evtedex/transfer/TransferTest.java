package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.begin.TransferActivity;
import com.evtedex.transfer.activity.preview.NewTransferAchPreviewActivity;
import com.evtedex.transfer.activity.result.TransferAchResultActivity;
import com.evtedex.view.input.RoundPriceInput;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

/** Jobs 34 and 35: a deposit or a withdrawal by ACH through the transfer screens changes the balance the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends LoggedInRun {

    private static final String USER = "demo@example.com";

    public TransferTest() {
        super(USER);
    }

    @Test
    public void depositByAchAddsToTheBalance() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal before = user.cash;

        Activity amount = openAmount(true);
        enterAmount(amount, "250");
        amount.findViewById(R.id.next_button).performClick();
        // the deposit notice asks to confirm
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000));
        assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), amount.getString(R.string.confirm_commit)));
        Activity preview = AppRun.open(AppRun.started(NewTransferAchPreviewActivity.class));
        preview.findViewById(R.id.preview_next_commit_bt).performClick();
        AppRun.started(TransferAchResultActivity.class);

        assertEquals(before.add(new BigDecimal("250.00")), user.cash);
        assertEquals(1, user.transfers.get(0).direction);
    }

    @Test
    public void withdrawalByAchTakesFromTheBalance() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        BigDecimal before = user.cash;

        Activity amount = openAmount(false);
        enterAmount(amount, "100");
        amount.findViewById(R.id.next_button).performClick();
        Activity preview = AppRun.open(AppRun.started(NewTransferAchPreviewActivity.class));
        preview.findViewById(R.id.preview_next_commit_bt).performClick();
        // the withdrawal asks for the code sent to the user's phone first
        Activity verify = AppRun.open(AppRun.started(TrojanActivity.class));
        AppRun.idleUntil(() -> false, 500);
        // the code the local server accepts
        editText(verify.getWindow().getDecorView()).setText("123456");
        assertTrue(AppRun.click(verify.getWindow().getDecorView(), verify.getString(R.string.str_verify)));

        assertTrue(AppRun.idleUntil(verify::isFinishing, 5000));
        assertEquals(before.subtract(new BigDecimal("100.00")), user.cash);
        assertEquals(2, user.transfers.get(0).direction);
    }

    @Test
    public void emptyOrTooLargeAmountShowsItsMessage() throws Exception {
        Activity deposit = openAmount(true);
        deposit.findViewById(R.id.next_button).performClick();
        assertShows(deposit, R.string.ACH_check_in);
        enterAmount(deposit, State.ACH_DAILY_LIMIT.add(BigDecimal.ONE).toPlainString());
        // the button takes one tap a second
        Thread.sleep(1100);
        deposit.findViewById(R.id.next_button).performClick();
        assertShows(deposit, R.string.ach_in_edit_amount_error);
        assertNull(AppRun.nextStarted(300));

        Activity withdrawal = openAmount(false);
        BigDecimal withdrawable = AppRun.server.state().buyingPower(AppRun.server.state().findUser(USER));
        enterAmount(withdrawal, withdrawable.add(BigDecimal.ONE).toPlainString());
        withdrawal.findViewById(R.id.next_button).performClick();
        assertShows(withdrawal, R.string.ach_out_edit_amount_too_many);
        assertNull(AppRun.nextStarted(300));
    }

    /**
     * Opens the ACH amount screen as the deposit and withdrawal links do (bbae://transfer/achrequest):
     * the account check, then for a deposit the method list and its ACH entry.
     */
    private static Activity openAmount(boolean deposit) throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("i3", deposit);
        SchemeDispatcher.sendScheme(RuntimeEnvironment.getApplication(), SchemeDispatcher.TRANSFER_ACH_REQUEST, args);
        Activity request = AppRun.open(AppRun.nextStarted(15000));
        // the account check answers the request screen, as the system hands a result back
        Intent openAccount = AppRun.nextStarted(15000);
        Activity check = AppRun.open(openAccount);
        AppRun.idleUntil(check::isFinishing, 5000);
        ShadowActivity checked = shadowOf(check);
        shadowOf(request).receiveResult(openAccount, checked.getResultCode(), checked.getResultIntent());
        if (deposit) {
            Activity methods = AppRun.open(AppRun.started(TransferActivity.class));
            ViewGroup list = methods.findViewById(R.id.ll_transfer);
            assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 0, 5000));
            assertTrue(AppRun.click(list, methods.getString(R.string.ach_title)));
        }
        Activity amount = AppRun.open(AppRun.started(NewTransferAchAmountActivity.class));
        AppRun.idleUntil(() -> false, 1000);
        return amount;
    }

    private static void enterAmount(Activity amount, String text) {
        ((RoundPriceInput) amount.findViewById(R.id.input_amount)).getEditText().setText(text);
    }

    /** The amount input shows the message. */
    private static void assertShows(Activity amount, int message) {
        List<String> shown = AppRun.texts(amount.findViewById(R.id.input_amount));
        assertTrue(amount.getString(message) + " not in " + shown, shown.contains(amount.getString(message)));
    }

    private static EditText editText(View root) {
        if (root instanceof EditText && root.isShown()) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
