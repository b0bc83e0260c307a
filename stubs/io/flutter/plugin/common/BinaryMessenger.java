// Stand-in for the Flutter embedding (io.flutter), not served by any registry: only the members this app calls.
package io.flutter.plugin.common;

/**
 * The message link between the app and a Dart program; channels are built on it.
 */
public interface BinaryMessenger {
}
