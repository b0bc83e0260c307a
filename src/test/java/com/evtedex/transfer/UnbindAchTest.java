package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.view.input.RoundInput;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.begin.TransferActivity;
import com.evtedex.transfer.activity.unbind.UnBindAchCheckActivity;
import com.evtedex.transfer.activity.unbind.UnBindAchResultActivity;

import localserver.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 36: the linked ACH bank is unlinked from the deposit screen once its account number is typed again. */
@RunWith(RobolectricTestRunner.class)
public class UnbindAchTest extends LoggedInRun {

    private static final String USER = "demo@example.com";

    public UnbindAchTest() {
        super(USER);
    }

    /** The other tests deposit through the linked bank. */
    @After
    public void relink() {
        AppRun.relinkDemoBank();
    }

    @Test
    public void bankUnlinkedWithItsAccountNumber() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        Activity check = openUnbind();

        type(check, user.bankAccount);
        int mark = AppRun.server.requests().size();
        check.findViewById(R.id.btn_submit).performClick();

        Intent next = AppRun.nextStarted(15000);
        assertNotNull("no result page; server saw " + AppRun.requestsSince(mark) + "; shown " + AppRun.shownTexts(), next);
        assertEquals(UnBindAchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, user.achStatus);
    }

    @Test
    public void otherAccountNumberShowsTheRefusalAndKeepsTheBank() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        Activity check = openUnbind();

        type(check, "999999999");
        check.findViewById(R.id.btn_submit).performClick();

        String refusal = "The account number does not match the linked bank account.";
        assertTrue("dialogs: " + AppRun.shownTexts(), AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refusal), 15000));
        assertNull(AppRun.nextStarted(300));
        assertEquals(4, user.achStatus);
    }

    /**
     * Opens the ACH deposit screen as the deposit link does (bbae://transfer/achrequest: the account
     * check, the method list and its ACH entry), then taps its change-bank link.
     */
    private static Activity openUnbind() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("i3", true);
        SchemeDispatcher.sendScheme(RuntimeEnvironment.getApplication(), SchemeDispatcher.TRANSFER_ACH_REQUEST, args);
        Activity request = AppRun.open(AppRun.nextStarted(15000));
        // the account check answers the request screen, as the system hands a result back
        Intent openAccount = AppRun.nextStarted(15000);
        Activity accountCheck = AppRun.open(openAccount);
        AppRun.idleUntil(accountCheck::isFinishing, 5000);
        ShadowActivity checked = shadowOf(accountCheck);
        shadowOf(request).receiveResult(openAccount, checked.getResultCode(), checked.getResultIntent());
        Activity methods = AppRun.open(AppRun.started(TransferActivity.class));
        ViewGroup list = methods.findViewById(R.id.ll_transfer);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 0, 5000));
        assertTrue(AppRun.click(list, methods.getString(R.string.ach_title)));
        Activity amount = AppRun.open(AppRun.started(NewTransferAchAmountActivity.class));
        AppRun.idleUntil(() -> false, 1000);

        amount.findViewById(R.id.ach_changeBank).performClick();
        return AppRun.open(AppRun.started(UnBindAchCheckActivity.class));
    }

    private static void type(Activity check, String number) {
        ((RoundInput) check.findViewById(R.id.input_account_number)).getEditText().setText(number);
    }
}
