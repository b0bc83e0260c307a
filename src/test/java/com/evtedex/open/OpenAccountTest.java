package com.evtedex.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.open.activity.OpenSSNInfoActivity;
import com.evtedex.open.activity.OpenSelectCountryActivity;
import com.evtedex.open.activity.OpenSelectServiceActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 38: a user without an account opens one. The account-opening request sends the user to the
 * opening pages; the native steps (service, country, identity) check the answers with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest extends LoggedInRun {

    private static final String USER = "new@example.com";

    public OpenAccountTest() {
        super(USER);
    }

    @Test
    public void openRequestSendsAUserWithoutAccountToTheOpeningPages() throws Exception {
        SchemeDispatcher.sendScheme(RuntimeEnvironment.getApplication(), SchemeDispatcher.OPEN_REQUEST);
        AppRun.open(AppRun.started("com.evtedex.open.activity.OpenRequestActivity"));
        Intent next = AppRun.started("com.evtedex.hybridflutter.HyFlutterActivity");
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("open_account"));
    }

    @Test
    public void countryAndIdentityStepsAreCheckedByTheServer() throws Exception {
        Activity identity = identityStep();
        type(identity, R.id.open_ssn_base_info_first_name_edit, "Sam");
        type(identity, R.id.open_ssn_base_info_last_name_edit, "Newman");
        type(identity, R.id.open_ssn_base_info_ssn_edit, "123-45-6789");
        pick(identity, R.id.open_ssn_base_info_sex_select, R.id.ok);
        pick(identity, R.id.open_ssn_base_info_birthday_select, R.id.usdate_ok);
        pick(identity, R.id.open_ssn_base_info_country_select, R.id.ok);
        int mark = AppRun.server.requests().size();
        identity.findViewById(R.id.open_ssn_base_info_next_bt).performClick();
        Intent next = AppRun.nextStarted(15000);
        assertNotNull("the identity step went nowhere; server saw " + AppRun.requestsSince(mark), next);
        assertTrue(AppRun.requestsSince(mark).toString(), AppRun.requestsSince(mark).contains("POST api/v2/account/checkIdCard"));
        // a US citizen goes on to the home address
        assertEquals("com.evtedex.open.activity.address.LiveAddressSearchActivity", next.getComponent().getClassName());
    }

    @Test
    public void anEmptyNameShowsItsMessage() throws Exception {
        Activity identity = identityStep();
        // the step shows what the user entered before; the user clears the first name
        type(identity, R.id.open_ssn_base_info_first_name_edit, "");
        int mark = AppRun.server.requests().size();
        identity.findViewById(R.id.open_ssn_base_info_next_bt).performClick();
        HintEditText first = identity.findViewById(R.id.open_ssn_base_info_first_name_edit);
        String message = identity.getString(R.string.open_check_input_error).replace("$", first.getHinText());
        assertTrue(message + " not in " + AppRun.texts(first), AppRun.idleUntil(() -> AppRun.texts(first).contains(message), 5000));
        assertNull(AppRun.nextStarted(300));
        assertTrue(AppRun.requestsSince(mark).toString(), !AppRun.requestsSince(mark).contains("POST api/v2/account/checkIdCard"));
    }

    /** The service step, then the country step with the United States as nationality; returns the identity step. */
    private static Activity identityStep() throws Exception {
        Activity service = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OpenSelectServiceActivity.class));
        service.findViewById(R.id.open_select_service_next_bt).performClick();
        Activity country = AppRun.open(AppRun.started(OpenSelectCountryActivity.class.getName()));
        AppRun.pick(country.findViewById(R.id.open_select_nationality_select_view), "United States");
        country.findViewById(R.id.open_select_nationality_next_bt).performClick();
        return AppRun.open(AppRun.started(OpenSSNInfoActivity.class.getName()));
    }

    /** Taps a select field and confirms what its picker offers first. */
    private static void pick(Activity screen, int field, int ok) throws InterruptedException {
        screen.findViewById(field).performClick();
        assertTrue("no picker for " + screen.getResources().getResourceEntryName(field),
                AppRun.idleUntil(() -> latestPopup() != null
                        && latestPopup().isShowing(), 10000));
        PopupWindow picker = latestPopup();
        picker.getContentView().findViewById(ok).performClick();
        picker.dismiss();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void type(Activity screen, int field, String text) {
        ((HintEditText) screen.findViewById(field)).setText(text);
    }
}
