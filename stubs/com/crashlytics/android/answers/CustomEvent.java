// Stand-in for Fabric Crashlytics Answers (com.crashlytics.android.answers), not served by any registry: only the members this app calls.
package com.crashlytics.android.answers;

import java.util.HashMap;
import java.util.Map;

/**
 * A named event with its attributes.
 */
public class CustomEvent {
    private final String eventName;
    private final Map<String, String> attributes = new HashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CustomEvent{" + eventName + ", " + attributes + "}";
    }
}
