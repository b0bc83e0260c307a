// Stand-in for the Flutter embedding (io.flutter), not served by any registry: only the members this app calls.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Runs the engine's Dart program and carries its messages. There is no Dart program here.
 */
public class DartExecutor implements BinaryMessenger {

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
