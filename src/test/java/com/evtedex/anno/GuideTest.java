package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.evtedex.login.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a first run the main screen opens the guide pages for a guest; they turn on by themselves, above the agreement line a guest ticks; the close mark leaves them. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends ServerRun {

    @Test
    public void firstRunShowsAGuestTheGuidePagesWhichAdvance() throws Exception {
        AppRun.launch();
        AppRun.open(AppRun.started("com.evtedex.newstyle.anno.activity.MainActivity"));
        Activity guide = AppRun.open(AppRun.started(GuideActivity.class));
        ViewPager pager = guide.findViewById(com.evtedex.login.R.id.in_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        String first = guide.getString(com.evtedex.login.R.string.app_guidepage3_title);
        assertTrue(AppRun.texts(pager).toString(), AppRun.texts(pager).contains(first));
        // the agreement line a guest ticks before Login or Register names the agreement and the privacy policy
        assertEquals("I have read and agree to the Registration Agreement and the Privacy Policy",
                AppRun.text(guide, com.evtedex.login.R.id.tv_agreement));
        assertTrue("the guide stays on its first page", AppRun.idleUntil(() -> pager.getCurrentItem() == 1, 15000));
        // a guest leaves the guide by its close mark at the top
        assertTrue("the close mark is not shown", AppRun.tap(AppRun.shown(guide.getWindow().getDecorView(), com.evtedex.login.R.id.titleBarLeftImage)));
        assertTrue("the guide stays open", AppRun.idleUntil(guide::isFinishing, 5000));
    }
}
