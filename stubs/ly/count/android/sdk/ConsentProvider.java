// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

/**
 * Whether a feature may be used. The app asks for no consent handling, so every feature has it.
 */
interface ConsentProvider {
    boolean getConsent(String featureName);
}
