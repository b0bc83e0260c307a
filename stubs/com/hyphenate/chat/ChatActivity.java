// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.chat;

import android.app.Activity;

/**
 * The help-desk chat screen. It is opened only after a sign-in, which never succeeds here.
 */
public class ChatActivity extends Activity {
}
