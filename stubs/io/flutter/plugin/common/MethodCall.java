// Stand-in for the Flutter embedding (io.flutter), not served by any registry: only the members this app calls.
package io.flutter.plugin.common;

/**
 * A call from Dart: the method name and its arguments.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }
}
