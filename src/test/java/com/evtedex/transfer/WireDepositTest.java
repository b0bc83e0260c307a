/*
 * Logs in the demo user, picks Wire on the deposit methods screen and checks the wire guide
 * screen. The guide must show four receiving-bank values, three broker-account values, the
 * reference, the user's name and a fixed address. Tapping copy must put the reference on the
 * clipboard. Choosing e-mail from the download popup must add one mail for the user, which must
 * hold the bank value and the reference. Every expected value is derived from the server's State
 * record, so the screen is checked against the same data the server serves.
 */
package com.evtedex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.TrojanActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Deposit, then Wire, shows where to send a wire (the broker's receiving bank and account,
 * the reference that credits the user's account, the user as sender) and e-mails it to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WireDepositTest extends ServerRun {

    @Test
    public void wireInstructionsShowTheReceivingBankAndAreMailedToTheUser() throws Exception {
        State.User user = AppRun.server.state().findUser("demo@example.com");
        // Counting mails before the flow starts makes the later check count only the mail this
        // flow sends.
        int mails = user.mails.size();
        Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
        Activity methods = AppRun.open(TransferScreens.transfer(main, true));
        TransferScreens.method(methods, R.string.wire_titile);

        Activity guide = AppRun.open(AppRun.started(TrojanActivity.class));
        View root = guide.getWindow().getDecorView();
        // For an account number 123 and a full name "A B", the reference is "FFC 123 A B".
        String reference = "FFC " + user.accountNumber + " " + user.fullName();
        List<String> expected = List.of(State.RECEIVING_BANK[0], State.RECEIVING_BANK[1], State.RECEIVING_BANK[2], State.RECEIVING_BANK[3],
                State.BROKER_ACCOUNT[0], State.BROKER_ACCOUNT[1], State.BROKER_ACCOUNT[2], reference, user.fullName(),
                "350 5th Ave, New York, NY 10118");
        // containsAll checks only that each value is present, not their order; polling covers the
        // time the page takes to load.
        assertTrue("shown: " + AppRun.texts(root), AppRun.idleUntil(() -> AppRun.texts(root).containsAll(expected), 15000));
        // the tab page takes the page once the warning card above it scrolls away: its reference is copied
        assertTrue(AppRun.tapInSight(guide.findViewById(R.id.btn_copy_postscript)));
        ClipboardManager clipboard = (ClipboardManager) guide.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the reference, with nothing added.
        assertEquals(reference, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the download action offers to e-mail the instructions
        assertTrue(AppRun.click(root, guide.getString(R.string.icon_download)));
        // The popup is taken from the application's shadow, because it opens in its own window,
        // outside the guide's view tree.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(options != null && options.isShowing());
        assertTrue(AppRun.click(options.getContentView(), guide.getString(R.string.email)));
        // The fund_fscg text appearing marks the e-mail request as finished, so the mail count is
        // read only after it.
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().contains(guide.getString(R.string.fund_fscg)), 10000));
        assertEquals(mails + 1, user.mails.size());
        State.Mail mail = user.mails.get(0);
        assertEquals(user.email, mail.to);
        assertTrue(mail.body, mail.body.contains(State.RECEIVING_BANK[2]) && mail.body.contains(reference));
    }
}
