package com.evtedex.transfer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtedex.anno.AppRun;

import org.robolectric.shadows.ShadowActivity;

/** The transfer screens as the main screen's Account tab opens them, and the code check before a withdrawal. */
final class TransferScreens {

    /** Taps the main screen's Account tab, then its entry with the title; returns the screen the entry opens. */
    static Intent tap(Activity main, int title) throws InterruptedException {
        AppRun.tapAccountEntry(main, main.getString(title));
        return AppRun.nextScreen(15000);
    }

    /**
     * Taps Deposit or Withdraw: the request screen starts the account check, whose result the
     * system hands back to it; returns the screen it opens then.
     */
    static Intent transfer(Activity main, boolean deposit) throws Exception {
        Intent requestIntent = tap(main, deposit ? R.string.js_inMoney : R.string.Withdraw);
        Activity request = AppRun.open(requestIntent);
        Intent openAccount = AppRun.nextScreen(15000);
        Activity check = AppRun.open(openAccount);
        AppRun.idleUntil(check::isFinishing, 5000);
        ShadowActivity checked = shadowOf(check);
        shadowOf(request).receiveResult(openAccount, checked.getResultCode(), checked.getResultIntent());
        return AppRun.nextScreen(15000);
    }

    /** On the deposit or withdrawal methods screen, taps the method with the title. */
    static void method(Activity methods, int title) throws InterruptedException {
        ViewGroup list = methods.findViewById(R.id.ll_transfer);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 0, 5000));
        assertTrue(AppRun.click(list, methods.getString(title)));
    }

    /** On the phone-code check before a withdrawal: types the code the local server accepts and taps Verify. */
    static void enterCode(Activity verify) throws InterruptedException {
        View root = verify.getWindow().getDecorView();
        assertTrue(AppRun.idleUntil(() -> editText(root) != null, 5000));
        editText(root).setText("123456");
        assertTrue(AppRun.click(root, verify.getString(R.string.str_verify)));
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

    private TransferScreens() {
    }
}
