package com.evtedex.anno;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.evtedex.commonlib.view.AgreementWebView;
import com.telbenex.useraccount.activity.UpdateUserAgreementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: when the server asks for a new user agreement, the main screen opens it and agreeing is recorded by the server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserAgreementTest extends ServerRun {

    @After
    public void noAgreementPending() {
        AppRun.server.state().findUser("demo@example.com").pendingAgreement = null;
    }

    @Test
    public void pendingAgreementIsShownAndAgreeingSignsIt() throws Exception {
        localserver.State.User demo = AppRun.server.state().findUser("demo@example.com");
        demo.pendingAgreement = "7";
        AppRun.open(AppRun.logIn("demo@example.com", localserver.State.DEMO_PASSWORD));
        Activity update = AppRun.open(AppRun.started(UpdateUserAgreementActivity.class));
        String agree = update.getString(com.evtedex.commonlib.R.string.userset_agree_version);
        assertTrue("the agreement is not shown: " + AppRun.shownTexts(),
                AppRun.idleUntil(() -> AppRun.shownTexts().contains(agree), 15000));
        // the page the server names, on the server's host
        String page = shadowOf(shown(AgreementWebView.class)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(AppRun.server.baseUrl() + "m/protocol/agreement.html"));
        clickInAnyWindow(agree);
        assertTrue("no signature dialog is shown: " + AppRun.shownTexts(),
                AppRun.idleUntil(() -> signButton() != null, 10000));
        assertTrue(AppRun.tap(signButton()));
        assertTrue("the server did not record the signature; server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> demo.pendingAgreement == null, 15000));
        assertTrue("the agreement screen stays open", AppRun.idleUntil(update::isFinishing, 10000));
        assertNull(demo.pendingAgreement);
    }

    private static void clickInAnyWindow(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (AppRun.click(root, text)) {
                return;
            }
        }
        throw new AssertionError("nothing shown reads " + text);
    }

    /** The shown view of the type, in any window. */
    private static <T extends View> T shown(Class<T> type) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            T found = find(root, type);
            if (found != null) return found;
        }
        throw new AssertionError("nothing shown is a " + type.getSimpleName());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (!view.isShown()) return null;
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The confirm button of the shown signature dialog; null while none shows. */
    private static View signButton() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && root.findViewById(com.evtedex.commonlib.R.id.dialog_image) != null) {
                return root.findViewById(com.evtedex.commonlib.R.id.positiveButton);
            }
        }
        return null;
    }
}
