/*
 * Drives the account settings screen of one seeded server user under Robolectric, tapping its
 * tiles and checking which screen each tap starts and with which extras. Each test builds its own
 * settings activity through openSettings, which reuses the settings intent that
 * AccountSettingsTest builds for the fixed user. Flows that need a code check go through
 * verifyByCode, which finishes the verify screen, hands its result back to the requester as the
 * system would, and returns the Flutter screen started next. The certificate test changes the
 * shared server user's pending upload path and clears it in a finally block.
 */
package com.telbenex.useraccount.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.hybridflutter.HyFlutterActivity;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.open.activity.AddressUpdateActivity;
import com.evtedex.open.activity.IdentityUpdateActivity;
import com.evtedex.open.activity.confirm.AccountPersonalInfoPreviewActivity;
import com.evtedex.open.adapter.question.QuestionAdapterFactory;
import com.evtedex.open.model.QuestionId;
import com.evtedex.open.model.QuestionModel;
import com.telbenex.useraccount.R;
import com.telbenex.userset.ChangeMobileEmailTest;
import com.telbenex.userset.activity.login.VerifyPwdEmallActivity;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The settings of a user whose passport runs out within the month and whose company's
 * certificate of incumbency has run out: personal information, mailing address, ID document and
 * trusted contact lead to their update pages, the certificate is replaced by an uploaded one the
 * server then reviews, and the account-closing page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileUpkeepTest extends ServerRun {

    /**
     * The e-mail by which the server state finds the seeded user; openSettings builds the settings
     * intent for the same address.
     */
    private static final String USER = "upkeep@example.com";
    /**
     * Month, day and four-digit year joined by slashes, the form the ID row, the document page and
     * the certificate note are compared against.
     */
    private static final DateTimeFormatter US_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /**
     * The personal information tile leads to a read-only preview of the onboarding answers. Its
     * change button asks for a code check first, and only after that does the Flutter page open
     * with the update_account action.
     */
    @Test
    public void personalInformationOnFileOpensItsUpdatePageAfterTheCode() throws Exception {
        ActivityController<AccountSetActivity> settings = openSettings();
        // The tile may not be laid out or in sight until the settings finish loading, so the tap
        // is retried inside idleUntil, and the assert fails if it never lands within the bound.
        assertTrue(AppRun.idleUntil(() -> AppRun.tapInSight(settings.get().findViewById(R.id.tile_account_personal_msg)), 10000));
        // AppRun.started yields the intent the tap launched, which is expected to target the
        // preview; AppRun.open then creates that activity from it.
        Activity preview = AppRun.open(AppRun.started(AccountPersonalInfoPreviewActivity.class));
        View shown = preview.getWindow().getDecorView();
        // The section headings come from the open module's string resources, and the answers are
        // literal values expected from the seeded user. containsAll ignores order and any extra
        // text.
        List<String> answers = List.of(preview.getString(com.evtedex.open.R.string.onboarding_abouYou), "Marital status", "Married",
                "Number of dependents", "1", preview.getString(com.evtedex.open.R.string.onboarding_employDetail), "Employed",
                "Operations manager", "$100,000 - $249,999", "Limited", "No");
        // The preview fills in only after loading, so its texts are polled, and the failure
        // message lists what was shown.
        assertTrue("shown: " + AppRun.texts(shown), AppRun.idleUntil(() -> AppRun.texts(shown).containsAll(answers), 10000));

        assertTrue(AppRun.click(shown, preview.getString(com.evtedex.open.R.string.change)));
        // The change button starts the code check rather than the update page; verifyByCode
        // completes the check and returns the page opened afterwards.
        Intent update = verifyByCode(preview);
        // The "i1" extra names the action the Flutter page is opened for.
        assertEquals("update_account", update.getStringExtra("i1"));
    }

    /** A disclosure's employer name shows as typed on the personal information preview, and an unanswered one shows no row. */
    @Test
    public void employerNameShowsAsTypedAndAnUnansweredOneShowsNoRow() {
        // The adapter is exercised on its own, with no screen, using the application context and
        // the preview row layout.
        Context app = RuntimeEnvironment.getApplication();
        QuestionModel question = new QuestionModel();
        question.id = QuestionId.EMPLOYEE_NAME.id;
        View unanswered = LayoutInflater.from(app).inflate(com.evtedex.open.R.layout.item_preview_form, null);
        // The factory picks the adapter by the question's id. With no result set, that adapter
        // hides the row.
        QuestionAdapterFactory.getInstance().getAdapter(app, question).adapt(unanswered, question);
        assertEquals(View.GONE, unanswered.getVisibility());

        // A result whose input is set is enough for the row to show. A fresh row is inflated so
        // that the hidden state of the first row does not carry over.
        question.result = new QuestionModel.Result();
        question.result.input = "Acme Securities";
        View answered = LayoutInflater.from(app).inflate(com.evtedex.open.R.layout.item_preview_form, null);
        QuestionAdapterFactory.getInstance().getAdapter(app, question).adapt(answered, question);
        assertEquals("Acme Securities", ((TextView) answered.findViewById(com.evtedex.open.R.id.tv_answer)).getText().toString());
    }

    @Test
    public void addressIdDocumentTrustedContactAndAccountClosingOpenTheirPages() throws Exception {
        State.User user = AppRun.server.state().findUser(USER);
        ActivityController<AccountSetActivity> settings = openSettings();
        AccountSetActivity screen = settings.get();
        // the ID row says the passport runs out soon
        String soon = screen.getString(R.string.base_idCard_soon) + " " + user.idExpiresOn.format(US_DAY);
        // The expected text is the soon label, a space and then the expiry date in US form. The
        // row must contain that exact joined string.
        View id = screen.findViewById(R.id.tile_account_idCard);
        assertTrue("shown: " + AppRun.texts(id), AppRun.idleUntil(() -> AppRun.texts(id).contains(soon), 10000));

        assertTrue(AppRun.tapInSight(screen.findViewById(R.id.account_address)));
        Activity address = AppRun.open(AppRun.started(AddressUpdateActivity.class));
        assertTrue("shown: " + AppRun.texts(address.getWindow().getDecorView()),
                AppRun.texts(address.getWindow().getDecorView()).containsAll(List.of(user.address[3], user.address[2], user.address[1], user.address[4])));
        assertTrue(AppRun.tap(address.findViewById(com.evtedex.open.R.id.button_update)));
        // The mailing address update also passes through the code check before its Flutter page
        // opens.
        assertEquals("update_mailing_address", verifyByCode(address).getStringExtra("i1"));

        assertTrue(AppRun.tapInSight(id));
        Activity document = AppRun.open(AppRun.started(IdentityUpdateActivity.class));
        // The document page shows the literal masked number and the expiry date, together with the
        // same soon label as the settings row.
        assertTrue("shown: " + AppRun.texts(document.getWindow().getDecorView()), AppRun.texts(document.getWindow().getDecorView()).containsAll(
                List.of(screen.getString(R.string.account_passport), "****5678", user.idExpiresOn.format(US_DAY), screen.getString(R.string.base_idCard_soon))));
        assertTrue(AppRun.tap(document.findViewById(com.evtedex.open.R.id.button_update)));
        // Unlike the address, the ID update opens its Flutter page straight away, with no code
        // check.
        assertEquals("update_id_documents", AppRun.started(HyFlutterActivity.class).getStringExtra("i1"));

        assertTrue(AppRun.tapInSight(screen.findViewById(R.id.tile_account_trusted_contact)));
        assertEquals("trusted_contact", AppRun.started(HyFlutterActivity.class).getStringExtra("i1"));

        assertTrue(AppRun.tapInSight(screen.findViewById(R.id.tile_destroy_account)));
        Intent closing = AppRun.started(HyContentActivity.class);
        // Account closing opens a hybrid web page. Its URL must begin with the local server's base
        // URL followed by the faq path, so the page loads from that server.
        assertTrue(closing.getStringExtra("hy_url"), closing.getStringExtra("hy_url").startsWith(AppRun.server.baseUrl() + "faq/account-management/"));
    }

    @Test
    public void expiredCertificateOfIncumbencyIsReplacedByAnUploadTheServerReviews() throws Exception {
        // Read before the try, so that the finally block can reach the same user object.
        State.User user = AppRun.server.state().findUser(USER);
        try {
            ActivityController<AccountSetActivity> settings = openSettings();
            View coi = settings.get().findViewById(R.id.tile_account_coi_documents);
            // The note is built from the certificate's expiry date, and its wording must match the
            // tile exactly.
            String note = "Expired (" + user.coi.expiresOn.format(US_DAY) + "): please upload a new one.";
            assertTrue("shown: " + AppRun.texts(coi), AppRun.idleUntil(() -> AppRun.texts(coi).contains(note), 10000));
            assertTrue(AppRun.tapInSight(coi));

            // The info page and the upload page are both hosted by TrojanActivity, so each started
            // intent is opened as a separate activity.
            Activity info = AppRun.open(AppRun.started(TrojanActivity.class));
            View shown = info.getWindow().getDecorView();
            assertTrue("shown: " + AppRun.texts(shown), AppRun.idleUntil(() -> AppRun.texts(shown).containsAll(List.of("Expired",
                    user.coi.entityName, user.coi.issuedOn.format(US_DAY), user.coi.expiresOn.format(US_DAY))), 10000));
            assertTrue(AppRun.tapInSight(info.findViewById(R.id.btn_update)));

            // the upload page: a PDF picked from the files
            Activity upload = AppRun.open(AppRun.started(TrojanActivity.class));
            assertTrue(AppRun.tap(upload.findViewById(R.id.layout_upload_clickable)));
            // The upload area first shows a dialog for choosing the source, and it must be showing
            // before its option can be clicked.
            assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
            assertTrue(AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), upload.getString(R.string.phone_file)));
            // The shadow records the activity started for a result. Its intent is later used as
            // the key for delivering the picked file back.
            ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
            assertNotNull("no file chooser was opened", chooser);
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
            // the system's file chooser, not a screen of the app
            assertEquals(Intent.ACTION_GET_CONTENT, AppRun.nextStarted(1000).getAction());
            File pdf = new File(upload.getCacheDir(), "certificate.pdf");
            // A minimal PDF body in the app's cache directory. ISO-8859-1 writes each character as
            // exactly one byte.
            Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
            // Delivers RESULT_OK with the file's URI, as if the user had picked it in the chooser.
            shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
            // The submit button may only become tappable after the picked file is handled, so the
            // tap is retried.
            assertTrue(AppRun.idleUntil(() -> AppRun.tapInSight(upload.findViewById(R.id.btn_submit)), 5000));

            AppRun.started(CommonResultActivity.class);
            // A successful submit opens the common result screen and finishes the upload page.
            assertTrue(upload.isFinishing());
            // The server records the upload on the same user object under an uploads/ path and
            // afterwards reports status 5 for the certificate.
            assertTrue(user.coi.pendingPath, user.coi.pendingPath.startsWith("uploads/"));
            assertEquals(Integer.valueOf(5), AppRun.server.state().coiStatus(user));
        } finally {
            // Clears the pending upload so that later tests see the certificate still expired.
            user.coi.pendingPath = null;
        }
    }

    private static ActivityController<AccountSetActivity> openSettings() throws Exception {
        // setup() takes the activity through creation to a resumed, visible state before the test
        // taps anything.
        return Robolectric.buildActivity(AccountSetActivity.class, AccountSettingsTest.settingsIntent(USER)).setup();
    }

    /** On the code check the screen opened, the code sent to the phone is typed; returns the screen the screen opens once told of the check. */
    private static Intent verifyByCode(Activity requester) throws Exception {
        // The requester's tap must already have started the verify screen. Its intent is kept
        // because receiveResult matches the result to it.
        Intent request = AppRun.started(VerifyPwdEmallActivity.class);
        Activity verify = AppRun.open(request);
        ChangeMobileEmailTest.sendCode(verify);
        // The local server accepts this code; ChangeMobileEmailTest shows that a different one is
        // refused.
        AppRun.type(verify, com.evtedex.login.R.id.et_view_sms_code, "123456");
        assertTrue(AppRun.tap(verify.findViewById(com.evtedex.login.R.id.btn_next)));
        // Acceptance finishes the verify screen. On a timeout the message lists every text on
        // screen.
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(verify::isFinishing, 15000));
        // Hands the result back to the requester as the system would; the requester then starts
        // the Flutter page returned below.
        shadowOf(requester).receiveResult(request, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        return AppRun.started(HyFlutterActivity.class);
    }
}
