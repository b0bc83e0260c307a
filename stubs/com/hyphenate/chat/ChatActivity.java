// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The help-desk chat screen: a plain screen under the title the app gives, naming the user signed
 * in to the chat and saying that the chat service is not part of this build.
 */
public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title_name"));
        TextView text = new TextView(this);
        text.setText("Help-desk chat stand-in, signed in as " + ChatClient.getInstance().user
                + ": the chat service is not part of this build.");
        setContentView(text);
    }
}
