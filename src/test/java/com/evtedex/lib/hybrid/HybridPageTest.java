package com.evtedex.lib.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.LoggedInRun;
import com.evtedex.commonlib.dialog.BottomPickerDialog;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.lib.hybrid.client.HyWebViewClient;
import com.evtedex.lib.hybrid.webview.HyWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A page in the hybrid container calls native plugins through the page bridge and gets
 * their answers. Robolectric's WebView runs no script, so the test posts what the bridge script
 * (HyWebViewClient.BRIDGE_JS) posts to the native object, and reads the script the app evaluates
 * in the page in reply.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageTest extends LoggedInRun {

    private Activity page;
    private WebView web;

    public HybridPageTest() {
        super("demo@example.com");
    }

    @Before
    public void openPage() throws Exception {
        // the Account tab's account-transfer entry opens its page on the app's host
        Activity main = AppRun.open(afterLogin);
        AppRun.tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.AccountTransfer));
        String loaded = show(AppRun.open(AppRun.started(HyContentActivity.class)));
        assertTrue(String.valueOf(loaded), loaded != null && loaded.startsWith(AppRun.server.baseUrl() + "m/transferAccount.html"));
    }

    /** Drives the hybrid screen from now on; its page has loaded, so the app puts the bridge script into it. Returns the page's url. */
    private String show(Activity screen) {
        page = screen;
        web = ((HyWebView) page.findViewById(R.id.hy_base_hy_view)).getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded);
        return loaded;
    }

    @Test
    public void thePageGetsTheServersAnswerAndUploadsAPickedFile() throws Exception {
        // HyBridge.callNative('Http', {method: 'GET', url: ...}, callback)
        callNative("{\"handlerName\":\"Http\",\"data\":{\"method\":\"GET\",\"url\":\"api/v2/account/info\"},\"callbackId\":\"js_cb_1\"}");
        JSONObject info = assertAnswer("js_cb_1", "Success").getJSONObject("Data");
        assertEquals("demo@example.com", info.getJSONObject("Data").getString("email"));

        // the page asks for a file: the system's document picker opens, the user picks one
        callNative("{\"handlerName\":\"FilePicker\",\"data\":{\"pick\":\"files\",\"max\":1},\"callbackId\":\"js_cb_2\"}");
        assertTrue(AppRun.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null, 5000));
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File statement = new File(page.getFilesDir(), "transfer-statement.pdf");
        Files.write(statement.toPath(), "%PDF-1.4 statement".getBytes(StandardCharsets.US_ASCII));
        Uri picked = FileProvider.getUriForFile(page, page.getPackageName() + ".internalfileprovider", statement);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        String file = assertAnswer("js_cb_2", "Success").getJSONObject("Data").getJSONArray("files").getJSONObject(0).getString("file");

        // HyBridge.callNative('Upload', {method: 'POST', url: ..., body: {statement: '@' + file}}, callback)
        callNative("{\"handlerName\":\"Upload\",\"data\":{\"method\":\"POST\",\"url\":\"api/v2/file/upload\",\"body\":{\"statement\":\"@" + file + "\"}},\"callbackId\":\"js_cb_3\"}");
        JSONObject uploaded = assertAnswer("js_cb_3", "Success").getJSONObject("Data");
        assertTrue(uploaded.toString(), uploaded.getJSONObject("Data").getString("transfer-statement.pdf").endsWith("/transfer-statement.pdf"));
    }

    @Test
    public void pluginsCalledByThePageActAndAnswer() throws Exception {
        // HyBridge.callNative('Copy', {content: ...}, callback)
        callNative("{\"handlerName\":\"Copy\",\"data\":{\"content\":\"5LS00001\"},\"callbackId\":\"js_cb_1\"}");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5LS00001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertAnswer("js_cb_1", "Success");

        callNative("{\"handlerName\":\"NavigationBar\",\"data\":{\"title\":\"Fees\"},\"callbackId\":\"js_cb_2\"}");
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).toString(),
                AppRun.texts(page.getWindow().getDecorView()).contains("Fees"));
        assertAnswer("js_cb_2", "Success");

        callNative("{\"handlerName\":\"Toast\",\"data\":{\"message\":\"Saved\",\"type\":1},\"callbackId\":\"js_cb_3\"}");
        assertTrue("no toast", AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && AppRun.toastText().equals("Saved"), 5000));
        assertAnswer("js_cb_3", "Success");

        // HyBridge.callNative('OpenWebView', {type: 'hybrid', url: ...}, callback): one answer, Success
        callNative("{\"handlerName\":\"OpenWebView\",\"data\":{\"type\":\"hybrid\",\"url\":\"m/transferAccount.html\"},\"callbackId\":\"js_cb_4\"}");
        assertAnswer("js_cb_4", "Success");
    }

    @Test
    public void aTipInTheShortColourFormShows() throws Exception {
        // HyBridge.callNative('Alert', {message: ..., bgcolor: '#fff', color: '#333'}, callback)
        callNative("{\"handlerName\":\"Alert\",\"data\":{\"message\":\"Saved\",\"bgcolor\":\"#fff\",\"color\":\"#333\"},\"callbackId\":\"js_cb_1\"}");
        assertAnswer("js_cb_1", "Success");
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip != null && tip.isShowing() && AppRun.texts(tip.getContentView()).contains("Saved"));
    }

    @Test
    public void badCallsAnswerFail() throws Exception {
        // a plugin the app does not have
        callNative("{\"handlerName\":\"NoSuchPlugin\",\"data\":{},\"callbackId\":\"js_cb_1\"}");
        assertAnswer("js_cb_1", "Fail");
        // a copy without the content to copy
        callNative("{\"handlerName\":\"Copy\",\"data\":{},\"callbackId\":\"js_cb_2\"}");
        assertAnswer("js_cb_2", "Fail");
        assertEquals(null, ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        // HyBridge.callNative('OpenWebView', {type: 'hybrid', url: ...}): a page of another host opens,
        // which may not have the app's requests made for it
        String other = "https://localhost:" + AppRun.server.port() + "/m/transferAccount.html";
        callNative("{\"handlerName\":\"OpenWebView\",\"data\":{\"type\":\"hybrid\",\"url\":\"" + other + "\"},\"callbackId\":\"js_cb_3\"}");
        assertEquals(other, show(AppRun.open(AppRun.started(HyContentActivity.class))));
        callNative("{\"handlerName\":\"Http\",\"data\":{\"method\":\"GET\",\"url\":\"api/v2/account/info\"},\"callbackId\":\"js_cb_1\"}");
        assertAnswer("js_cb_1", "Fail");
    }

    @Test
    public void aLinkOpenedInTheBrowserIsAnsweredSuccess() throws Exception {
        // HyBridge.callNative('OpenWebView', {type: 'browser', url: ...}, callback)
        callNative("{\"handlerName\":\"OpenWebView\",\"data\":{\"type\":\"browser\",\"url\":\"https://example.com/fees\"},\"callbackId\":\"js_cb_1\"}");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/fees", String.valueOf(browser.getData()));
        assertAnswer("js_cb_1", "Success");
    }

    @Test
    public void backIsOfferedToThePageFirst() throws Exception {
        // the page keeps the user on it (e.g. to close its own pop-up)
        page.onBackPressed();
        JSONObject back = sentToPage();
        assertEquals("Back", back.getString("handlerName"));
        callNative("{\"responseId\":\"" + back.getString("callbackId") + "\",\"responseData\":{\"Outcome\":\"Success\",\"Data\":{\"stay\":true}}}");
        AppRun.idleUntil(() -> false, 1500);
        assertFalse(page.isFinishing());

        // the page does not answer: the screen closes
        page.onBackPressed();
        assertEquals("Back", sentToPage().getString("handlerName"));
        assertTrue(AppRun.idleUntil(page::isFinishing, 5000));
    }

    @Test
    public void aToastInTheTipStyleIsAnswered() throws Exception {
        // HyBridge.callNative('Toast', {message: ..., type: 1, style: 1}, callback): shown as a tip
        callNative("{\"handlerName\":\"Toast\",\"data\":{\"message\":\"Saved\",\"type\":1,\"style\":1},\"callbackId\":\"js_cb_1\"}");
        assertAnswer("js_cb_1", "Success");
    }

    @Test
    public void aPickerTitledBeforeItShowsShowsItsTitle() throws Exception {
        FragmentManager fragments = ((FragmentActivity) page).getSupportFragmentManager();
        BottomPickerDialog picker = new BottomPickerDialog().setItems(Arrays.asList("1 month", "3 months")).setTitle("Period");
        picker.show(fragments, "picker");
        fragments.executePendingTransactions();
        assertEquals("Period", ((TextView) picker.requireView().findViewById(com.evtedex.commonlib.R.id.picker_view_title)).getText().toString());
        // closed before the looper runs: under the test host the wheel's snap scrolling never settles
        picker.dismissAllowingStateLoss();
        fragments.executePendingTransactions();
    }

    /** The last message the app sent into the page through window.HyBridge._dispatch. */
    private JSONObject sentToPage() throws Exception {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "window.HyBridge&&window.HyBridge._dispatch(";
        assertTrue(String.valueOf(script), script != null && script.startsWith(prefix));
        String quoted = script.substring(prefix.length(), script.length() - 2);
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }

    /** What window.HyBridge.callNative posts to the app's native object. */
    private void callNative(String message) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(HyWebViewClient.NATIVE_INTERFACE_NAME);
        assertNotNull("the page has no native bridge", bridge);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message);
    }

    /** Waits for the reply the app sends into the page for the page's callback; returns its data. */
    private JSONObject assertAnswer(String callbackId, String outcome) throws Exception {
        String[] script = new String[1];
        boolean answered = AppRun.idleUntil(() -> {
            script[0] = shadowOf(web).getLastEvaluatedJavascript();
            return script[0] != null && script[0].contains(callbackId);
        }, 5000);
        assertTrue("no answer for " + callbackId + ", last script: " + script[0], answered);
        JSONObject reply = sentToPage();
        assertEquals(callbackId, reply.getString("responseId"));
        assertEquals(reply.toString(), outcome, reply.getJSONObject("responseData").getString("Outcome"));
        return reply.getJSONObject("responseData");
    }
}
