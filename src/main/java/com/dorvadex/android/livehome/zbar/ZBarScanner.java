/*
 * A SurfaceView that joins the camera preview to a ZXing reader. startScanning opens the camera
 * and sets the frame callback. The preview starts once both the camera and the surface exist, from
 * startScanning or surfaceCreated, whichever comes second. Each frame goes to onPreviewFrame,
 * which decodes the luminance plane. The first success calls stopScanning, which releases the
 * camera, and then hands the text to the listener. setModes can change the accepted formats at any
 * time.
 */
package com.dorvadex.android.livehome.zbar;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the back camera's preview and decodes each preview frame (NV21, whose first width*height
 * bytes are the luminance) until a code is found. Then it stops the camera and reports the text.
 */
public class ZBarScanner extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ZBarScanner";

    // Symbol types as setModes takes them (ZBar's numbering).
    public static final int QRCODE = 64;
    public static final int CODE128 = 128;

    /**
     * One reader serves every frame, so the hints from setModes persist across decodes.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private ZBarFragment.ResultListener resultListener;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Set and cleared by the surface callbacks; the preview can start only when this is true and
     * the camera is open.
     */
    private boolean surfaceReady = false;

    public ZBarScanner(Context context) {
        super(context);
        getHolder().addCallback(this);
        setModes(new int[]{QRCODE});
    }

    void setResultListener(ZBarFragment.ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Chooses the symbol types to decode; types other than QRCODE and CODE128 are ignored.
     */
    public void setModes(int[] modes) {
        // Unknown values are dropped: {QRCODE, 32, CODE128} gives QR_CODE and CODE_128.
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        for (int mode : modes) {
            if (mode == QRCODE) {
                formats.add(BarcodeFormat.QR_CODE);
            } else if (mode == CODE128) {
                formats.add(BarcodeFormat.CODE_128);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    public void startScanning() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open with no argument opens the first back-facing camera; a throw and a null
            // result both leave scanning off.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera unavailable", e);
        }
        if (camera == null) {
            return;
        }
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only the displayed preview is rotated, not the frame bytes, so decoding still sees the
        // sensor's unrotated frames.
        camera.setDisplayOrientation(portrait ? 90 : 0);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Read after setParameters so it matches the settings in force; onPreviewFrame takes the
        // frame dimensions from it.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        // Without a surface the preview starts in surfaceCreated.
        if (surfaceReady) {
            startPreview();
        }
    }

    public void stopScanning() {
        if (camera == null) {
            return;
        }
        // The callback is cleared first so no further frame arrives. camera is nulled after
        // release, so isScanning, startScanning and onPreviewFrame all see the scanner as stopped.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public boolean isScanning() {
        return camera != null;
    }

    private void startPreview() {
        try {
            // setPreviewDisplay must come before startPreview; an IOException is only logged,
            // leaving the camera open without a preview.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops; the camera stays open, so a later surfaceCreated restarts it.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames after stopScanning, and frames shorter than the luminance plane, are dropped: a
        // 640 by 480 preview needs at least 307200 bytes.
        if (camera == null || data == null || data.length < previewSize.width * previewSize.height) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
                previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
        String text;
        try {
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
            return;
        } finally {
            // reset runs after both a hit and a miss, so each frame decodes from fresh reader
            // state.
            reader.reset();
        }
        // Stopping comes before the callback, so a frame already queued cannot report a second
        // result.
        stopScanning();
        if (resultListener != null) {
            resultListener.onResult(text);
        }
    }
}
