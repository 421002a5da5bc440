// Stand-in for the live-streaming SDK's cloud adapter, whose config server can't be had: builds this device's config from what the device reports.
package com.selvalio.live.internal.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.selvalio.common.util.DeviceUtils;
import com.selvalio.live.internal.api.UEncodingType;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudAdapter {

    public static Context context;
    private static CloudAdapter instance;

    public static synchronized CloudAdapter getInstance(Context context) {
        CloudAdapter.context = context.getApplicationContext();
        if (instance == null) {
            instance = new CloudAdapter();
        }
        return instance;
    }

    /**
     * This device's streaming settings as JSON, or "" when the device reports no model.
     */
    public String requestConfig() {
        if (TextUtils.isEmpty(Build.MODEL)) {
            return "";
        }
        try {
            return new JSONObject()
                    .put("manufacturer", Build.MANUFACTURER)
                    .put("model", Build.MODEL)
                    .put("sdk", Build.VERSION.SDK_INT)
                    .put("codec", (DeviceUtils.hasJellyBeanMr2() ? UEncodingType.MEDIA_CODEC : UEncodingType.MEDIA_X264).name())
                    .put("width", DeviceUtils.getScreenWidth(context))
                    .put("height", DeviceUtils.getScreenHeight(context))
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
