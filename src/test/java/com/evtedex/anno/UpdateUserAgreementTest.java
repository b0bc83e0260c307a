package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.RadioButton;

import com.evtedex.commonlib.FgContainerActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.view.AgreementWebView;
import com.evtedex.open.activity.NonProfessionalAgreementActivity;
import com.telbenex.useraccount.activity.UpdateUserAgreementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When the server asks for a new user agreement, the main screen opens it and agreeing is
 * recorded by the server; with it the server may ask for the market-data subscriber status.
 */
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

    /**
     * The agreement comes with the question of the market-data subscriber status: the user
     * stays non-professional, reads the declaration the server holds and signs its agreement.
     */
    @Test
    public void subscriberStatusAskedWithTheAgreementIsSignedNonProfessional() throws Exception {
        localserver.State.User user = AppRun.server.state().findUser("subscriber@example.com");
        AppRun.open(AppRun.logIn(user.email, localserver.State.DEMO_PASSWORD));
        Activity update = AppRun.open(AppRun.started(UpdateUserAgreementActivity.class));
        String agree = update.getString(com.evtedex.commonlib.R.string.userset_agree_version);
        assertTrue("the agreement is not shown: " + AppRun.shownTexts(),
                AppRun.idleUntil(() -> AppRun.shownTexts().contains(agree), 15000));
        clickInAnyWindow(agree);

        Activity level = AppRun.open(AppRun.started(TrojanActivity.class));
        assertTrue("the agreement stays on screen: " + AppRun.shownTexts(),
                AppRun.idleUntil(() -> !AppRun.shownTexts().contains(agree), 10000));
        assertTrue(((RadioButton) level.findViewById(com.telbenex.useraccount.R.id.rb_level_no)).isChecked());
        assertTrue(AppRun.tap(level.findViewById(com.telbenex.useraccount.R.id.btn_next_fr_identity_level)));
        Activity declaration = AppRun.open(AppRun.started(FgContainerActivity.class));
        View fields = declaration.findViewById(com.telbenex.useraccount.R.id.container);
        assertTrue("shown: " + AppRun.texts(fields), AppRun.idleUntil(() -> AppRun.texts(fields).containsAll(java.util.Arrays.asList(
                user.fullName() + ".\n350 5th Ave, New York, NY 10118, USA", user.employmentStatus, user.employer, user.position, user.businessNature)), 15000));
        assertTrue(AppRun.tap(declaration.findViewById(com.telbenex.useraccount.R.id.btn_next_fr_non_pro)));

        Activity agreement = AppRun.open(AppRun.started(NonProfessionalAgreementActivity.class));
        View sign = agreement.findViewById(com.evtedex.commonlib.R.id.login_button);
        assertTrue(AppRun.idleUntil(() -> AppRun.tap(sign) && signButton() != null, 15000));
        // the signature the server holds fills the dialog, whose button then signs
        assertTrue("no signature is shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> signButton().hasOnClickListeners(), 10000));
        assertTrue(AppRun.tap(signButton()));
        assertTrue("the server did not record the signature; server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> user.pendingAgreement == null, 15000));
        assertEquals(Integer.valueOf(0), user.professional);
        AppRun.started("com.evtedex.newstyle.anno.activity.MainActivity");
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
