package group.pals.android.lib.ui.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.newstyle.anno.activity.MainActivity;
import com.telbenex.useraccount.activity.set.AccountSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.security.Permission;
import java.util.Arrays;

/**
 * On a phone with a fingerprint, the lock that fingerprint unlock (turned on in the settings)
 * brings back on the app's return opens with a fingerprint.
 */
@RunWith(RobolectricTestRunner.class)
// The lock's five-minute rule reads System.currentTimeMillis; instrumenting its class puts it on the test clock.
@Config(instrumentedPackages = "com.evtedex.commonlib.manager.GesturePasswordLifecycleListener")
// The application starts on the phone the test sets up.
@LazyApplication(LazyLoad.ON)
public class BiometricUnlockTest extends ServerRun {

    @Test
    public void fingerprintUnlockTurnedOnInTheSettingsUnlocksTheReturningApp() throws Exception {
        // An unrooted phone with a fingerprint enrolled. Its build tags and su paths already read unrooted;
        // this machine's su is on the PATH, so the app starts where DeviceUtil's "which su" can't run.
        Shadow.<ShadowBiometricManager>extract(Shadow.newInstanceOf(BiometricManager.class)).setCanAuthenticate(true);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExec(String cmd) {
                if (cmd.equals("which")) {
                    throw new SecurityException(cmd);
                }
            }
        });
        try {
            RuntimeEnvironment.getApplication();
        } finally {
            System.setSecurityManager(null);
        }
        ActivityController<MainActivity> main = GestureLockTest.logInAndCreateLock();
        AppRun.tapAccountEntry(main.get(), main.get().getString(com.telbenex.useraccount.R.string.account_list_setting));
        ActivityController<AccountSetActivity> settings = Robolectric.buildActivity(AccountSetActivity.class, AppRun.nextStarted(5000)).setup();
        View row = settings.get().findViewById(com.telbenex.useraccount.R.id.account_rl_biometric);
        assertEquals(Arrays.asList(settings.get().getString(R.string.finger_press_name)), AppRun.texts(row));
        assertTrue(AppRun.tap(AppRun.shown(row, com.telbenex.useraccount.R.id.account_biometric_toggle_button)));
        settings.pause().stop().destroy();

        LockPatternActivity lock = GestureLockTest.returnAfterSixMinutes(main);
        assertTrue("no fingerprint pane on the lock", lock.findViewById(R.id.security_biometric_content).isShown());
        assertTrue(AppRun.idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 5000));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(AppRun.idleUntil(lock::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
