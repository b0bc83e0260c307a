// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

/**
 * Base of the SDK modules: the Countly instance, consent and storage, and the lifecycle calls.
 */
abstract class ModuleBase {
    final Countly _cly;
    ConsentProvider consentProvider;
    CountlyStore storageProvider;

    ModuleBase(Countly cly, CountlyConfig config) {
        _cly = cly;
        consentProvider = cly.consentProvider;
        storageProvider = cly.countlyStore;
    }

    void halt() {
    }

    void initFinished(CountlyConfig config) {
    }

    void deviceIdChanged() {
    }
}
