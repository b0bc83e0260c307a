/*
 * Creates a Notification.Builder bound to the given notification channel id through one static
 * factory method.
 */
package ly.count.android.sdk.messaging;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilders {
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
