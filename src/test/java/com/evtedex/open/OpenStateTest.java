package com.evtedex.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.open.activity.OpenSelectCountryActivity;
import com.evtedex.open.activity.OpenSelectServiceActivity;
import com.evtedex.open.activity.alert.MessageAlertActivity;
import com.evtedex.open.activity.alert.OpenAlertActivity;
import com.evtedex.open.activity.alert.OpenStateActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 42: the account-opening state page and the alerts the opening and transfer steps end in. */
@RunWith(RobolectricTestRunner.class)
public class OpenStateTest extends LoggedInRun {

    public OpenStateTest() {
        super("new@example.com");
    }

    @Test
    public void countryTheServerDoesNotServeEndsInTheAlert() throws Exception {
        Activity service = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OpenSelectServiceActivity.class));
        service.findViewById(R.id.open_select_service_next_bt).performClick();
        Activity country = AppRun.open(AppRun.started(OpenSelectCountryActivity.class));
        // a Canadian living in Canada
        AppRun.pick(country.findViewById(R.id.open_select_nationality_select_view), "Canada");
        AppRun.pick(country.findViewById(R.id.open_select_live_country_select_view), "Canada");
        country.findViewById(R.id.open_select_nationality_next_bt).performClick();

        Activity alert = AppRun.open(AppRun.started(OpenAlertActivity.class));
        assertTrue(AppRun.texts(alert.getWindow().getDecorView()).contains(alert.getString(R.string.open_type_not_support)));
        alert.findViewById(R.id.open_alert_bt).performClick();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void submittedApplicationShowsTheWaitingStateAndLeadsHome() throws Exception {
        // as the document step opens it once the application is submitted
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenStateActivity.class);
        intent.putExtra("OPEN_STATE", 1);
        intent.putExtra("INTENT_OPEN_STATE_CLOSE_TO_MAIN", true);
        Activity state = AppRun.open(intent);
        assertEquals(View.VISIBLE, state.findViewById(R.id.open_state_wait).getVisibility());
        // back does not return into the finished steps but goes to the main screen
        state.onBackPressed();
        Intent next = AppRun.nextStarted(5000);
        assertNotNull(next);
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void wireOutResultAlertLeadsBackToTheTransferPages() throws Exception {
        // as the wire-out preview sends it once the request is taken
        Bundle args = new Bundle();
        args.putInt("status", 1);
        SchemeDispatcher.sendScheme(RuntimeEnvironment.getApplication(), SchemeDispatcher.OPEN_ALERT, args);
        Activity alert = AppRun.open(AppRun.started(MessageAlertActivity.class));
        assertTrue(AppRun.texts(alert.getWindow().getDecorView()).contains(alert.getString(R.string.wire_out_title)));
        AppRun.click(alert.getWindow().getDecorView(), alert.getString(R.string.i_know));
        Intent next = AppRun.nextStarted(5000);
        assertNotNull(next);
        assertEquals("com.evtedex.transfer.activity.begin.AchRequestInfoActivity", next.getComponent().getClassName());
        assertTrue(alert.isFinishing());
    }
}
