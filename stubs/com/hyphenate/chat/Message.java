// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A chat message with its JSON attributes.
 */
public class Message {
    private final Map<String, JSONObject> attributes = new HashMap<>();

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public JSONObject getJSONObjectAttribute(String key) {
        return attributes.get(key);
    }
}
