package group.pals.android.lib.ui.lockpattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.newstyle.anno.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A PIN chosen on the lock screen the app opens after login ("Pattern / PIN") is confirmed after a
 * mismatch, and unlocks the app on its return after a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
// The lock's five-minute rule reads System.currentTimeMillis; instrumenting its class puts it on the test clock.
@Config(instrumentedPackages = "com.evtedex.commonlib.manager.GesturePasswordLifecycleListener")
public class PinLockTest extends ServerRun {

    @Test
    public void pinChosenAfterLoginIsConfirmedAfterAMismatchAndUnlocksTheReturningApp() throws Exception {
        ActivityController<MainActivity> main = GestureLockTest.logInAndCreateLock(creating -> {
            assertTrue(AppRun.click(creating.getWindow().getDecorView(), creating.getString(R.string.alp_switch_pattern_pin)));
            typePin(creating, "123456");
            typePin(creating, "123465");
            assertEquals(creating.getString(R.string.alp_msg_redraw_pattern_mismatch), AppRun.text(creating, R.id.alp_textview_info));
            // The pad is cleared: the PIN is entered again, then confirmed.
            typePin(creating, "123456");
            typePin(creating, "123456");
        }, "1,2,3,4,5,6");
        assertEquals(LockPatternActivity.LOCK_TYPE_PIN, SPUtility.getLockType());

        LockPatternActivity lock = GestureLockTest.returnAfterSixMinutes(main);
        typePin(lock, "654321");
        assertFalse(lock.isFinishing());
        int max = lock.getResources().getInteger(R.integer.alp_pkey_display_max_retry_default);
        assertEquals(lock.getString(R.string.alp_msg_wrong_x_tries_left, max - 1), AppRun.text(lock, R.id.alp_textview_info));
        typePin(lock, "123456");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertArrayEquals("123456".toCharArray(),
                shadowOf(lock).getResultIntent().getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN));
    }

    /** Taps the PIN's digits on the screen's keypad. */
    private static void typePin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            assertTrue("no key " + digit + " to tap", AppRun.click(activity.getWindow().getDecorView(), String.valueOf(digit)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
