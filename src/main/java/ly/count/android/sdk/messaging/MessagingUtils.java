/*
 * Provides a static prepare method whose body does nothing when called.
 */
package ly.count.android.sdk.messaging;

public abstract class MessagingUtils {
    public static void prepare() {
    }
}
