/*
 * Drives the risk survey screen, reached from the Advisor tab, against the test server, and checks
 * both what it shows and which requests it sends. The login helper first clears the user's stored
 * survey and risk code under the state's lock, so every test starts with an untaken survey.
 * openSurvey then waits for the Advisor header's entry and opens the survey. questions waits until
 * one row per State.RISK_QUESTIONS entry is shown. Requests are checked by noting the size of
 * AppRun.server.requests() before an action and reading only those sent after that mark.
 */
package com.evtedex.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.open.activity.risk.InvestRiskResurveyActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The risk survey taken again changes the risk level the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class RiskSurveyTest extends ServerRun {

    @Test
    public void answeredSurveySetsTheNewRiskLevel() throws Exception {
        State.User user = AppRun.server.state().findUser("demo@example.com");
        Activity survey = openSurvey(login("demo@example.com"));
        ViewGroup questions = questions(survey);
        // "More than five years" (third answer), then "Wait and see" (second answer)
        AppRun.pick(questions.getChildAt(0), 2);
        // Only the first two rows are answered here, and these two answers must lead to level 3.
        AppRun.pick(questions.getChildAt(1), 1);
        assertTrue(AppRun.tap(survey.findViewById(R.id.open_invest_preference_next_bt)));

        // the new level is shown before it is saved
        Intent preview = AppRun.nextScreen(15000);
        assertNotNull("no result page; server saw " + AppRun.server.requests(), preview);
        // The preview belongs to another module, so it is matched by class name and its ids come
        // from that module's R.
        assertEquals("com.telbenex.smart.activity.style.InvestmentStyleSaveActivity", preview.getComponent().getClassName());
        Activity result = AppRun.open(preview);
        TextView level = result.findViewById(com.telbenex.smart.R.id.type_text);
        // The shown name is RISK_NAMES at index 3, the code the save must store; riskCode still 0
        // proves the preview alone saves nothing.
        assertEquals(State.RISK_NAMES[3], level.getText().toString());
        assertEquals(0, user.riskCode);

        assertTrue(AppRun.tap(result.findViewById(com.telbenex.smart.R.id.smart_style_info_next_bt)));
        // Polls the live user object for up to ten seconds until the server has stored code 3.
        assertTrue("not saved; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> user.riskCode == 3, 10000));
        // back to the main screen
        Intent back = AppRun.nextScreen(10000);
        assertNotNull(back);
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", back.getComponent().getClassName());
    }

    @Test
    public void unansweredQuestionIsNamedAndNothingIsSent() throws Exception {
        Activity survey = openSurvey(login("demo@example.com"));
        ViewGroup questions = questions(survey);
        // Only the first question is answered, leaving the second one unanswered for the error.
        AppRun.pick(questions.getChildAt(0), 0);
        // Requests sent before the tap are left out of the check at the end.
        int mark = AppRun.server.requests().size();
        assertTrue(AppRun.tap(survey.findViewById(R.id.open_invest_preference_next_bt)));
        // The expected toast is built from the same format string and the second row's hint text,
        // so it must name exactly the unanswered question.
        String message = SpannableFormatter.formatOne(R.string.select_error, survey,
                ((SelectView) questions.getChildAt(1)).getHintText()).toString();
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().equals(message), 5000));
        // No screen may start within 300 ms; null means none did.
        assertNull(AppRun.nextScreen(300));
        assertTrue(AppRun.requestsSince(mark).toString(),
                AppRun.requestsSince(mark).stream().noneMatch(r -> r.contains("submitRiskSurvey")));
    }

    @Test
    public void userWithoutDepositCannotTakeTheSurvey() throws Exception {
        Activity main = login("unfunded@example.com");
        int mark = AppRun.server.requests().size();
        Activity survey = openSurvey(main);
        // the screen closes (telling the user to deposit first) without loading the survey
        assertTrue("the survey stays open; server saw " + AppRun.requestsSince(mark), AppRun.idleUntil(() -> survey.isFinishing(), 10000));
        // The unfunded user's screen must ask validTag, and none of its requests may name
        // RiskSurvey.
        assertTrue(AppRun.requestsSince(mark).toString(), AppRun.requestsSince(mark).contains("GET api/v2/account/validTag"));
        assertTrue(AppRun.requestsSince(mark).toString(),
                AppRun.requestsSince(mark).stream().noneMatch(r -> r.contains("RiskSurvey")));
    }

    /** Logs the user in; the user has not taken the survey yet. Returns the main screen. */
    private static Activity login(String email) throws Exception {
        State.User user = AppRun.server.state().findUser(email);
        synchronized (AppRun.server.state()) {
            // With no survey and code 0, the Advisor header shows the start entry that openSurvey
            // looks for.
            user.riskSurvey = null;
            user.riskCode = 0;
        }
        Intent main = AppRun.logIn(email, State.DEMO_PASSWORD);
        // logIn yields null when the login fails.
        assertNotNull("login failed", main);
        return AppRun.open(main);
    }

    /** Opens the survey as the user does: the investment-style row of the main screen's Advisor tab. */
    private static Activity openSurvey(Activity main) throws Exception {
        // Taps the tab by its label text, then waits up to 15 seconds because the header fills in
        // only after loading.
        assertTrue(AppRun.click(main.getWindow().getDecorView(), main.getString(com.evtedex.anno.R.string.nav_advisor)));
        // with no style taken yet, the header offers its survey entry
        View screen = main.getWindow().getDecorView();
        String style = main.getString(com.telbenex.smart.R.string.status_start_investing);
        assertTrue("no investment-style row: " + AppRun.texts(screen), AppRun.idleUntil(() -> AppRun.texts(screen).contains(style), 15000));
        assertTrue(AppRun.click(screen, style));
        // Clicking the row must have started the survey activity, which is then opened.
        return AppRun.open(AppRun.started(InvestRiskResurveyActivity.class.getName()));
    }

    private static ViewGroup questions(Activity survey) throws InterruptedException {
        assertTrue("no questions; server saw " + AppRun.server.requests(), AppRun.idleUntil(() -> {
            ViewGroup list = survey.findViewById(R.id.open_invest_preference_linear_container);
            // Ready only when the list holds one child per server question, so a half-built list
            // is never returned.
            return list != null && list.getChildCount() == State.RISK_QUESTIONS.length;
        }, 15000));
        // Looked up again because the list found inside the lambda cannot be returned from it.
        return survey.findViewById(R.id.open_invest_preference_linear_container);
    }
}
