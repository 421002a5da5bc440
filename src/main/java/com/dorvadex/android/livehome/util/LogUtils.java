/*
 * Info-level logging under a fixed tag; String.valueOf turns a null message into the text "null".
 */
package com.dorvadex.android.livehome.util;

import android.util.Log;

/**
 * Writes to Android's log under this class's tag.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
