/*
 * Static wrapper that builds a NotificationChannel from an id, display name and importance.
 */
package app.notification;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
  public static NotificationChannel createChannel(
      String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
