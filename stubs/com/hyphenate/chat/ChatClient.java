// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * The help-desk chat client. No chat service is reachable here: no one is ever signed in,
 * creating an account or signing in fails with a network error, and signing out succeeds.
 */
public class ChatClient {
    /** The code of a failure to reach the chat service. */
    private static final int ERROR_NETWORK = 2;
    private static final ChatClient instance = new ChatClient();

    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return instance;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void createAccount(String username, String password, Callback callback) {
        callback.onError(ERROR_NETWORK, "chat service not reachable");
    }

    public void login(String username, String password, Callback callback) {
        callback.onError(ERROR_NETWORK, "chat service not reachable");
    }

    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }
}
