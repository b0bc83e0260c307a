package ly.count.android.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.anno.R;
import com.evtedex.commonlib.dynamic.DynamicStringManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The project's additions to the analytics SDK fetch the text patches the analytics server
 * hands out at start, and the screens show the patched texts.
 */
@RunWith(RobolectricTestRunner.class)
public class TextPatchTest extends ServerRun {

    /** The analytics client lives as long as the process: the patch is dropped so later tests see the plain texts. */
    @After
    public void dropPatches() {
        synchronized (AppRun.server.state()) {
            AppRun.server.state().i18nPatches.clear();
            AppRun.server.state().i18nPatchTime = 0;
        }
        Countly.sharedInstance().i18nPatch().clearStoredValues();
        DynamicStringManager.getInstance().forceUpdate();
    }

    @Test
    public void patchedTextIsShownAfterStart() throws Exception {
        String original = RuntimeEnvironment.getApplication().getString(R.string.nav_watchlist);
        AppRun.server.state().patchText("en", "nav_watchlist", original, "My stocks");
        AppRun.launch();
        Activity main = AppRun.open(AppRun.nextStarted(20000));
        assertTrue("server saw " + AppRun.server.requests(),
                AppRun.server.requests().stream().anyMatch(r -> r.startsWith("GET count/o/sdk")));
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).toString(), AppRun.idleUntil(
                () -> AppRun.texts(main.getWindow().getDecorView()).contains("My stocks"), 10000));
    }
}
