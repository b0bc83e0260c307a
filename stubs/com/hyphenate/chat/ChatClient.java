// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * The help-desk chat client. No chat service is reachable here: creating an account and signing
 * in succeed on the device alone, the user stays signed in until signing out.
 */
public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    /** The signed-in user; null while no one is signed in. The chat screen names it. */
    String user;

    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return instance;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void createAccount(String username, String password, Callback callback) {
        callback.onSuccess();
    }

    public void login(String username, String password, Callback callback) {
        user = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        user = null;
        callback.onSuccess();
    }
}
