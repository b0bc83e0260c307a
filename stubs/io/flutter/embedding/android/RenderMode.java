// Stand-in for the Flutter embedding (io.flutter), not served by any registry: only the members this app calls.
package io.flutter.embedding.android;

/**
 * How a FlutterFragment would draw.
 */
public enum RenderMode {
    texture
}
