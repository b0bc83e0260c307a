// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the help-desk chat. No chat service is reachable here, so there are no messages and
 * the listeners are never called.
 */
public class ChatManager {
    private final List<MessageListener> listeners = new ArrayList<>();

    public int getUnreadMsgsCount() {
        return 0;
    }

    public synchronized void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }
}
