package com.evtedex.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.open.activity.risk.InvestRiskResurveyActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 40: the risk survey taken again changes the risk level the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class RiskSurveyTest extends ServerRun {

    @Test
    public void answeredSurveySetsTheNewRiskLevel() throws Exception {
        State.User user = login("demo@example.com");
        Activity survey = openSurvey();
        ViewGroup questions = questions(survey);
        // "More than five years" (third answer), then "Wait and see" (second answer)
        AppRun.pick(questions.getChildAt(0), 2);
        AppRun.pick(questions.getChildAt(1), 1);
        survey.findViewById(R.id.open_invest_preference_next_bt).performClick();

        // the new level is shown before it is saved
        Intent preview = AppRun.nextStarted(15000);
        assertNotNull("no result page; server saw " + AppRun.server.requests(), preview);
        assertEquals("com.telbenex.smart.activity.style.InvestmentStyleSaveActivity", preview.getComponent().getClassName());
        Activity result = AppRun.open(preview);
        TextView level = result.findViewById(com.telbenex.smart.R.id.type_text);
        assertEquals(State.RISK_NAMES[3], level.getText().toString());
        assertEquals(0, user.riskCode);

        result.findViewById(com.telbenex.smart.R.id.smart_style_info_next_bt).performClick();
        assertTrue("not saved; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> user.riskCode == 3, 10000));
        // back to the main screen
        Intent back = AppRun.nextStarted(10000);
        assertNotNull(back);
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", back.getComponent().getClassName());
    }

    @Test
    public void unansweredQuestionIsNamedAndNothingIsSent() throws Exception {
        login("demo@example.com");
        Activity survey = openSurvey();
        ViewGroup questions = questions(survey);
        AppRun.pick(questions.getChildAt(0), 0);
        int mark = AppRun.server.requests().size();
        survey.findViewById(R.id.open_invest_preference_next_bt).performClick();
        String message = SpannableFormatter.formatOne(R.string.select_error, survey,
                ((SelectView) questions.getChildAt(1)).getHintText()).toString();
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().equals(message), 5000));
        assertNull(AppRun.nextStarted(300));
        assertTrue(AppRun.requestsSince(mark).toString(),
                AppRun.requestsSince(mark).stream().noneMatch(r -> r.contains("submitRiskSurvey")));
    }

    @Test
    public void userWithoutDepositCannotTakeTheSurvey() throws Exception {
        login("new@example.com");
        int mark = AppRun.server.requests().size();
        SchemeDispatcher.sendScheme(RuntimeEnvironment.getApplication(), SchemeDispatcher.OPEN_RISK_PREVIEW);
        Activity survey = AppRun.open(AppRun.started(InvestRiskResurveyActivity.class.getName()));
        // the screen closes (telling the user to deposit first) without loading the survey
        assertTrue("the survey stays open; server saw " + AppRun.requestsSince(mark), AppRun.idleUntil(() -> survey.isFinishing(), 10000));
        assertTrue(AppRun.requestsSince(mark).toString(), AppRun.requestsSince(mark).contains("GET api/v2/account/validTag"));
        assertTrue(AppRun.requestsSince(mark).toString(),
                AppRun.requestsSince(mark).stream().noneMatch(r -> r.contains("RiskSurvey")));
    }

    /** Logs the user in; the user has not taken the survey yet. */
    private static State.User login(String email) throws Exception {
        State.User user = AppRun.server.state().findUser(email);
        synchronized (AppRun.server.state()) {
            user.riskSurvey = null;
            user.riskCode = 0;
        }
        assertNotNull("login failed", AppRun.logIn(email, State.DEMO_PASSWORD));
        return user;
    }

    /** Opens the survey as the portfolio pages do (bbae://openaccount/preview). */
    private static Activity openSurvey() throws Exception {
        SchemeDispatcher.sendScheme(RuntimeEnvironment.getApplication(), SchemeDispatcher.OPEN_RISK_PREVIEW);
        return AppRun.open(AppRun.started(InvestRiskResurveyActivity.class.getName()));
    }

    private static ViewGroup questions(Activity survey) throws InterruptedException {
        assertTrue("no questions; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> {
            ViewGroup list = survey.findViewById(R.id.open_invest_preference_linear_container);
            return list != null && list.getChildCount() == State.RISK_QUESTIONS.length;
        }, 15000));
        return survey.findViewById(R.id.open_invest_preference_linear_container);
    }
}
