// Stand-in for the Flutter embedding (io.flutter), not served by any registry: only the members this app calls.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * A Flutter engine. The Flutter runtime can't run here, so the engine only keeps its Dart
 * executor until it is destroyed.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Nothing runs, so there is nothing to release. */
    public void destroy() {
    }
}
