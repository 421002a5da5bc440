// Stand-in for the Hyphenate chat client: accounts kept in memory, created and signed in to.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMClient {
    /** Error code of a login to an account that doesn't exist. */
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
    private final GroupManager groupManager = new GroupManager();
    private final ChatManager chatManager = new ChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void createAccount(String userName, String password) throws HyphenateException {
        if (accounts.containsKey(userName)) {
            throw new HyphenateException("user already exist: " + userName);
        }
        accounts.put(userName, password);
    }

    /**
     * Calls back before returning, on the caller's thread; the real SDK signs in over the network
     * and calls back later on another thread.
     */
    public void login(String userName, String password, EMCallBack callback) {
        String saved = accounts.get(userName);
        if (saved == null) {
            callback.onError(USER_NOT_FOUND, "user not found");
        } else if (!saved.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "invalid password");
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Does nothing; the real SDK signs out.
     */
    public void logout(boolean unbindToken) {
    }

    public GroupManager groupManager() {
        return groupManager;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    /** Groups of the signed-in user: none are kept here. */
    public static class GroupManager {
        public void loadAllGroups() {
        }
    }

    /** Conversations of the signed-in user: none are kept here. */
    public static class ChatManager {
        public void loadAllConversations() {
        }
    }
}
