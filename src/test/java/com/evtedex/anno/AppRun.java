package com.evtedex.anno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.evtedex.commonlib.webstocket.WebSocketManager;

import localserver.LocalServer;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: the local server, the app's hosts pointed at it before the application starts, the
 * launcher started from the manifest, and a wait for the screens the app opens next.
 */
public final class AppRun {
    public static LocalServer server;

    /** Starts the server once and points the app's fixed hosts at it; call from @BeforeClass. */
    public static LocalServer startServer() throws Exception {
        // Android's runtime sets the agent and always has a default handler, which the app's own
        // handler hands on to.
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
        }
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        ClassLoader system = ClassLoader.getSystemClassLoader();
        system.getClass().getField("framework").set(null, Activity.class.getClassLoader());
        if (server == null) {
            server = LocalServer.start();
        }
        String url = server.baseUrl();
        DeURLConstant.PASSPORT_HOST = url;
        DeURLConstant.PUBLIC_HOST = url;
        DeURLConstant.MAPI_HOST = url;
        WebSocketManager.getInstance().setWebSocketFactory((client, request, listener) ->
                client.newWebSocket(new Request.Builder().url(server.quoteSocketUrl()).build(), listener));
        return server;
    }

    /** Switches the started app's domain to the server, as the domain setting does, then starts the manifest's launcher. */
    public static Activity launch() throws Exception {
        DomainHelper.switchDomainManual(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, with the app's background work, until an activity is started; null after the timeout. */
    public static Intent nextStarted(long timeoutMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Starts the activity an intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        @SuppressWarnings("unchecked") T activity = (T) controller.get();
        return activity;
    }

    /** Runs the main looper until the condition holds or the timeout passes. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private AppRun() {
    }
}
