package com.evtedex.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.evtedex.anno.utils.status.LoginStatusJudge;
import com.evtedex.login.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: a guest who reaches a part that needs a user gets the guide pages, which turn on by themselves. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends ServerRun {

    @Test
    public void guestGetsTheGuidePagesWhichAdvance() throws Exception {
        Activity start = AppRun.launch();
        assertNotNull("the start opens no screen; server saw " + AppRun.server.requests(), AppRun.nextStarted(20000));
        assertFalse("a guest passes the login check", new LoginStatusJudge(start).judge());
        Activity guide = AppRun.open(AppRun.started(GuideActivity.class));
        ViewPager pager = guide.findViewById(com.evtedex.login.R.id.in_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        String first = guide.getString(com.evtedex.login.R.string.app_guidepage3_title);
        assertTrue(AppRun.texts(pager).toString(), AppRun.texts(pager).contains(first));
        assertTrue("the guide stays on its first page", AppRun.idleUntil(() -> pager.getCurrentItem() == 1, 15000));
    }
}
