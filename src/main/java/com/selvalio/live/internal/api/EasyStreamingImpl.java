/*
 * Wraps a StreamingController and a MediaStreamEngine behind the EasyStreaming API, turning public
 * calls into checks plus messages posted to the controller's handler. Setup runs through
 * initialize, either from the profile constructor or from setAspectWithStreamingProfile after a
 * deprecated constructor; it validates the profile, creates a StreamingHandler bound to this
 * object, registers the engine and builds the controller with that handler. Most other methods
 * dereference controller, so they need that setup first. Status comes back as messages to the
 * StreamingHandler, which reads the shared listeners set and engine field to notify callers.
 * Static helpers start the cloud config sync and the SDK key setup.
 */
package com.selvalio.live.internal.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.selvalio.common.logger.L;
import com.selvalio.common.util.DeviceUtils;
import com.selvalio.common.util.SystemUtil;
import com.selvalio.live.UStreamingProfile;
import com.selvalio.live.widget.UAspectFrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 操作类
 */
public class EasyStreamingImpl implements EasyStreaming {
    public static final String TAG = "UEasyStreaming";

    static {
        // Runs once when the class loads, so the log level applies before any instance exists.
        L.setLogLevel(16);
    }

    /**
     * Raw copy-on-write set read by StreamingHandler on its thread; iteration works on a snapshot,
     * so listeners may be added or removed inside a callback, and adding the same listener twice
     * keeps one copy.
     */
    CopyOnWriteArraySet listeners;
    /**
     * Package-visible so StreamingHandler can start and stop its monitor; set to null by
     * onDestroy, and the handler checks for that.
     */
    StreamEngine engine;
    private StreamingController controller;
    private UStreamingProfile profile;
    private Handler handler;
    /**
     * This field and context and aspectLayout are set only by the deprecated constructors and
     * setAspectWithStreamingProfile; when non-null, reset copies them into every new profile,
     * overriding its own values.
     */
    private UEncodingType encodingType;
    private Context context;
    private UAspectFrameLayout aspectLayout;

    /**
     * 推流引擎操作类的构造函数
     *
     * @param context
     *         上下文
     */
    @Deprecated
    public EasyStreamingImpl(@NonNull Context context) {
        // Defaults to hardware encoding on API 18 and later, and to software x264 below that.
        this(context, DeviceUtils.hasJellyBeanMr2() ? UEncodingType.MEDIA_CODEC : UEncodingType.MEDIA_X264);
    }

    /**
     * 推流引擎操作类的构造函数
     *
     * @param context
     *         上下文
     */
    @Deprecated
    public EasyStreamingImpl(@NonNull Context context, @NonNull UEncodingType type) {
        this.context = context;
        // MediaCodec needs API 18, so older devices fall back to x264 whatever was asked; the
        // warning is logged only when MEDIA_CODEC was requested.
        if (DeviceUtils.hasJellyBeanMr2()) {
            this.encodingType = type;
        } else {
            if (!DeviceUtils.hasJellyBeanMr2() && type == UEncodingType.MEDIA_CODEC) {
                L.w(TAG, "lifecycle->codec->auto toggle codec type to:sw, mediacodec just support after 18+");
            }
            this.encodingType = UEncodingType.MEDIA_X264;
        }
        // Does not call initialize, so controller, handler and engine stay null until
        // setAspectWithStreamingProfile runs; other methods that use controller fail if called
        // first.
        listeners = new CopyOnWriteArraySet();
    }

    /**
     * 设置视频内容父容器和视频配置参数
     *
     * @param profile
     *         视频配置参数
     */
    @Deprecated
    public void setAspectWithStreamingProfile(@NonNull UAspectFrameLayout aspectFrameLayout, @NonNull UStreamingProfile
            profile) {
        aspectLayout = aspectFrameLayout;
        profile.aspectFrameLayout = aspectLayout;
        profile.codecType = encodingType;

        // 上下文
        profile.context = context;

        // 比例自动适配
        if (profile.resolution == UStreamingProfile.Resolution.RATIO_AUTO) {
            if (profile.codecType != null && profile.codecType == UEncodingType.MEDIA_CODEC && profile.resolution == UStreamingProfile.Resolution.RATIO_AUTO) {
                int width = DeviceUtils.getScreenWidth(profile.context);
                int height = DeviceUtils.getScreenHeight(profile.context);
                float screenRatio = (float) width / height;
                float resolution43 = 0.75f;
                float resolution169 = 0.5625f;
                if (Float.compare(resolution43, screenRatio) == 0) {
                    profile.resolution = UStreamingProfile.Resolution.RATIO_4x3;
                } else if (Float.compare(resolution169, screenRatio) == 0) {
                    profile.resolution = UStreamingProfile.Resolution.RATIO_16x9;
                } else {
                    // Example: a 1080x2160 screen gives 0.5, distances 0.25 and 0.0625, so 16:9; a
                    // landscape 1920x1080 gives about 1.78, nearer 0.75, so 4:3. Equal distances
                    // fall to 4:3 because the comparison is strict.
                    float alter43 = Math.abs(resolution43 - screenRatio);
                    float alter169 = Math.abs(resolution169 - screenRatio);
                    if (alter43 > alter169) {
                        profile.resolution = UStreamingProfile.Resolution.RATIO_16x9;
                    } else {
                        profile.resolution = UStreamingProfile.Resolution.RATIO_4x3;
                    }
                }
                L.d(TAG, "lifecycle->resolution->" + profile.resolution.name() + ", " + screenRatio);
            }
            if (profile.codecType != null && profile.codecType == UEncodingType.MEDIA_X264) {
                profile.resolution = UStreamingProfile.Resolution.RATIO_4x3;
            }
        }

        initialize(profile);
    }

    /**
     * Validation comes first, so an invalid profile throws before any engine is registered. The
     * handler is created before the engine and the controller because both are given it to post
     * status to.
     */
    private void initialize(UStreamingProfile profile) {
        validateProfile(profile);
        this.profile = profile;

        this.handler = new StreamingHandler(this);
        engine = new MediaStreamEngine(this.profile.context, handler);
        engine.register();

        controller = new StreamingController(handler, profile);
    }

    /**
     * 推流引擎操作类的构造函数
     *
     * @param profile
     *         视频配置参数
     */
    public EasyStreamingImpl(UStreamingProfile profile) {
        // Leaves context, encodingType and aspectLayout null, so reset keeps the new profile's own
        // layout, context and codec type.
        listeners = new CopyOnWriteArraySet();
        initialize(profile);
    }

    /**
     * Throws IllegalArgumentException on a null profile, layout or context; after onDestroy the
     * profile is null, so startRecording or restart throw here when not recording.
     */
    private static void validateProfile(UStreamingProfile profile) {
        if (profile == null) {
            throw new IllegalArgumentException("UStreamingProfile is null.");
        }
        if (profile.aspectFrameLayout == null) {
            throw new IllegalArgumentException("UStreamingProfile.aspectFrameLayout is null.");
        }
        if (profile.context == null) {
            throw new IllegalArgumentException("UStreamingProfile.context is null.");
        }
    }

    /**
     * 创建推流引擎操作类
     *
     * @param profile
     *         推流配置对象
     * @return 新的操作类实例
     */
    public synchronized static EasyStreamingImpl getInstance(@NonNull UStreamingProfile profile) {
        // Builds a fresh, independent instance on each call; the lock only serialises
        // construction.
        return new EasyStreamingImpl(profile);
    }

    @Override
    public void startRecording() {
        // Ignored while already recording. Without a network, message 1010 goes to this object's
        // own handler, which tells listeners "network disconnect", and the controller is not
        // involved.
        if (!isRecording()) {
            validateProfile(profile);
            if (SystemUtil.isNetworkConnected(profile.getContext())) {
                controller.startRecording();
            } else {
                handler.obtainMessage(1010).sendToTarget();
            }
        }
    }

    @Override
    public void restart() {
        if (!isRecording()) {
            validateProfile(profile);
            if (SystemUtil.isNetworkConnected(profile.getContext())) {
                // Removing any pending message 2 before posting means repeated restart calls
                // within the 5 second delay collapse into a single delayed message.
                Message message = controller.handler.obtainMessage();
                message.what = 2;
                controller.handler.removeMessages(message.what);
                controller.handler.sendMessageDelayed(message, 5000L);
            } else {
                handler.obtainMessage(1010).sendToTarget();
            }
        }
    }

    @Override
    public void reset() {
        reset(profile);
    }

    @Override
    public void reset(UStreamingProfile newProfile) {
        if (newProfile == null) {
            L.e(TAG, "lifecycle->reset->failed->UStreamingProfile is null");
            return;
        }
        // Values captured by the deprecated setup override the new profile; otherwise the new
        // profile must already carry a layout and a context, or reset logs and returns without
        // changing anything.
        if (encodingType != null) {
            newProfile.codecType = encodingType;
        }
        if (aspectLayout != null) {
            newProfile.aspectFrameLayout = aspectLayout;
        } else if (newProfile.getAspectFrameLayout() == null) {
            L.e(TAG, "lifecycle->reset->failed->UStreamingProfile UAspcetFrameLayout must be " +
                    "init, please call setAspectFrameLayout when build UUStreamingProfile.");
            return;
        }

        if (context != null) {
            newProfile.context = context;
        } else if (newProfile.getContext() == null) {
            L.e(TAG, "ifecycle->reset->failed->UStreamingProfile context must be init, please call" +
                    " setContext when build UStreamingProfile.");
            return;
        }

        // An equal profile keeps the current object, and the controller is handed this.profile in
        // both cases before message 7 is posted.
        if (!newProfile.equals(profile)) {
            this.profile = newProfile;
        }
        controller.profile = profile;
        controller.handler.obtainMessage(7).sendToTarget();
    }

    @Override
    public void stopRecording() {
        // Only posts the request, as onResume, onPause and onDestroy also do; the method returns
        // before the controller's handler processes it.
        controller.handler.obtainMessage(5).sendToTarget();
    }

    @Override
    public void onResume() {
        controller.handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onPause() {
        controller.handler.obtainMessage(4).sendToTarget();
    }

    @Override
    public void onDestroy() {
        // Posts message 6 before releasing the engine; the engine reference is nulled so
        // StreamingHandler skips its monitor calls for messages still queued.
        controller.handler.obtainMessage(6).sendToTarget();
        if (engine != null) {
            engine.unregister();
            engine.release();
            engine = null;
        }
        if (profile != null) {
            // Drops the profile's context reference; afterwards reset() with no argument logs an
            // error and returns instead of posting to the controller.
            profile.context = null;
            profile = null;
        }
    }

    @Override
    public boolean isRecording() {
        return controller.isRecording();
    }

    @Override
    public void switchCamera() {
        // 切换过程中忽略重复调用
        if (controller.isPreviewed() && controller.recorder != null && controller.camera != null
                && !controller.switchingCamera) {
            controller.switchingCamera = true;
            // Front switches to id 0 and back to id 1, the back and front facing ids that
            // switchCamera(int) accepts.
            if (controller.camera.isFront()) {
                controller.recorder.switchCamera(0);
            } else {
                controller.recorder.switchCamera(1);
            }
            controller.switchingCamera = false;
        }
    }

    @Override
    public void switchCamera(int cameraId) {
        // Only ids 0 and 1 pass; the switch also needs a started preview, and is skipped without a
        // log when the recorder is null.
        if (cameraId != 0 && cameraId != 1) {
            L.e(StreamingController.TAG,
                    "lifecycle->camera->switchCamera failed, camera id just support Camera.CameraInfo.CAMERA_FACING_BACK or Camera.CameraInfo.CAMERA_FACING_FRONT");
        } else if (controller.isPreviewed()) {
            if (controller.recorder != null) {
                controller.recorder.switchCamera(cameraId);
            }
        } else {
            L.e(StreamingController.TAG, "lifecycle->camera->switchCamera failed, please call after start previewed");
        }
    }

    @Override
    public boolean toggleFlashMode() {
        // Returns false when no recorder exists; otherwise returns whatever the recorder reports.
        return controller.recorder == null ? false : controller.recorder.toggleFlashMode();
    }

    @Override
    public void toggleFilter() {
        if (controller.recorder != null) {
            controller.recorder.toggleFilter();
        }
    }

    @Override
    public void addListener(UStreamingStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(UStreamingStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void applyFilter(int type) {
        // Filter types other than 0 and 16 are ignored without a log, as are calls before preview
        // or without a recorder.
        if (controller.recorder != null && controller.isPreviewed() && (type == 0 || type == 16)) {
            controller.recorder.applyFilter(type);
        }
    }

    @Override
    public void applyFilterLevel(float filter1, float filter2, float filter3, float filter5) {
        if (controller.recorder != null && controller.isPreviewed()) {
            controller.recorder.applyFilterLevel(filter1, filter2, filter3, filter5);
        }
    }

    @Override
    @Deprecated
    public void setStreamingStateListener(UStreamingStateListener listener) {
        // Null listeners are skipped here, while addListener adds whatever it is given.
        if (listener != null) {
            addListener(listener);
        }
    }

    /**
     * 获取网络不稳定统计值
     *
     * @return 统计值
     */
    @Override
    public int getNetworkUnstableStats() {
        // Reads the controller's counter directly, without resetting it.
        return controller.networkUnstableStats;
    }

    /**
     * 对麦克风音频进行静音或者取消
     *
     * @param isMute
     *         true 静音 false 取消静音
     */
    @Override
    public void mute(boolean isMute) {
        if (controller.recorder != null) {
            controller.recorder.mute(isMute);
        }
    }

    /**
     * 同步云适配表
     *
     * @param context
     *         上下文
     * @param expires
     *         超时时间
     */
    public static void syncMobileConfig(@NonNull Context context, long expires, boolean rightNow) {
        // Offline, the sync is skipped with only a warning; otherwise it runs on an AsyncTask and
        // this returns at once. expires is in seconds and is converted by the task.
        if (SystemUtil.isNetworkConnected(context)) {
            new MobileConfigSyncTask(context, expires, rightNow).execute(new Void[0]);
        } else {
            L.w(TAG, "cloud adapter: network is disconnected.");
        }
    }

    public static void syncMobileConfig(@NonNull Context context, long expires) {
        // Without rightNow, a cache that has not expired is kept.
        syncMobileConfig(context, expires, false);
    }

    /**
     * 初始化视频直播 SDK
     *
     * @param key
     *         初始化使用的 key
     */
    public static void initStreaming(String key) {
        StreamingController.init(key);
    }
}
