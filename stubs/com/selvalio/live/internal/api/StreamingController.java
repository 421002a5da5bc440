// Stand-in for the live-streaming SDK's controller of camera, encoder and stream: keeps the preview and recording state and reports it to the StreamingHandler.
package com.selvalio.live.internal.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvalio.common.logger.L;
import com.selvalio.live.UStreamingProfile;

class StreamingController {
    static final String TAG = "StreamingController";
    static String key;

    /** The camera in use: 0 back, 1 front (Camera.CameraInfo). */
    static class Camera {
        int cameraId;

        boolean isFront() {
            return cameraId == 1;
        }
    }

    /** The encoder's settings: camera, flash, filter and mute. */
    static class Recorder {
        final Camera camera;
        boolean flashOn;
        int filter;
        float[] filterLevels = new float[4];
        boolean muted;

        Recorder(Camera camera) {
            this.camera = camera;
        }

        void switchCamera(int cameraId) {
            camera.cameraId = cameraId;
        }

        boolean toggleFlashMode() {
            flashOn = !flashOn;
            return flashOn;
        }

        void toggleFilter() {
            filter = filter == 0 ? 16 : 0;
        }

        void applyFilter(int type) {
            filter = type;
        }

        void applyFilterLevel(float filter1, float filter2, float filter3, float filter5) {
            filterLevels = new float[]{filter1, filter2, filter3, filter5};
        }

        void mute(boolean isMute) {
            muted = isMute;
        }
    }

    private final Handler out;
    final Handler handler;
    UStreamingProfile profile;
    final Camera camera = new Camera();
    final Recorder recorder = new Recorder(camera);
    boolean switchingCamera;
    int networkUnstableStats;
    private boolean previewed;
    private boolean recording;

    static void init(String key) {
        StreamingController.key = key;
        L.d(TAG, "lifecycle->init");
    }

    StreamingController(Handler out, UStreamingProfile profile) {
        this.out = out;
        this.profile = profile;
        this.handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (!previewed) {
                            startPreview();
                        }
                        break;
                    case 2:
                        startRecording();
                        break;
                    case 4:
                    case 6:
                        stop();
                        previewed = false;
                        break;
                    case 5:
                        stop();
                        break;
                    case 7:
                        // The new profile reopens the preview, and a running stream goes on with it.
                        boolean wasRecording = recording;
                        stop();
                        startPreview();
                        if (wasRecording) {
                            startRecording();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        startPreview();
    }

    private void startPreview() {
        previewed = true;
        out.obtainMessage(0, 103, 0).sendToTarget();
    }

    /** Prepares the stream (907), then starts recording (arg1 104); the preview opens first if it is closed. */
    void startRecording() {
        if (recording) {
            return;
        }
        if (!previewed) {
            startPreview();
        }
        recording = true;
        out.obtainMessage(907, 104, 0).sendToTarget();
    }

    private void stop() {
        if (recording) {
            recording = false;
            out.obtainMessage(1009).sendToTarget();
        }
    }

    boolean isRecording() {
        return recording;
    }

    boolean isPreviewed() {
        return previewed;
    }
}
