/*
 * Drives the account-opening flow under Robolectric against the test server behind AppRun.server,
 * as a logged-in user who has no account yet. Each screen is reached by taking the intent the
 * previous screen started and opening it, so the steps must run in order. Robolectric does not
 * return results between activities here, so results are handed back by hand with receiveResult.
 * The second test also answers the Flutter page's Http method-channel calls, plans a deposit and
 * links a bank through the Plaid web page. It then reads the server-side user fields the flow
 * changed and, because that user object is shared, resets them in a finally block.
 */
package com.evtedex.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.hybridflutter.FlutterPageTest;
import com.evtedex.hybridflutter.HyFlutterActivity;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.begin.PlaidAchActivity;
import com.evtedex.transfer.activity.begin.PlaidAchStarterActivity;
import com.evtedex.view.input.RoundPriceInput;

import io.flutter.plugin.common.MethodChannel;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A user without an account opens one. After the login the main screen sends such a user to
 * the account-opening request, which opens the opening pages (a Flutter page); once they have sent
 * the application, the request offers to plan the first deposit.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest extends LoggedInRun {

    /**
     * The address passed up picks the server user that afterLogin belongs to; both tests rely on
     * that user having no account.
     */
    public OpenAccountTest() {
        super("new@example.com");
    }

    @Test
    public void mainScreenSendsAUserWithoutAccountToTheOpeningPages() throws Exception {
        AppRun.open(afterLogin);
        // The main screen must have started the opening request for this user, and opening that
        // request in turn starts the Flutter host.
        AppRun.open(AppRun.started("com.evtedex.open.activity.OpenRequestActivity"));
        Intent next = AppRun.started("com.evtedex.hybridflutter.HyFlutterActivity");
        // Only the string form of the extras is checked, so open_account may sit in any extra; the
        // message prints all extras when the check fails.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("open_account"));
    }

    @Test
    public void applicationSentForReviewEndsWithTheFirstDepositPlannedAndTheBankToLink() throws Exception {
        // Fetched before the try so the finally block can reset the user even when an early step
        // fails; the assertions read its fields live after each server call.
        State.User user = AppRun.server.state().findUser(this.user);
        try {
            AppRun.open(afterLogin);
            Activity request = AppRun.open(AppRun.started("com.evtedex.open.activity.OpenRequestActivity"));
            // Kept in a variable because receiveResult below must be given the same intent that
            // the request started.
            Intent opening = AppRun.started(HyFlutterActivity.class);
            FragmentActivity pages = AppRun.open(opening);
            // the opening pages send the application, as their Dart side does, and close
            MethodChannel.MethodCallHandler dart = FlutterPageTest.dart(pages);
            String form = "{\"firstName\":\"Nora\",\"lastName\":\"New\",\"birthday\":\"1990-04-02\",\"idNumber\":\"123456789\"}";
            // Preview comes before confirm, with the same JSON body both times, and every answer
            // must contain Success or the loop fails at that step.
            for (String step : new String[] {"previewApplication", "confirmApplication"}) {
                Map<String, Object> call = new HashMap<>();
                call.put("url", "api/v2/account/" + step);
                call.put("method", "POST");
                call.put("headers", Collections.singletonMap("Content-Type", "application/json"));
                call.put("body", form);
                // Calls the handler on the Http method as the Dart side would, with url, method,
                // headers and body keys; the Answer's value holds the reply.
                FlutterPageTest.Answer answer = FlutterPageTest.call(dart, "Http", call);
                assertTrue(String.valueOf(answer.value), String.valueOf(answer.value).contains("Success"));
            }
            // Confirming must move the stored status to 1; the finally block puts it back to 0.
            assertEquals(1, user.accountStatus);
            pages.finish();
            // RESULT_OK is delivered by hand to the request, which then has to start the
            // deposit-plan screen.
            shadowOf(request).receiveResult(opening, Activity.RESULT_OK, null);

            // while the application waits for review, the first deposit is planned
            Activity plan = AppRun.open(AppRun.started(TrojanActivity.class));
            // The amount field's label must be the plan-deposit text, which shows this
            // TrojanActivity is the plan screen.
            assertTrue(AppRun.texts(plan.findViewById(R.id.input_amount)).contains(plan.getString(R.string.plan_deposit_amount)));
            ((RoundPriceInput) plan.findViewById(R.id.input_amount)).getEditText().setText("500");
            assertTrue(AppRun.tap(plan.findViewById(R.id.check_box_agree).findViewById(R.id.checkbox)));
            assertTrue(AppRun.tap(plan.findViewById(R.id.btn_confirm)));
            // then the bank it comes from is linked, by Plaid
            Intent linking = AppRun.started(PlaidAchStarterActivity.class);
            // compareTo is used because BigDecimal equals also compares scale; a stored 500.00
            // must match the typed 500 in value.
            assertEquals(0, new BigDecimal("500.00").compareTo(user.plannedDeposit));
            Activity starter = AppRun.open(linking);
            assertTrue(AppRun.tap(starter.findViewById(R.id.button_connect)));
            Intent linkPage = AppRun.started(PlaidAchActivity.class);
            Activity link = AppRun.open(linkPage);
            // The WebView is picked from the views the link page shows, and get() throws if the
            // page shows none.
            WebView web = (WebView) AppRun.shownViews(link.getWindow().getDecorView()).stream().filter(WebView.class::isInstance).findFirst().get();
            // The loaded URL must end with the link token the server issued to this user.
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("token=" + user.plaidLinkToken));
            // the link page, as Plaid's does, names the account picked with the public token issued for the link token
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "plaidlink://connected?public_token=" + user.plaidPublicToken
                    + "&account_id=acc-1&account_mask=6789&account_name=Checking&account_type=depository&account_subtype=checking"
                    + "&institution_id=ins_109508&institution_name=First%20Platypus%20Bank"));
            // The link page's own result code and intent go back to the starter, which must then
            // finish within ten seconds.
            shadowOf(starter).receiveResult(linkPage, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
            assertTrue(AppRun.idleUntil(starter::isFinishing, 10000));
            // The starter's result is then passed on to the plan screen, which should open the
            // common result page checked next.
            shadowOf(plan).receiveResult(linking, shadowOf(starter).getResultCode(), shadowOf(starter).getResultIntent());
            // the bank is linked, and the plan, the account still under review, says the deposit is made once it opens
            View submitted = AppRun.open(AppRun.started(CommonResultActivity.class)).getWindow().getDecorView();
            assertTrue("shown: " + AppRun.texts(submitted), AppRun.texts(submitted).contains(plan.getString(R.string.onboarding_deposit_submit)));
            assertEquals(4, user.achStatus);
            assertEquals("First Platypus Bank", user.bankName);
            // The routing number must be the value State.PLAID_ROUTING keeps for the picked
            // institution id.
            assertEquals(State.PLAID_ROUTING.get("ins_109508"), user.routingNumber);
        } finally {
            // Resets under the state's monitor, as the survey tests' login does, so the shared
            // user is left with no account, plan or bank.
            synchronized (AppRun.server.state()) {
                user.accountStatus = 0;
                user.plannedDeposit = null;
                user.openForm.clear();
                user.firstName = user.lastName = user.accountNumber = null;
                user.achStatus = 1;
                user.bankName = user.bankAccount = user.routingNumber = user.bankAccountType = null;
            }
        }
    }
}
