// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

/**
 * Records an oops report given as JSON text.
 */
interface OopsProvider {
    void recordOopsInternal(String oopsString);
}
