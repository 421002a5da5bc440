// Stand-in for ShareSDK's entry class: a share service is not rebuilt here, so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Does nothing here, unlike ShareSDK, whose initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }
}
