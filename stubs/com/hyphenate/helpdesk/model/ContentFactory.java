// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Makes message contents.
 */
public class ContentFactory {

    /** Visitor info starting from the given JSON, or empty when it is null. */
    public static VisitorInfo createVisitorInfo(JSONObject content) {
        return new VisitorInfo(content != null ? content : new JSONObject());
    }
}
