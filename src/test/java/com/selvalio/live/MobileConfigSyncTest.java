/*
 * Checks UEasyStreaming.syncMobileConfig, which keeps the device's mobile config in
 * SharedPreferences under content, together with the time it was stored and its expiry in
 * milliseconds. A cached copy younger than the expiry is left alone; an older one is fetched again
 * and its time renewed.
 */
package com.selvalio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileConfigSyncTest {
    /**
     * One day in seconds. The stored expires value is this times 1000, so the period goes in as
     * seconds and is kept as milliseconds.
     */
    private static final long DAY = 24 * 60 * 60L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ucloud_device_adapter", 0);

    @Before
    public void runTasksInPlace() {
        // AsyncTask work then runs on the calling thread, so only what the task posts back to the
        // main thread waits for the idle in sync().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void sync() {
        // as BaseApplication.onCreate does
        UEasyStreaming.syncMobileConfig(app, DAY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncAtStartStoresTheDeviceConfigAndItsTime() {
        long before = System.currentTimeMillis();
        UEasyStreaming.initStreaming("<UCLOUD_PUBLISH_KEY>");
        sync();
        assertTrue(prefs.getString("content", "").contains(Build.MODEL));
        assertTrue(prefs.getLong("time", 0L) >= before);
        assertEquals(DAY * 1000L, prefs.getLong("expires", 0L));
    }

    @Test
    public void aFreshCacheIsReadAndAnExpiredOneIsAskedForAgain() {
        long now = System.currentTimeMillis();
        long anHourAgo = now - 60 * 60 * 1000L;
        // An hour old is well inside the day, so sync keeps both the content and its time.
        prefs.edit().putString("content", "cached").putLong("time", anHourAgo).commit();
        sync();
        assertEquals("cached", prefs.getString("content", ""));
        assertEquals(anHourAgo, prefs.getLong("time", 0L));

        // A time DAY + 1 = 86401 seconds old is one second past the 86400-second expiry, so the
        // next sync fetches again and replaces content.
        prefs.edit().putLong("time", now - (DAY + 1) * 1000L).commit();
        sync();
        assertNotEquals("cached", prefs.getString("content", ""));
        assertTrue(prefs.getLong("time", 0L) >= now);
    }
}
