// Stand-in for the live-streaming SDK's public entry class: hands on to EasyStreamingImpl.
package com.selvalio.live;

import android.content.Context;

import com.selvalio.live.internal.api.EasyStreamingImpl;

public class UEasyStreaming {

    public static void initStreaming(String key) {
        EasyStreamingImpl.initStreaming(key);
    }

    public static void syncMobileConfig(Context context, long expires) {
        EasyStreamingImpl.syncMobileConfig(context, expires);
    }
}
