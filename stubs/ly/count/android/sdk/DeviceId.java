// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

/**
 * The device id given in the config; temporary ids are not used by this app.
 */
class DeviceId {
    private final String id;

    DeviceId(String id) {
        this.id = id;
    }

    String getId() {
        return id;
    }

    boolean temporaryIdModeEnabled() {
        return false;
    }
}
