// Stand-in for the live-streaming SDK's logger: writes to Android's log.
package com.selvalio.common.logger;

import android.util.Log;

public class L {

    public static void setLogLevel(int level) {
        // Android's log filters by tag and priority itself.
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
