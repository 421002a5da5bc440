/*
 * Refreshes the device adaptation config in the background, keeping it in a private
 * SharedPreferences file under the keys content, time and expires. The cache is cleared when a
 * forced sync is requested or its age reaches the expiry. A server request through CloudAdapter is
 * made only when no content remains, and a non-empty reply is stored with the current time.
 */
package com.selvalio.live.internal.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvalio.common.logger.L;
import com.selvalio.live.internal.config.CloudAdapter;

final class MobileConfigSyncTask extends AsyncTask {
    private Context context;
    private long expires;
    private boolean rightNow;

    MobileConfigSyncTask(Context context, long expires, boolean rightNow) {
        this.context = context;
        this.expires = expires;
        this.rightNow = rightNow;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        CloudAdapter adapter = CloudAdapter.getInstance(context);
        // expires arrives in seconds: 3600 becomes 3,600,000 ms. A missing time defaults to 0, so
        // the first run counts as expired.
        long expiresMillis = expires * 1000L;
        boolean forceSync = rightNow;
        SharedPreferences sharedPreferences = CloudAdapter.context.getSharedPreferences("ucloud_device_adapter",
                Context.MODE_PRIVATE);
        boolean expired = System.currentTimeMillis() >= sharedPreferences.getLong("time", 0L) + expiresMillis;
        // 强制同步或缓存过期时清空缓存
        if (forceSync || expired) {
            // The synchronous commit means the content read below sees the cleared state.
            sharedPreferences.edit().clear().commit();
        }
        String cached = sharedPreferences.getString("content", "");
        if (TextUtils.isEmpty(cached)) {
            String extra = adapter.requestConfig();
            // An empty reply leaves the cache empty, so the next run requests again.
            if (!TextUtils.isEmpty(extra)) {
                sharedPreferences.edit().putString("content", extra).putLong("time", System.currentTimeMillis())
                        .putLong("expires", expiresMillis).commit();
                L.d(EasyStreamingImpl.TAG, "sync cloud adapter form server successed." + extra);
            } else {
                L.d(EasyStreamingImpl.TAG, "cloud adapter: sync cloud adapter failed");
            }
        } else {
            L.d(EasyStreamingImpl.TAG, "cloud adapter: sync cloud adapter from cache successed:" +
                    cached);
        }
        return null;
    }

}
