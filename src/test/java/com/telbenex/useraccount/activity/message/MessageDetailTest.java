package com.telbenex.useraccount.activity.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages: a message the back office sends for the main screen opens at the login in the
 * message detail, which marks it read; the next login's main screen no longer opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest extends ServerRun {

    @Test
    public void sentMessageOpensAtTheLoginUntilItIsRead() throws Exception {
        State state = AppRun.server.state();
        State.User demo = state.findUser("demo@example.com");
        // the back office sends it: no screen of the app can
        State.Message message = state.message(demo, 3, "Early close on Friday", "US markets close at 1:00 pm ET on Friday.");
        message.popUp = true;

        Activity main = AppRun.open(AppRun.logIn(demo.email, State.DEMO_PASSWORD));
        Activity detail = AppRun.open(AppRun.started(MessageDetailActivity.class));
        assertTrue("shown: " + AppRun.shownTexts(), AppRun.idleUntil(() ->
                AppRun.texts(detail.getWindow().getDecorView()).containsAll(List.of(message.title, message.content)), 10000));
        assertTrue("the message stays unread", AppRun.idleUntil(() -> message.read, 10000));

        // after a logout, the next login's notice leads on to the plaque ad, without the message
        AppRun.logOut(main);
        int mark = AppRun.server.requests().size();
        AppRun.open(AppRun.logIn(demo.email, State.DEMO_PASSWORD));
        List<String> opened = new ArrayList<>();
        assertTrue("no notice was handled; server saw " + AppRun.requestsSince(mark), AppRun.idleUntil(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened.add(String.valueOf(next.getComponent()));
            }
            return AppRun.requestsSince(mark).stream().anyMatch(r -> r.contains("api/v2/system/tablePlaqueAd"));
        }, 15000));
        assertFalse(opened.toString(), opened.toString().contains(MessageDetailActivity.class.getName()));
    }
}
