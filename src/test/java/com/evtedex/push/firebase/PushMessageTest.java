/*
 * Feeds hand-built RemoteMessage objects straight to the app's MessagingService and reads what the
 * shadow NotificationManager holds. Before each test the demo user is logged in, the push backend
 * must be FirebasePush, and the service is created through Robolectric. The first test grants the
 * notification permission, checks the title and text, then opens the saved tap intent and follows
 * it to the stock page and the recordPushId request. The second test checks that nothing is posted
 * without the permission, or with in-app notifications switched off.
 */
package com.evtedex.push.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtedex.anno.AppRun;
import com.evtedex.anno.ServerRun;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.PushManager;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.google.firebase.messaging.RemoteMessage;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A push message handed to the app's Firebase messaging service shows a notification;
 * tapping it opens the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends ServerRun {

    private MessagingService service;

    @Before
    public void appRunning() throws Exception {
        AppRun.open(AppRun.logIn("demo@example.com", State.DEMO_PASSWORD));
        assertTrue(PushManager.getIns().getPush() instanceof FirebasePush);
        // setupService creates the service, so onMessageReceived can then be called on it
        // directly.
        service = Robolectric.setupService(MessagingService.class);
    }

    @Test
    public void messageShowsANotificationThatOpensItsPage() throws Exception {
        // Without this grant the message posts nothing, as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The action is a deep link in the app's main scheme that names the AAPL stock page.
        service.onMessageReceived(message("AAPL is up 5%", "Apple Inc. rose 5% today.",
                BbEnv.getMainScheme() + "://stock?symbol=AAPL", "m-1001"));

        List<Notification> shown = notifications();
        // Exactly one notification must be posted for the one message.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("AAPL is up 5%", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Apple Inc. rose 5% today.", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // the user taps it
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Requests sent before the tap are left out of the recordPushId check.
        int mark = AppRun.server.requests().size();
        AppRun.open(tap);
        Intent page = AppRun.nextStarted(15000);
        assertNotNull("the notification opened nothing", page);
        assertEquals("com.evtedex.market.activity.market.DetailsAttentionActivity", page.getComponent().getClassName());
        // The started page must carry AAPL as a MainCapitalSymbol in its i1 extra.
        assertEquals("AAPL", ((MainCapitalSymbol) page.getSerializableExtra("i1")).Symbol);
        // the tap is reported to the server
        assertTrue(AppRun.idleUntil(() -> AppRun.requestsSince(mark).contains("POST api/v2/message/recordPushId"), 5000));
    }

    @Test
    public void noNotificationWithoutPermissionOrWhenSwitchedOff() throws Exception {
        String action = BbEnv.getMainScheme() + "://stock?symbol=AAPL";
        // the user has not allowed notifications
        service.onMessageReceived(message("Title", "Body", action, "m-1"));
        // Nothing has been granted yet in this test, so no notification may be posted.
        assertEquals(0, notifications().size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FirebasePush push = (FirebasePush) PushManager.getIns().getPush();
        // The app's own switch must suppress notifications even with the permission granted;
        // finally turns it back on because the FirebasePush comes from the PushManager.getIns()
        // singleton and can outlive this test.
        push.setInAppNotificationEnable(false);
        try {
            service.onMessageReceived(message("Title", "Body", action, "m-2"));
            assertEquals(0, notifications().size());
        } finally {
            push.setInAppNotificationEnable(true);
        }
    }

    /** A message as Firebase hands it over: a notification part and the app's data. */
    private static RemoteMessage message(String title, String body, String action, String id) {
        // Title and body go under the notification keys, and the action and id go in as plain data
        // keys, all in the one Bundle that RemoteMessage is built from.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("action", action);
        bundle.putString("_id", id);
        return new RemoteMessage(bundle);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification the shadow manager has recorded, including earlier ones from
        // the same test.
        return shadowOf(manager).getAllNotifications();
    }
}
