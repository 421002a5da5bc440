// Stand-in for the live-streaming SDK's device helper: API level and screen size.
package com.selvalio.common.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static boolean hasJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
