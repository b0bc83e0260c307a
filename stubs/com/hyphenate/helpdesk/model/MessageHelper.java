// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONObject;

/**
 * Reads structured parts of a message.
 */
public class MessageHelper {

    /** The JSON attribute of the message under the key, or null. */
    public static JSONObject getContainerObject(Message message, String key) {
        return message == null ? null : message.getJSONObjectAttribute(key);
    }
}
