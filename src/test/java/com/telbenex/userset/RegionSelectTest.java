package com.telbenex.userset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.login.R;
import com.evtedex.login.present.ui.activity.RegionalSelectActivity;
import com.telbenex.userset.activity.login.LoginActivity;
import com.telbenex.userset.fragment.login.MobileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pick the country code on the login screen's phone page from the region list. */
@RunWith(RobolectricTestRunner.class)
public class RegionSelectTest extends ServerRun {
    private LoginActivity login;
    private View page;
    private Intent asked;

    /** Opens the login screen's phone page, taps its country code and opens the screen the app asks for by action. */
    private Activity openRegions() throws Exception {
        login = AppRun.openLogin();
        page = AppRun.loginPage(login, R.string.login_sjdl, MobileFragment.class);
        assertTrue(AppRun.tap(page.findViewById(R.id.et_mobile).findViewById(R.id.include_phone_code)));
        asked = AppRun.nextStarted(15000);
        assertNotNull(asked);
        // The manifest gives the action to the region screen.
        assertEquals(RegionalSelectActivity.class.getName(),
                login.getPackageManager().resolveActivity(asked, 0).activityInfo.name);
        Activity region = Robolectric.buildActivity(RegionalSelectActivity.class, new Intent(asked)).setup().get();
        RecyclerView list = region.findViewById(R.id.rv);
        assertTrue("the region list never loaded; server saw " + AppRun.server.requests(),
                AppRun.idleUntil(() -> list.isShown() && list.getChildCount() > 0, 15000));
        return region;
    }

    @Test
    public void choosingARegionPutsItsCodeOnThePhoneLogin() throws Exception {
        Activity region = openRegions();
        RecyclerView list = region.findViewById(R.id.rv);
        // The list is longer than the screen: scroll to its end, where the "U" section holds the United Kingdom.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View screen = region.getWindow().getDecorView();
        boolean picked = AppRun.idleUntil(() -> AppRun.click(screen, "United Kingdom"), 15000);
        assertTrue("shown: " + AppRun.texts(screen), picked);
        assertTrue(region.isFinishing());

        ShadowActivity shadow = shadowOf(region);
        shadowOf(login).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        MobileFragment phone = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileFragment) phone = (MobileFragment) f;
        }
        assertEquals("3", phone.getAreaCodeId());
        assertTrue("shown: " + AppRun.texts(page), AppRun.texts(page).contains("United Kingdom +44"));
    }

    @Test
    public void searchingShowsOnlyTheMatchingRegions() throws Exception {
        Activity region = openRegions();
        RecyclerView list = region.findViewById(R.id.rv);
        ((EditText) region.findViewById(R.id.et_search_input)).setText("king");
        // While searching, the commonly used section (the United States) is left out too.
        boolean filtered = AppRun.idleUntil(() -> AppRun.texts(list).contains("United Kingdom")
                && !AppRun.texts(list).contains("United States") && !AppRun.texts(list).contains("Canada"), 15000);
        assertTrue("shown: " + AppRun.texts(list), filtered);
    }
}
