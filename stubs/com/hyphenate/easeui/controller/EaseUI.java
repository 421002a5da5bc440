// Stand-in for the Hyphenate chat UI kit's entry point: nothing to set up here.
package com.hyphenate.easeui.controller;

import android.content.Context;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Object options) {
        return true;
    }
}
