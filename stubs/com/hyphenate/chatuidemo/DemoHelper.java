// Stand-in for the chat demo's helper: keeps the signed-in chat user's name.
package com.hyphenate.chatuidemo;

import android.content.Context;

public class DemoHelper {
    private static final DemoHelper INSTANCE = new DemoHelper();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private volatile String currentUserName;

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void registerGroupAndContactListener() {
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /** The signed-in user's profile: no server holds more than the name here. */
    public static class UserProfileManager {
        public void asyncGetCurrentUserInfo() {
        }
    }
}
