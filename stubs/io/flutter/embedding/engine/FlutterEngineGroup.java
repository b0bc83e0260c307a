// Stand-in for the Flutter embedding (io.flutter), not served by any registry: only the members this app calls.
package io.flutter.embedding.engine;

import android.content.Context;

/**
 * Makes engines that would share one Flutter runtime.
 */
public class FlutterEngineGroup {

    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return new FlutterEngine(context);
    }
}
