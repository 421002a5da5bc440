// Stand-in for the live-streaming SDK's streaming interface, which EasyStreamingImpl implements.
package com.selvalio.live.internal.api;

import com.selvalio.live.UStreamingProfile;

public interface EasyStreaming {

    interface UStreamingStateListener {
        void onStateChanged(int type, Object event);
    }

    void startRecording();

    void restart();

    void reset();

    void reset(UStreamingProfile profile);

    void stopRecording();

    void onResume();

    void onPause();

    void onDestroy();

    boolean isRecording();

    void switchCamera();

    void switchCamera(int cameraId);

    boolean toggleFlashMode();

    void toggleFilter();

    void addListener(UStreamingStateListener listener);

    void removeListener(UStreamingStateListener listener);

    void applyFilter(int type);

    void applyFilterLevel(float filter1, float filter2, float filter3, float filter5);

    void setStreamingStateListener(UStreamingStateListener listener);

    int getNetworkUnstableStats();

    void mute(boolean isMute);
}
