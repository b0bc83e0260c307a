/*
 * Logs in as the demo user, walks from the Account tab's Deposit entry to the ACH unbind check
 * screen, types an account number and taps submit. The first test types the number stored on the
 * server's user record and expects the result screen and an achStatus of 6. The second test first
 * checks the over-length message, then expects a mismatching number to bring up the refusal
 * dialog, start no screen and leave achStatus at 4. Both tests read the same server record, so the
 * relink after each test restores the link for whichever test runs next.
 */
package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.view.input.RoundInput;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.unbind.UnBindAchCheckActivity;
import com.evtedex.transfer.activity.unbind.UnBindAchResultActivity;

import localserver.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The linked ACH bank is unlinked from the deposit screen once its account number is typed again. */
@RunWith(RobolectricTestRunner.class)
public class UnbindAchTest extends LoggedInRun {

    /**
     * The same address logs in through the superclass constructor and selects the server-side
     * record in each test, so the two uses must match.
     */
    private static final String USER = "demo@example.com";

    public UnbindAchTest() {
        super(USER);
    }

    /** Each test starts with the bank linked, as the server has it. */
    @After
    public void relink() {
        // Runs after every test, including a failing one, because the first test unlinks the bank
        // and JUnit does not fix the order in which tests run.
        AppRun.relinkDemoBank();
    }

    @Test
    public void bankUnlinkedWithItsAccountNumber() throws Exception {
        // The record comes from the server's live state, so the achStatus read at the end shows
        // what the server did with the submit.
        State.User user = AppRun.server.state().findUser(USER);
        Activity check = openUnbind();

        type(check, user.bankAccount);
        // Counting the requests before submit lets the failure message below list only the
        // requests this tap caused.
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.tap(check.findViewById(R.id.btn_submit)));

        Intent next = AppRun.nextStarted(15000);
        assertNotNull("no result page; server saw " + AppRun.requestsSince(mark) + "; shown " + AppRun.shownTexts(), next);
        assertEquals(UnBindAchResultActivity.class.getName(), next.getComponent().getClassName());
        // A successful unlink leaves 6 on the server's record.
        assertEquals(6, user.achStatus);
    }

    @Test
    public void otherAccountNumberShowsTheRefusalAndKeepsTheBank() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        Activity check = openUnbind();
        // an account number is at most 17 digits
        type(check, "123456789012345678");
        // The 18-digit string above is one digit over the limit, so the input field shows this
        // message.
        String tooLong = "Enter no more than 17 characters";
        assertTrue(AppRun.texts(check.findViewById(R.id.input_account_number)).toString(),
                AppRun.idleUntil(() -> AppRun.texts(check.findViewById(R.id.input_account_number)).contains(tooLong), 5000));

        // Nine digits pass the length rule, so this number reaches the server, which compares it
        // with the linked account.
        type(check, "999999999");
        assertTrue(AppRun.tap(check.findViewById(R.id.btn_submit)));

        String refusal = "The account number does not match the linked bank account.";
        assertTrue("dialogs: " + AppRun.shownTexts(), AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refusal), 15000));
        // No screen starting within 300 means the check screen stays open after the refusal.
        assertNull(AppRun.nextStarted(300));
        // The record holds 4, not the 6 that a successful unlink leaves.
        assertEquals(4, user.achStatus);
    }

    /** From the Account tab's Deposit entry: the ACH method, then the ACH deposit screen's change-bank link. */
    private Activity openUnbind() throws Exception {
        Activity methods = AppRun.open(TransferScreens.transfer(AppRun.open(afterLogin), true));
        TransferScreens.method(methods, R.string.ach_title);
        Activity amount = AppRun.open(AppRun.started(NewTransferAchAmountActivity.class));
        // The condition never holds, so this only gives the amount screen the full 1000 of idle
        // time before its change-bank link is tapped.
        AppRun.idleUntil(() -> false, 1000);

        assertTrue(AppRun.tap(amount.findViewById(R.id.ach_changeBank)));
        return AppRun.open(AppRun.started(UnBindAchCheckActivity.class));
    }

    private static void type(Activity check, String number) {
        ((RoundInput) check.findViewById(R.id.input_account_number)).getEditText().setText(number);
    }
}
