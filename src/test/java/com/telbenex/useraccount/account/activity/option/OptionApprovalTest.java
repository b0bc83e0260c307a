package com.telbenex.useraccount.account.activity.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.BbEnv;
import com.telbenex.useraccount.R;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 29: option trading approval. The server's link to the option test (as a banner or push
 * sends it) opens the test; its score decides whether the application can be filed.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionApprovalTest extends LoggedInRun {

    public OptionApprovalTest() {
        super(USER);
    }

    private static final String USER = "demo@example.com";
    private Activity main;

    @Before
    public void openMain() throws Exception {
        main = AppRun.open(afterLogin);
    }

    @Test
    public void passedTestFilesTheApplicationForTheLevel() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        Activity test = openTest(2);
        for (int i = 0; i < State.OPTION_TEST.length; i++) {
            answer(test, i, Integer.parseInt(State.OPTION_TEST[i][1]));
        }
        test.findViewById(R.id.optionTest_next_bt).performClick();

        Activity result = AppRun.open(AppRun.started(OptionResultActivity.class.getName()));
        assertEquals(100, user.optionTestScore);
        assertTrue(((TextView) result.findViewById(R.id.hintText)).getText().toString().contains("100"));
        assertTrue(result.findViewById(R.id.bt_next).isShown());
        result.findViewById(R.id.bt_next).performClick();
        assertTrue("server: " + user.optionStatus, AppRun.idleUntil(() -> user.optionStatus == 1, 10000));
        assertEquals(2, user.optionApplyLevel);
    }

    @Test
    public void failedTestOffersARetestAndFilesNothing() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        int status = user.optionStatus;
        Activity test = openTest(2);
        for (int i = 0; i < State.OPTION_TEST.length; i++) {
            int right = Integer.parseInt(State.OPTION_TEST[i][1]);
            answer(test, i, (right + 1) % (State.OPTION_TEST[i].length - 2));
        }
        test.findViewById(R.id.optionTest_next_bt).performClick();

        Activity result = AppRun.open(AppRun.started(OptionResultActivity.class.getName()));
        assertEquals(0, user.optionTestScore);
        assertTrue(result.findViewById(R.id.bt_reset).isShown());
        assertTrue(!result.findViewById(R.id.bt_next).isShown());
        result.findViewById(R.id.bt_reset).performClick();
        assertEquals(OptionTestActivity.class.getName(), AppRun.started(OptionTestActivity.class.getName()).getComponent().getClassName());
        assertEquals(status, user.optionStatus);
    }

    /** Follows the server's link to the option test for the level; returns the test once its questions show. */
    private Activity openTest(int level) throws Exception {
        BbEnv.getIns().getServerDispatcher().sendServerScheme(main, "bbae://optionOpenTest?openLevel=" + level, 0);
        Activity test = AppRun.open(AppRun.started(OptionTestActivity.class.getName()));
        // the questions show once the server says the level has a test
        assertTrue(AppRun.idleUntil(() -> {
            ViewGroup questions = test.findViewById(R.id.optionTest_lin);
            return questions != null && questions.getChildCount() == State.OPTION_TEST.length;
        }, 10000));
        return test;
    }

    /** Opens the question's picker, turns its wheel to the answer and confirms it. */
    private static void answer(Activity test, int question, int answer) throws InterruptedException {
        ((ViewGroup) test.findViewById(R.id.optionTest_lin)).getChildAt(question).performClick();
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
        picker.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
