package com.evtedex.hybridflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A Flutter page opens in its activity and its Dart side reaches the native plugins over
 * the "bbae/connect" channel; such a page (the account-opening pages) picks a document
 * from the gallery and uploads it, and hears of a refused camera. No Dart program runs with the
 * Flutter stand-in, so the test makes the calls the page would make on that channel. Taking the
 * photo needs camera hardware.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPageTest extends ServerRun {

    @Test
    public void flutterPageGetsItsRouteAndCallsPlugins() throws Exception {
        FragmentActivity page = openAccountPages();
        MethodChannel.MethodCallHandler dart = dart(page);
        assertNotNull("nothing answers the page's calls", dart);

        // the page asks for its start data
        Answer start = call(dart, "GetData", null);
        assertEquals("Success", start.value.get("Outcome"));
        assertEquals("open_account", ((Map<?, ?>) start.value.get("Data")).get("route"));

        Answer copy = call(dart, "Copy", Collections.singletonMap("content", "5LS00001"));
        assertEquals("Success", copy.value.get("Outcome"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5LS00001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a plugin the app does not have
        assertTrue(call(dart, "NoSuchPlugin", null).notImplemented);
    }

    @Test
    public void aTipInTheShortColourFormShows() throws Exception {
        Map<String, Object> tip = new java.util.HashMap<>();
        tip.put("message", "Saved");
        tip.put("bgcolor", "#fff");
        tip.put("color", "#333");
        assertEquals("Success", call(dart(openAccountPages()), "Alert", tip).value.get("Outcome"));
    }

    /** A document picked from the gallery on a Flutter page (the account-opening pages) is uploaded to the server. */
    @Test
    public void documentPickedFromTheGalleryIsUploaded() throws Exception {
        FragmentActivity page = openAccountPages();
        MethodChannel.MethodCallHandler dart = dart(page);

        Map<String, Object> pick = new java.util.HashMap<>();
        pick.put("pick", "gallery");
        pick.put("max", 1);
        Answer picked = new Answer();
        dart.onMethodCall(new MethodCall("FilePicker", pick), picked);
        // the system photo picker opens; the user picks a photo of the passport
        Intent picker = null;
        for (long end = System.currentTimeMillis() + 10000; picker == null && System.currentTimeMillis() < end; ) {
            AppRun.idleUntil(() -> false, 100);
            org.robolectric.shadows.ShadowActivity.IntentForResult started;
            while ((started = shadowOf(page).getNextStartedActivityForResult()) != null) {
                if (MediaStore.ACTION_PICK_IMAGES.equals(started.intent.getAction())) {
                    picker = started.intent;
                }
            }
        }
        assertNotNull("no photo picker was opened", picker);
        java.io.File image = new java.io.File(page.getCacheDir(), "passport.png");
        java.nio.file.Files.write(image.toPath(), PNG);
        Uri photo = Uri.fromFile(image);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue("the pick was not answered", AppRun.idleUntil(() -> picked.done, 10000));
        assertEquals(String.valueOf(picked.value), "Success", picked.value.get("Outcome"));
        Map<?, ?> file = (Map<?, ?>) ((List<?>) ((Map<?, ?>) picked.value.get("Data")).get("files")).get(0);

        // the page uploads the picked file
        Map<String, Object> upload = new java.util.HashMap<>();
        upload.put("url", "api/v2/file/upload");
        upload.put("method", "POST");
        upload.put("body", Collections.singletonMap("uploadFiles", "@" + file.get("file")));
        int mark = AppRun.server.requests().size();
        Answer uploaded = call(dart, "Upload", upload);
        assertEquals(String.valueOf(uploaded.value), "Success", uploaded.value.get("Outcome"));
        assertTrue(AppRun.requestsSince(mark).toString(), AppRun.requestsSince(mark).contains("POST api/v2/file/upload"));
        // the server's answer names where it keeps the file
        Map<?, ?> stored = (Map<?, ?>) ((Map<?, ?>) uploaded.value.get("Data")).get("Data");
        assertEquals(String.valueOf(uploaded.value), 1, stored.size());
        assertTrue(String.valueOf(stored), String.valueOf(stored.values().iterator().next()).startsWith("uploads/"));
    }

    /** A photo to take on a Flutter page while the user refuses the camera: the user is told why, and the page gets its answer. */
    @Test
    public void refusedCameraIsExplainedAndThePageAnswered() throws Exception {
        FragmentActivity page = openAccountPages();
        MethodChannel.MethodCallHandler dart = dart(page);

        Answer taken = new Answer();
        dart.onMethodCall(new MethodCall("FilePicker", Collections.singletonMap("pick", "capture")), taken);
        // the system asks for the camera, and the user refuses it
        assertTrue("the camera was not asked for", AppRun.idleUntil(() -> shadowOf(page).getLastRequestedPermission() != null, 10000));
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue("the refusal was not answered", AppRun.idleUntil(() -> taken.done, 10000));
        assertEquals(String.valueOf(taken.value), "canceled", taken.value.get("Message"));
        assertEquals(page.getString(com.evtedex.libs.hyplugin.R.string.camera_permission), AppRun.toastText());
    }

    /** A 1x1 PNG image. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Logs in a user without an account: the main screen sends the user to the account-opening
     * request, which opens the opening pages; returns that Flutter page.
     */
    private static FragmentActivity openAccountPages() throws Exception {
        AppRun.open(AppRun.logIn("new@example.com", State.DEMO_PASSWORD));
        AppRun.open(AppRun.started("com.evtedex.open.activity.OpenRequestActivity"));
        return AppRun.open(AppRun.started(HyFlutterActivity.class));
    }

    /** What answers the page's calls on its channel, as its Dart side makes them. */
    public static MethodChannel.MethodCallHandler dart(FragmentActivity page) {
        HyFlutterFragment fragment = (HyFlutterFragment) page.getSupportFragmentManager().findFragmentByTag("fragment_hy_flutter_container");
        assertNotNull(fragment);
        EngineHelper engine = ReflectionHelpers.getField(fragment, "engineHelper");
        return ReflectionHelpers.getField(engine.getMethodChannel(), "handler");
    }

    public static Answer call(MethodChannel.MethodCallHandler dart, String method, Object arguments) throws InterruptedException {
        Answer answer = new Answer();
        dart.onMethodCall(new MethodCall(method, arguments), answer);
        assertTrue("no answer to " + method, AppRun.idleUntil(() -> answer.done, 5000));
        return answer;
    }

    /** The result the Dart side gets back. */
    public static final class Answer implements MethodChannel.Result {
        public Map<?, ?> value;
        boolean notImplemented;
        boolean done;

        @Override
        public void success(Object result) {
            value = (Map<?, ?>) result;
            done = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            done = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            done = true;
        }
    }
}
