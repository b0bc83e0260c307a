// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

import com.hyphenate.chat.Message;

/**
 * Helpers of the chat screens.
 */
public class CommonUtils {

    /** The text shown for a message in a notification; messages here carry no text body. */
    public static String getMessageDigest(Message message, Context context) {
        return "";
    }
}
