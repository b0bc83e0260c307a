// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.helpdesk.easeui.adapter;

import android.widget.BaseAdapter;

/**
 * The adapter of a chat's message list.
 */
public abstract class MessageAdapter extends BaseAdapter {

    /** Redraws the rows from the current messages. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
