package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.evtedex.commonlib.view.openaccount.StringSelectPopWindows;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.webstocket.WebSocketManager;
import com.evtedex.toast.ToastDispatcher;
import com.telbenex.userset.activity.login.LoginActivity;
import com.telbenex.userset.fragment.login.EmailFragment;

import localserver.LocalServer;
import localserver.State;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Test helper: the local server, the app's hosts pointed at it before the application starts, the
 * launcher started from the manifest, and a wait for the screens the app opens next.
 */
public final class AppRun {
    public static LocalServer server;
    private static final String TRUST_STORE_PASSWORD = "local-server";

    /** Starts the server once and points the app's fixed hosts at it; ServerRun calls it before each test class. */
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
            trust(server.certificate());
        }
        String url = server.baseUrl();
        // the built-in line, which the start's line-config fetch also asks
        DeURLConstant.JMSHost = url;
        DeURLConstant.PASSPORT_HOST = url;
        DeURLConstant.PUBLIC_HOST = url;
        DeURLConstant.MAPI_HOST = url;
        WebSocketManager.getInstance().setWebSocketFactory((client, request, listener) ->
                client.newWebSocket(new Request.Builder().url(server.quoteSocketUrl()).build(), listener));
        return server;
    }

    /**
     * Makes the server's certificate, made at its start, the one the JVM's trust store holds (the
     * host's setting, as a device's store holds its servers' certificate authority).
     */
    private static void trust(X509Certificate certificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("local-server", certificate);
        File file = File.createTempFile("local-server", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
    }

    /** Switches the started app's domain to the server, as the domain setting does, then starts the manifest's launcher. */
    public static Activity launch() throws Exception {
        // Each test is a new process on a device: no toast of an earlier test is still showing.
        ReflectionHelpers.setStaticField(ToastDispatcher.class, "current", null);
        // The last test's answers still on their way (a user's info) land before the reset, not after it.
        for (int seen = -1, i = 0; seen != server.requests().size() && i < 10; i++) {
            seen = server.requests().size();
            idleUntil(() -> false, 1000);
        }
        // ... nor a user an earlier test logged in: a device with nothing stored (a test's first
        // start) is not the device of the server's last session, and the main screen starts cold.
        ReflectionHelpers.setField(com.evtedex.commonlib.BbEnv.getIns(), "sharedPreferences", null);
        if (com.evtedex.commonlib.utils.SPUtility.getToken().isEmpty()) {
            com.evtedex.commonlib.utils.CookieUtility.getInstance().clearCookie();
            server.state().logout(null);
        }
        com.evtedex.commonlib.manager.AccountManager.getUpdater().restore();
        com.evtedex.commonlib.BbEnv.getIns().setObject("cold_start", null);
        DomainHelper.switchDomainManual(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // a screen the last run asked for is not opened by this one
        shadowOf(app).clearNextStartedActivities();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper, with the app's background work, until an activity is started; null
     * after the timeout. The main looper's clock moves on with the wait, so delayed tasks run.
     */
    public static Intent nextStarted(long timeoutMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Like nextStarted, passing over the prompt to create a gesture password that the main screen
     * opens after a login while none is set: no part of the screen a test waits for.
     */
    public static Intent nextScreen(long timeoutMs) throws InterruptedException {
        Intent next = nextStarted(timeoutMs);
        while (next != null && next.getComponent() != null
                && "group.pals.android.lib.ui.lockpattern.LockPatternActivity".equals(next.getComponent().getClassName())
                && String.valueOf(next.getStringExtra("lockType")).endsWith("create_pattern")) {
            next = nextStarted(timeoutMs);
        }
        return next;
    }

    /** Starts the activity an intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        @SuppressWarnings("unchecked") T activity = (T) controller.get();
        return activity;
    }

    /** The server's requests after the first {@code mark}, read from one copy of its log. */
    public static List<String> requestsSince(int mark) {
        List<String> all = server.requests();
        return all.subList(mark, all.size());
    }

    /** Sets the server's clock, running on, to the time in New York on the last weekday up to its today; returns that day. */
    public static java.time.LocalDate setClockOnLastWeekday(int hour, int minute) {
        State state = server.state();
        java.time.ZoneId ny = java.time.ZoneId.of("America/New_York");
        java.time.LocalDate day = java.time.LocalDate.now(state.clock.withZone(ny));
        while (day.getDayOfWeek().getValue() > 5) day = day.minusDays(1);
        state.clock = java.time.Clock.offset(state.clock, Duration.between(state.clock.instant(), day.atTime(hour, minute).atZone(ny)));
        return day;
    }

    /** Runs the main looper, its clock moving on with the wait, until the condition holds or the timeout passes. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Starts the app for a guest and opens the login screen with the Login button of the guide the main screen opens. */
    public static LoginActivity openLogin() throws Exception {
        launchGuest();
        return open(tapGuide(com.evtedex.login.R.id.account_bottom_login, LoginActivity.class));
    }

    /** Starts the app for a guest; returns its main screen, which opens the guide over itself. */
    public static Activity launchGuest() throws Exception {
        launch();
        Intent main = nextStarted(20000);
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", main == null ? null : main.getComponent().getClassName());
        return open(main);
    }

    /**
     * On the guide the guest's main screen opened, ticks the agreement and taps the button; returns
     * the screen the tap opens, asserted to be of the class.
     */
    public static Intent tapGuide(int button, Class<? extends Activity> screen) throws Exception {
        Activity guide = open(started(com.evtedex.login.activity.GuideActivity.class));
        assertTrue("the agreement tick is not shown", tap(guide.findViewById(com.evtedex.login.R.id.tv_check)));
        assertTrue("the guide's button is not shown", tap(guide.findViewById(button)));
        return started(screen);
    }

    /** On the login screen: picks the e-mail tab, types the account and password, taps log in. */
    public static void submitLogin(LoginActivity login, String email, String password) {
        View page = loginPage(login, com.evtedex.login.R.string.login_yxdl, EmailFragment.class);
        ((MagicInputTile) page.findViewById(com.evtedex.login.R.id.et_email)).getEditText().setText(email);
        ((MagicInputTile) page.findViewById(com.evtedex.login.R.id.et_password)).getEditText().setText(password);
        assertTrue("the login button is not shown", tap(login.findViewById(com.evtedex.login.R.id.login_button)));
    }

    /** Taps the login screen's tab with the given title; returns the view of the tab's page. */
    public static View loginPage(LoginActivity login, int title, Class<? extends Fragment> page) {
        click(login.getWindow().getDecorView(), login.getString(title));
        frames(login.getWindow().getDecorView(), 600);
        return visiblePage(login, page);
    }

    /** The view of the screen's visible page of the given type. */
    public static View visiblePage(FragmentActivity screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("the screen shows no " + page.getSimpleName());
    }

    /** Gives the demo user back the verified bank the server starts with: the transfer tests deposit through it. */
    public static void relinkDemoBank() {
        State.User user = server.state().findUser("demo@example.com");
        synchronized (server.state()) {
            user.achStatus = 4;
            user.bankName = "First Local Bank";
            user.bankAccount = "000123456789";
            user.routingNumber = "011000015";
            user.microDeposits = null;
        }
    }

    /** Logs in through the login screen; returns the screen the app opens afterwards. */
    public static Intent logIn(String email, String password) throws Exception {
        submitLogin(openLogin(), email, password);
        return nextStarted(20000);
    }

    /**
     * A push message with the link reaches the app's Firebase messaging service (notifications
     * allowed); taps the notification it shows.
     */
    public static void tapPush(String title, String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        android.os.Bundle message = new android.os.Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", title);
        message.putString("gcm.n.body", title);
        message.putString("action", link);
        message.putString("_id", "push-" + System.nanoTime());
        Robolectric.setupService(com.evtedex.push.firebase.MessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(message));
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = shadowOf(notifications).getAllNotifications();
        assertTrue("the push shows no notification", !shown.isEmpty());
        open(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
    }

    /** On the main screen: taps the Account tab (its label differs while no account is open), then the entry with the text once the tab shows it. */
    public static void tapAccountEntry(Activity main, String entry) throws InterruptedException {
        View screen = main.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), click(screen, main.getString(com.evtedex.anno.R.string.nav_account))
                || click(screen, main.getString(com.evtedex.anno.R.string.tab_account_status_notopen)));
        assertTrue("the account tab shows no " + entry + ": " + texts(screen), idleUntil(() -> scrollTo(screen, entry) != null && click(screen, entry), 15000));
    }

    /** Logs out from the settings the Account tab opens, as LogoutTest does; returns the guest's main screen. */
    public static Activity logOut(Activity main) throws Exception {
        tapAccountEntry(main, main.getString(com.telbenex.useraccount.R.string.account_list_setting));
        Activity settings = open(started("com.telbenex.useraccount.activity.set.AccountSetActivity"));
        scrollTo(settings.findViewById(com.telbenex.useraccount.R.id.account_logout));
        assertTrue("Log Out is not shown", tap(settings.findViewById(com.telbenex.useraccount.R.id.account_logout)));
        assertTrue("shown: " + shownTexts(), idleUntil(() -> clickInTopWindow(settings.getString(com.telbenex.useraccount.R.string.sure)), 5000));
        return open(started("com.evtedex.newstyle.anno.activity.MainActivity"));
    }

    /** Taps the text in the newest window that shows it (a dialog over the screen). */
    public static boolean clickInTopWindow(String text) {
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (click(windows.get(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown view with the given text (or the clickable view holding it); false when none a user could tap. */
    public static boolean click(View root, String text) {
        for (View view : shownViews(root)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                if (tappable(target)) {
                    return target.performClick();
                }
            }
        }
        return false;
    }

    /**
     * Taps the view as a user does; false (no tap) when it is not shown, measures 0 px across or down,
     * or lies outside the window or scrolled out of its parent's sight.
     */
    public static boolean tap(View view) {
        if (!tappable(view)) {
            return false;
        }
        view.performClick();
        return true;
    }

    /**
     * Touches the middle of the view as a finger does, a press and a lift through its window, so the
     * touch goes where the screen sends it (on a list's row, to the list's item click); false (no
     * touch) as tap.
     */
    public static boolean touch(View view) {
        if (!tappable(view)) {
            return false;
        }
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        // the pressed row shows a moment before the list takes the click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 20));
        return true;
    }

    /** Whether a user could tap the view: shown, not 0 px across or down, in the window and in its parents' sight. */
    public static boolean tappable(View view) {
        if (view != null && view.isShown() && (view.isLayoutRequested() || view.getRootView().isLayoutRequested())) {
            // the screen draws its pending frame before a user sees what to tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Draws the window's frames for the given time, as a device's screen does while a pager slides
     * or a view animates: the host draws none on its own. Each frame is drawn at its time, the first
     * at once, as a device draws the frame after a touch, so a view's animation runs on the frames
     * drawn and ends on one of them, as on a device (the host's own animation runner would end it
     * without the view hearing of it).
     */
    public static void frames(View root, long ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        for (long t = 0; t < ms; t += 16) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Scrolls the view's scrolling parents until it is in sight, as a user's swipe does. The view's
     * area is asked for in its content's coordinates, which start at its own scroll (a centred
     * single-line text scrolls its wide line).
     */
    public static void scrollTo(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        int x = view.getScrollX();
        int y = view.getScrollY();
        view.requestRectangleOnScreen(new Rect(x, y, x + view.getWidth(), y + view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Scrolls the view into sight, as a user swipes to what lies below the fold, and taps it; false as tap. */
    public static boolean tapInSight(View view) {
        scrollTo(view);
        return tap(view);
    }

    /** Scrolls the first shown view with the given text into sight; returns it, null when no shown view has the text. */
    public static View scrollTo(View root, String text) {
        for (View view : shownViews(root)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                scrollTo(view);
                return view;
            }
        }
        return null;
    }

    /** Texts of every window the app shows: screens, dialogs, and toasts drawn in a screen's window. */
    public static List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            out.addAll(texts(root));
        }
        return out;
    }

    /** Texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View view : shownViews(root)) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    /** The first shown view with the id under root; null when none shows. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, int id) {
        for (View view : shownViews(root)) {
            if (view.getId() == id) {
                return (T) view;
            }
        }
        return null;
    }

    /** The shown views under root (root first), in layout order. */
    public static List<View> shownViews(View root) {
        List<View> out = new ArrayList<>();
        if (root.isShown()) {
            out.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(shownViews(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /**
     * Logs the server's demo user in, opens the main screen the login leads to and taps its
     * Watchlist tab; returns the main screen once the list shows rows.
     */
    public static Activity openWatchlist() throws Exception {
        return openWatchlist("demo@example.com");
    }

    /** As openWatchlist(), for the user with the given e-mail. */
    public static Activity openWatchlist(String email) throws Exception {
        Activity main = open(logIn(email, State.DEMO_PASSWORD));
        click(main.getWindow().getDecorView(), main.getString(com.evtedex.anno.R.string.nav_watchlist));
        if (!idleUntil(() -> watchlist(main) != null && watchlist(main).getChildCount() > 0, 15000)) {
            throw new AssertionError("the watchlist shows no symbol; server saw " + server.requests());
        }
        return main;
    }

    /** The list of the watchlist group the main screen shows (each group has its own page and list); null when none shows. */
    public static androidx.recyclerview.widget.RecyclerView watchlist(Activity main) {
        for (View view : shownViews(main.getWindow().getDecorView())) {
            if (view.getId() == com.evtedex.market.R.id.rv_attention_list) {
                return (androidx.recyclerview.widget.RecyclerView) view;
            }
        }
        return null;
    }

    /** Scrolls the shown watchlist of the main screen to the row of the symbol and returns that row. */
    public static View watchlistRow(Activity main, String symbol) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = watchlist(main);
        View[] row = new View[1];
        for (int i = 0; i < list.getAdapter().getItemCount() && row[0] == null; i++) {
            list.scrollToPosition(i);
            idleUntil(() -> {
                for (int c = 0; c < list.getChildCount(); c++) {
                    if (texts(list.getChildAt(c)).contains(symbol)) {
                        row[0] = list.getChildAt(c);
                    }
                }
                return row[0] != null;
            }, 300);
        }
        if (row[0] == null) {
            throw new AssertionError("the watchlist shows no row for " + symbol + ": " + texts(list));
        }
        // the page's header above the list scrolls away as the user swipes up to the row
        scrollTo(row[0]);
        return row[0];
    }

    /** On the main screen's watchlist, taps the symbol's row; returns the stock detail it opens. */
    public static Activity openStockDetail(Activity main, String symbol) throws Exception {
        assertTrue(click(watchlistRow(main, symbol), symbol));
        return open(started(com.evtedex.market.activity.market.DetailsAttentionActivity.class));
    }

    /**
     * Taps the view with the text under root (a detail's trade buttons) once it shows; returns the
     * screen the tap opens once it has had a second to load.
     */
    public static Activity tapToOpen(View root, String text) throws Exception {
        assertTrue("shown: " + texts(root), idleUntil(() -> texts(root).contains(text), 15000));
        assertTrue(click(root, text));
        Intent next = nextScreen(15000);
        assertNotNull("no screen opened; server saw " + server.requests(), next);
        Activity screen = open(next);
        idleUntil(() -> false, 1000);
        return screen;
    }

    /**
     * The next screen the app starts, passing over the gesture-lock create prompt (as nextScreen,
     * 15 s a screen); asserts it is of the given class.
     */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        return started(screen.getName());
    }

    /** As started(Class), for a screen named by its class name. */
    public static Intent started(String screen) throws InterruptedException {
        Intent next = nextScreen(15000);
        assertNotNull(screen + " was not opened; server saw " + server.requests(), next);
        assertEquals(screen, next.getComponent().getClassName());
        return next;
    }

    /** Taps the field, turns the picker (StringSelectPopWindows) it opens to the entry at the index and confirms it. */
    public static void pick(View field, int index) throws InterruptedException {
        StringSelectPopWindows picker = openPicker(field);
        picker.setSelect(index);
        confirm(picker);
    }

    /** Taps the field, turns the picker it opens to the entry with the text and confirms it. */
    public static void pick(View field, String entry) throws InterruptedException {
        StringSelectPopWindows picker = openPicker(field);
        for (int i = 0; !entry.equals(picker.getVar()); i++) {
            picker.setSelect(i);
        }
        confirm(picker);
    }

    private static StringSelectPopWindows openPicker(View field) throws InterruptedException {
        assertTrue("the field is not shown", tap(field));
        assertTrue("no picker shows", idleUntil(() -> latestPicker() != null && latestPicker().isShowing(), 10000));
        return latestPicker();
    }

    private static StringSelectPopWindows latestPicker() {
        return (StringSelectPopWindows) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void confirm(StringSelectPopWindows picker) {
        assertTrue("the picker's OK is not shown", tap(picker.getContentView().findViewById(com.evtedex.commonlib.R.id.ok)));
        picker.dismiss();
    }

    /** Taps the field and sets the date in the date picker it opens, then its OK. */
    public static void pickDate(View field, Calendar date) throws InterruptedException {
        assertTrue("the field is not shown", tap(field));
        assertTrue("no date picker shows", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        assertTrue(tap(picker.getButton(DialogInterface.BUTTON_POSITIVE)));
        idleUntil(() -> !picker.isShowing(), 2000);
    }

    /** Types into a MagicInputTile as the user does: focus, text, then leave the field. */
    public static void type(Activity screen, int tileId, String text) {
        EditText input = ((MagicInputTile) screen.findViewById(tileId)).getEditText();
        input.requestFocus();
        input.setText(text);
        input.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the text view with the id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The message of the latest toast the app showed: the text of its toast layout, else the
     * toast's own text; null when no toast was shown.
     */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView() == null ? null
                : toast.getView().findViewById(com.evtedex.commonlib.R.id.toast_message);
        return message == null ? String.valueOf(ShadowToast.getTextOfLatestToast()) : message.getText().toString();
    }

    private AppRun() {
    }
}
