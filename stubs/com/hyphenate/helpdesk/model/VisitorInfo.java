// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.helpdesk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the agent is told about the visitor.
 */
public class VisitorInfo {
    private final JSONObject content;

    VisitorInfo(JSONObject content) {
        this.content = content;
    }

    public VisitorInfo description(String description) {
        return put("description", description);
    }

    public VisitorInfo nickName(String nickName) {
        return put("nickName", nickName);
    }

    private VisitorInfo put(String key, String value) {
        try {
            content.put(key, value);
        } catch (JSONException ignored) {
            // the key is never null
        }
        return this;
    }

    @Override
    public String toString() {
        return content.toString();
    }
}
