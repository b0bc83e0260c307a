package com.telbenex.useraccount.account.activity.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.view.openaccount.StringSelectNewWindow;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.evtedex.commonlib.view.sign.ImageViewDialog;
import com.evtedex.validator.account.WithOptionService;
import com.telbenex.useraccount.R;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Option trading approval. A refused application is filed again from the account tab
 * through the option introduction and the questionnaire; a user below level 2 goes on through the
 * option test, which files the level once it is passed and the options agreement is signed.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionApprovalTest extends ServerRun {

    @Test
    public void refusedUpgradeIsFiledAgainFromTheAccountTabThroughTheQuestionnaire() throws Exception {
        State.User user = AppRun.server.state().findUser("margin@example.com");
        // the back office holds the user at level 2 and refused the last application: no screen of the app can
        int approved = user.optionLevel;
        user.optionLevel = 2;
        user.optionStatus = 3;
        user.optionRefusal = "Your options experience is not enough for level 3.";
        try {
            Activity application = applyAgain(user);
            ViewGroup questions = application.findViewById(R.id.ll_question_container);
            // level 3, the one above the user's: it takes speculation as the objective
            pickOnWheel(questions.getChildAt(0), 1);
            pickOnWheel(questions.getChildAt(1), 2);
            assertTrue(AppRun.tapInSight(application.findViewById(R.id.next_button)));
            String speculation = String.format(application.getString(R.string.open_option_requires_speculation), 3);
            assertTrue("shown: " + AppRun.texts(questions), AppRun.texts(questions).contains(speculation));
            pickOnWheel(questions.getChildAt(0), 0);
            assertTrue(AppRun.tapInSight(application.findViewById(R.id.next_button)));

            AppRun.started(OptionOpenResultActivity.class);
            assertEquals(1, user.optionStatus);
            assertEquals(3, user.optionApplyLevel);
        } finally {
            user.optionLevel = approved;
            user.optionStatus = -1;
            user.optionApplyLevel = 0;
            user.optionRefusal = null;
        }
    }

    @Test
    public void firstLevelAppliedForGoesThroughTheOptionTestWhichOffersARetestWhenFailedAndFilesTheLevelWhenPassed() throws Exception {
        State.User user = AppRun.server.state().findUser("demo@example.com");
        // a user below level 2 whose upgrade the back office refused
        user.optionLevel = 1;
        user.optionStatus = 3;
        user.optionRefusal = "Please pass the option test first.";
        try {
            Activity application = applyAgain(user);
            ViewGroup questions = application.findViewById(R.id.ll_question_container);
            // level 2, the one offered, takes any answers
            pickOnWheel(questions.getChildAt(0), 0);
            pickOnWheel(questions.getChildAt(1), 0);
            assertTrue(AppRun.tapInSight(application.findViewById(R.id.next_button)));
            Activity test = showsQuestions(AppRun.open(AppRun.started(OptionTestActivity.class)));
            for (int i = 0; i < State.OPTION_TEST.length; i++) {
                int right = Integer.parseInt(State.OPTION_TEST[i][1]);
                answer(test, i, (right + 1) % (State.OPTION_TEST[i].length - 2));
            }
            assertTrue(AppRun.tapInSight(test.findViewById(R.id.optionTest_next_bt)));
            Activity failed = AppRun.open(AppRun.started(OptionResultActivity.class.getName()));
            assertEquals(0, user.optionTestScore);
            assertTrue(failed.findViewById(R.id.bt_reset).isShown());
            assertTrue(!failed.findViewById(R.id.bt_next).isShown());
            assertEquals(0, user.optionApplyLevel);

            assertTrue(AppRun.tapInSight(failed.findViewById(R.id.bt_reset)));
            Activity retest = showsQuestions(AppRun.open(AppRun.started(OptionTestActivity.class)));
            for (int i = 0; i < State.OPTION_TEST.length; i++) {
                answer(retest, i, Integer.parseInt(State.OPTION_TEST[i][1]));
            }
            assertTrue(AppRun.tapInSight(retest.findViewById(R.id.optionTest_next_bt)));
            Activity passed = AppRun.open(AppRun.started(OptionResultActivity.class.getName()));
            assertEquals(100, user.optionTestScore);
            assertTrue(((TextView) passed.findViewById(R.id.hintText)).getText().toString().contains("100"));
            assertTrue(AppRun.tapInSight(passed.findViewById(R.id.bt_next)));
            // an account with options reads the disclosure and accepts the agreements
            Activity disclosure = AppRun.open(AppRun.started(OptionDisclosureActivity.class));
            assertTrue(AppRun.tapInSight(disclosure.findViewById(R.id.next_button)));
            Intent agreements = AppRun.started(TrojanActivity.class);
            Activity agreement = AppRun.open(agreements);
            // the server's agreements of an options account: one to sign, one to read
            View list = agreement.findViewById(R.id.list_agreement);
            assertTrue("shown: " + AppRun.texts(list), AppRun.idleUntil(() -> AppRun.texts(list).equals(
                    Arrays.asList("Options Agreement", "Characteristics and Risks of Standardized Options")), 10000));
            assertTrue(AppRun.tapInSight(agreement.findViewById(R.id.layout_tips)));
            assertTrue(AppRun.tapInSight(agreement.findViewById(R.id.next_button)));
            // the agreement to sign asks for the signature on file, which the user confirms
            assertTrue("no signature to confirm", AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ImageViewDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 10000));
            assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().findViewById(com.evtedex.commonlib.R.id.positiveButton)));
            assertTrue("the agreements stay open", AppRun.idleUntil(agreement::isFinishing, 10000));
            assertEquals(Arrays.asList("options_agreement"), user.signedAgreements);
            shadowOf(disclosure).receiveResult(agreements, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
            assertTrue("server: " + user.optionStatus, AppRun.idleUntil(() -> user.optionStatus == 1, 10000));
            assertEquals(2, user.optionApplyLevel);
        } finally {
            user.optionLevel = 0;
            user.optionStatus = -1;
            user.optionApplyLevel = 0;
            user.optionRefusal = null;
            user.signedAgreements.clear();
        }
    }

    @Test
    public void refusedApplicationsMessageIgnoredOnTheAccountTabStaysHiddenAtTheNextLogin() throws Exception {
        State.User user = AppRun.server.state().findUser("margin@example.com");
        user.optionStatus = 3;
        user.optionRefusal = "Your options experience is not enough for level 4.";
        try {
            Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
            // the account tab's message on the refusal, with its "view" action, and its Ignore
            String message = main.getString(R.string.option_upgrade_fail) + " " + main.getString(R.string.pub_str_view);
            // the tab asks for the account as it shows: Ignore is tapped once that answer is in (one that came after
            // it would bring the message back), as a user reads the tab first
            View tab = main.getWindow().getDecorView();
            Object cached = AccountManager.getIns().getUserInfo();
            assertTrue(AppRun.click(tab, main.getString(com.evtedex.anno.R.string.nav_account)));
            assertTrue(AppRun.idleUntil(() -> AccountManager.getIns().getUserInfo() != cached, 10000));
            String ignore = main.getString(R.string.text_ignore);
            assertTrue(AppRun.idleUntil(() -> AppRun.scrollTo(tab, ignore) != null && AppRun.click(tab, ignore), 15000));
            assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> !AppRun.shownTexts().contains(message), 10000));
            assertTrue(user.optionRefusalDismissed);

            // the account tab of the next login, once it shows the account, leaves the message out
            AppRun.logOut(main);
            Activity again = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
            View screen = again.getWindow().getDecorView();
            assertTrue(AppRun.click(screen, again.getString(com.evtedex.anno.R.string.nav_account)));
            assertTrue("shown: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.texts(screen).contains(user.fullName()), 15000));
            assertTrue("shown: " + AppRun.texts(screen), !AppRun.texts(screen).contains(message));
        } finally {
            user.optionStatus = -1;
            user.optionRefusal = null;
            user.optionRefusalDismissed = false;
        }
    }

    /** While a user's option application waits for its review, the options check sends the user to the main screen's Account tab. */
    @Test
    public void optionCheckWhileTheApplicationIsReviewedOpensTheAccountTab() throws Exception {
        State.User user = AppRun.server.state().findUser("demo@example.com");
        user.optionStatus = 1;
        try {
            FragmentActivity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
            assertFalse(new WithOptionService(main).validate());
            assertEquals("OPEN_MAIN_LEFT", AppRun.started(main.getClass()).getStringExtra("OPEN_MAIN"));
        } finally {
            user.optionStatus = -1;
        }
    }

    @Test
    public void anAnswerPickerSetToAnAnswerItDoesNotListKeepsItsChoice() throws Exception {
        Activity main = AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        ArrayList<SelectModel> answers = new ArrayList<>(Arrays.asList(new SelectModel("Growth", 1), new SelectModel("Speculation", 2)));
        SelectModel[] confirmed = new SelectModel[1];
        StringSelectNewWindow picker = new StringSelectNewWindow(main, answers, (index, answer) -> confirmed[0] = answer);
        picker.showAtLocation(main.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        picker.setSelect(new SelectModel("Income", 3));
        assertTrue(AppRun.tap(picker.getContentView().findViewById(R.id.ok)));
        assertEquals(answers.get(0), confirmed[0]);
    }

    /** Logs the user in and files the refused application again from the account tab; returns the application screen with its questions. */
    private static Activity applyAgain(State.User user) throws Exception {
        Activity main = AppRun.open(AppRun.logIn(user.email, State.DEMO_PASSWORD));
        // the account tab's message on the refusal, with its "view" action
        AppRun.tapAccountEntry(main, main.getString(R.string.option_upgrade_fail) + " " + main.getString(R.string.pub_str_view));
        String retry = main.getString(R.string.text_retry_commit);
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() -> AppRun.shownTexts().stream().anyMatch(t -> t.contains(user.optionRefusal))
                && clickInAWindow(retry), 10000));
        Activity intro = AppRun.open(resolved(AppRun.nextScreen(15000)));
        assertEquals(OptionIntroductionActivity.class, intro.getClass());
        assertTrue(AppRun.click(intro.getWindow().getDecorView(), "Apply"));

        Activity application = AppRun.open(AppRun.started(OptionApplicationActivity.class));
        ViewGroup questions = application.findViewById(R.id.ll_question_container);
        assertTrue("no questions; server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> questions.getChildCount() == State.OPTION_QUESTIONNAIRE.length, 10000));
        return application;
    }

    /** Waits for the test's questions, shown once the server says the level has a test. */
    private static Activity showsQuestions(Activity test) throws InterruptedException {
        assertTrue(AppRun.idleUntil(() -> {
            ViewGroup questions = test.findViewById(R.id.optionTest_lin);
            return questions != null && questions.getChildCount() == State.OPTION_TEST.length;
        }, 10000));
        return test;
    }

    private static void answer(Activity test, int question, int answer) throws InterruptedException {
        pickOnWheel(((ViewGroup) test.findViewById(R.id.optionTest_lin)).getChildAt(question), answer);
    }

    /** Taps the field, turns the wheel of the picker it opens to the answer and confirms it. */
    private static void pickOnWheel(View field, int answer) throws InterruptedException {
        assertTrue(AppRun.tapInSight(field));
        shadowOf(Looper.getMainLooper()).idle();
        View picker = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && root.findViewById(R.id.wheelview) != null) picker = root;
        }
        assertNotNull("no answer picker shows", picker);
        ScrollView wheel = picker.findViewById(R.id.wheelview);
        View firstAnswer = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0);
        assertTrue(AppRun.idleUntil(() -> firstAnswer.getHeight() > 0, 5000));
        wheel.scrollTo(0, answer * firstAnswer.getHeight());
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRun.idleUntil(() -> false, 300);
        assertTrue(AppRun.tap(picker.findViewById(R.id.ok)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the text in the first window that shows it. */
    private static boolean clickInAWindow(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && AppRun.click(root, text)) return true;
        }
        return false;
    }

    /** The link intent with the screen that the manifest's intent filters give it, as the system resolves it. */
    private static Intent resolved(Intent link) {
        assertNotNull("nothing was opened", link);
        if (link.getComponent() == null) {
            android.content.pm.ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
            link.setComponent(new android.content.ComponentName(screen.packageName, screen.name));
        }
        return link;
    }
}
