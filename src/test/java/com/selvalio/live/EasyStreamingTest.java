/*
 * Builds EasyStreamingImpl from a UStreamingProfile holding a Robolectric context and an aspect
 * frame layout, then checks the events its listener hears, each as a type code and a message.
 * Events are delivered on the main looper, so each idle hands over what the calls before it
 * queued. Preview starts when getInstance is called, and a recording adds prepare and start events
 * before stop.
 */
package com.selvalio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selvalio.live.internal.api.EasyStreamingImpl;
import com.selvalio.live.widget.UAspectFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyStreamingTest {

    @Test
    public void callerGoesFromPreviewToRecordingToStopAndHearsEachChange() {
        Application app = RuntimeEnvironment.getApplication();
        UStreamingProfile profile = new UStreamingProfile();
        profile.aspectFrameLayout = new UAspectFrameLayout(app);
        profile.context = app;
        EasyStreamingImpl streaming = EasyStreamingImpl.getInstance(profile);
        List<String> heard = new ArrayList<>();
        // The listener is added after getInstance returns, yet it still hears the preview start at
        // the first idle.
        streaming.addListener((type, event) -> heard.add(type + " " + event));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1000 start preview"), heard);

        streaming.startRecording();
        // isRecording is already true right after startRecording, before the looper delivers the
        // prepare and start events.
        assertTrue(streaming.isRecording());
        shadowOf(Looper.getMainLooper()).idle();
        streaming.stopRecording();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(streaming.isRecording());
        assertEquals(Arrays.asList("1000 start preview", "907 prepare successed", "260 start recording", "1009 stop"),
                heard);
    }
}
