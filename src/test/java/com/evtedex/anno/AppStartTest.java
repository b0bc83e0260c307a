/*
 * Robolectric tests that run the app against the test server set up by ServerRun, through the
 * AppRun helpers. The first test launches the app and checks that both host settings name that
 * server. It then waits for the launcher to start the next screen and checks the server's request
 * log. Last, it opens the main screen to check the tab layout and the guest's Advisor list. The
 * second test checks that FixedTextView ignores the system font scale.
 */
package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.anno.app.BBAEStockApp;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.newstyle.widget.FixedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application starts its parts, the launcher asks the server, waits for the hot
 * patch check (Robust asks the server for the version's patch; there is none) and opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerRun {

    @Test
    public void startRunsThePartsAndOpensTheNextScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BBAEApplication);
        Activity start = AppRun.launch();
        // Both host constants must equal the server's base URL, or the request checks below would
        // see no traffic.
        assertEquals(AppRun.server.baseUrl(), DeURLConstant.JMSHost);
        assertEquals(AppRun.server.baseUrl(), BbEnv.urlConfig().host());
        System.out.println("opened: " + start.getClass().getName());
        // Polls up to 20000 ms for the next started intent and returns null if none comes, which
        // the next assertion reports with the server's request log.
        Intent next = AppRun.nextStarted(20000);
        assertNotNull("the start opens no screen; server saw " + AppRun.server.requests(), next);
        System.out.println("opened: " + next.getComponent().getClassName() + " " + next.getData());
        // Requests are logged as text starting with the method, hence the plain substring and
        // prefix matches here and below.
        assertTrue(AppRun.server.requests().toString(), AppRun.server.requests().stream().anyMatch(r -> r.contains("api/v2/config/dictionary")));
        assertTrue(AppRun.server.requests().toString(), AppRun.server.requests().stream().anyMatch(r -> r.startsWith("GET rr/tsubor/")));
        assertEquals("com.evtedex.newstyle.anno.activity.MainActivity", next.getComponent().getClassName());
        Activity main = AppRun.open(next);
        System.out.println("opened: " + main.getClass().getName());
        ViewPager2 tabs = main.findViewById(R.id.main_new_style_viewpager);
        assertEquals(5, tabs.getAdapter().getItemCount());
        // the tabs' pages take the screen down to the tab bar, which ends it
        View bar = main.findViewById(R.id.main_new_style_bottom_bar);
        assertTrue("the tab bar is not shown", AppRun.tappable(bar));
        assertEquals(bar.getTop(), tabs.getBottom());
        assertEquals(main.findViewById(R.id.main_new_style_root).getHeight(), bar.getBottom());
        // a guest's Advisor tab lists the model portfolios, with no error toast
        assertTrue(AppRun.click(main.getWindow().getDecorView(), main.getString(R.string.nav_advisor)));
        View list = main.findViewById(com.telbenex.smart.R.id.portfolio_recyclerview);
        String first = AppRun.server.state().portfolios.get(0).name;
        // The expected name comes from the server's own state, so the list must show data fetched
        // from it; polled up to 15000 ms.
        assertTrue("the Advisor tab lists no " + first, AppRun.idleUntil(() -> AppRun.texts(list).contains(first), 15000));
        // A guest's Advisor tab must not trigger the login prompt.
        assertNotEquals("Please log in.", AppRun.toastText());
    }

    @Test
    public void fixedTextKeepsItsSizeUnderALargerSystemFont() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Configuration larger = new Configuration(screen.getResources().getConfiguration());
        larger.fontScale = 1.3f;
        // The view gets a context built from the scaled configuration, so it sees fontScale 1.3.
        FixedTextView text = new FixedTextView(screen.createConfigurationContext(larger));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Expected size ignores the scale: at density 2, 10 sp must give 20 px, not 26.
        assertEquals(10 * screen.getResources().getDisplayMetrics().density, text.getTextSize(), 0.01f);
    }
}
