package group.pals.android.lib.ui.lockpattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.newstyle.anno.activity.MainActivity;

import group.pals.android.lib.ui.lockpattern.widget.PatternPadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.Consumer;

import localserver.State;

/**
 * A pattern set on the lock screen the app opens after login unlocks the app on its return;
 * another is refused; a new one set from the settings replaces it.
 */
@RunWith(RobolectricTestRunner.class)
// The lock's five-minute rule reads System.currentTimeMillis; instrumenting its class puts it on the test clock.
@Config(instrumentedPackages = "com.evtedex.commonlib.manager.GesturePasswordLifecycleListener")
public class GestureLockTest extends ServerRun {

    private static final int[][] Z = {{0, 0}, {0, 1}, {0, 2}, {1, 1}, {2, 0}, {2, 1}, {2, 2}};
    private static final int[][] L = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}};

    @Test
    public void patternSetAfterLoginUnlocksTheReturningAppRefusesAnotherAndIsChangedInTheSettings() throws Exception {
        ActivityController<MainActivity> main = logInAndCreateLock();
        LockPatternActivity lock = returnAfterSixMinutes(main);

        draw(lock, L);
        assertFalse(lock.isFinishing());
        int max = lock.getResources().getInteger(R.integer.alp_pkey_display_max_retry_default);
        assertEquals(lock.getString(R.string.alp_msg_wrong_x_tries_left, max - 1),
                ((TextView) lock.findViewById(R.id.alp_textview_info)).getText().toString());
        assertEquals(1, lock.getSharedPreferences("bbae", 0).getInt("retry", 0));

        draw(lock, Z);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertArrayEquals("1235789".toCharArray(),
                shadowOf(lock).getResultIntent().getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN));
        assertEquals(0, lock.getSharedPreferences("bbae", 0).getInt("retry", -1));

        // The lock changed in the settings (account tab, settings, gesture): the current one, then the new one twice.
        AppRun.tapAccountEntry(main.get(), main.get().getString(com.telbenex.useraccount.R.string.account_list_setting));
        Activity settings = AppRun.open(AppRun.nextStarted(5000));
        assertTrue(AppRun.tap(settings.findViewById(com.telbenex.useraccount.R.id.account_edithand)));
        Intent modify = AppRun.nextStarted(5000);
        assertNotNull("the settings open no lock screen", modify);
        assertEquals(LockPatternActivity.ACTION_MODIFY_PATTERN, modify.getStringExtra("lockType"));
        LockPatternActivity changing = Robolectric.buildActivity(LockPatternActivity.class, modify).setup().get();
        draw(changing, Z);
        draw(changing, L);
        draw(changing, L);
        assertTrue(AppRun.click(changing.getWindow().getDecorView(), changing.getString(R.string.btn_sure)));
        assertTrue(changing.isFinishing());
        assertEquals("the app still asks for the old lock", "1,4,7,8,9", SPUtility.getGesture());
    }

    /** Logs the demo user in and creates the lock the main screen asks for; returns the main screen. */
    static ActivityController<MainActivity> logInAndCreateLock() throws Exception {
        return logInAndCreateLock(creating -> {
            draw(creating, Z);
            draw(creating, Z);
        }, "1,2,3,5,7,8,9");
    }

    /** As logInAndCreateLock(), the lock entered twice by enter and stored as saved. */
    static ActivityController<MainActivity> logInAndCreateLock(Consumer<LockPatternActivity> enter, String saved) throws Exception {
        Intent mainIntent = AppRun.logIn("demo@example.com", State.DEMO_PASSWORD);
        assertNotNull("no screen after login; server saw " + AppRun.server.requests(), mainIntent);
        // Login restarts the process into the main screen (ProcessPhoenix); a new process installs the
        // manifest's providers before its first screen, androidx.startup's among them, which starts the
        // process lifecycle that the lock listens to. Robolectric leaves installing them to the test.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();

        // A logged-in user without a lock is asked to create one: entered twice, then confirmed.
        Intent create = AppRun.nextStarted(10000);
        assertNotNull(create);
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, create.getStringExtra("lockType"));
        ActivityController<LockPatternActivity> creating = Robolectric.buildActivity(LockPatternActivity.class, create).setup();
        enter.accept(creating.get());
        assertTrue(AppRun.click(creating.get().getWindow().getDecorView(), creating.get().getString(R.string.btn_sure)));
        assertTrue(creating.get().isFinishing());
        shadowOf(main.get()).receiveResult(create, shadowOf(creating.get()).getResultCode(), shadowOf(creating.get()).getResultIntent());
        creating.pause().stop().destroy();
        assertEquals(saved, SPUtility.getGesture());
        return main;
    }

    /** The app goes to the background and comes back after more than five minutes; returns the lock it opens. */
    static LockPatternActivity returnAfterSixMinutes(ActivityController<MainActivity> main) throws Exception {
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        main.restart().resume();
        Intent compare = AppRun.nextStarted(5000);
        assertNotNull("no lock on return", compare);
        assertEquals(LockPatternActivity.ACTION_COMPARE_PATTERN, compare.getStringExtra("lockType"));
        return Robolectric.buildActivity(LockPatternActivity.class, compare).setup().get();
    }

    /** Draws the cells with one finger on the screen's pattern pad: down on the first, moves through the rest, up. */
    private static void draw(Activity activity, int[][] cells) {
        PatternPadView pad = find(activity.getWindow().getDecorView());
        assertNotNull("the lock screen shows no pattern pad", pad);
        Resources res = pad.getResources();
        float cell = res.getDimensionPixelSize(R.dimen.pattern_pad_cell_size);
        float h = res.getDimensionPixelSize(R.dimen.pattern_pad_cell_horizontal_spacing);
        float v = res.getDimensionPixelSize(R.dimen.pattern_pad_cell_vertical_spacing);
        // The pad shrinks its grid to fit its size.
        float fit = Math.min(1f, Math.min(pad.getWidth() / (3 * cell + 2 * h), pad.getHeight() / (3 * cell + 2 * v)));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int[] c = cells[Math.min(i, cells.length - 1)];
            float x = (c[1] * (cell + h) + cell / 2) * fit;
            float y = (c[0] * (cell + v) + cell / 2) * fit;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PatternPadView find(View view) {
        if (view instanceof PatternPadView && view.isShown()) {
            return (PatternPadView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PatternPadView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
