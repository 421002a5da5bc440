/*
 * Process-wide setup and shared state: onCreate records main-thread handles, opens the private
 * preference file behind the static put/get helpers, measures the screen into UIUtil, initializes
 * the streaming and chat SDKs, builds a Volley queue and image loader, then starts and binds the
 * device service. Login is a chain driven by that binding: onServiceConnected stores the IotSdk
 * and calls login, userLogin runs the auth request on a worker thread, and the result is posted to
 * MainHandler. On success MainHandler sets loginState and sends itself 1122, which saves
 * credentials and starts easeLogin. The static helpers all need onCreate to have run, since it
 * sets every static field they read.
 */
package com.android.anxing.base;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.anxing.activity.SplashActivity;
import com.android.anxing.business.BitmapLruCache;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.SmartboxConstants;
import com.android.anxing.utils.UIUtil;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.exceptions.HyphenateException;
import com.selvalio.live.UEasyStreaming;
import com.dorvadex.android.service.IotSdk;
import com.dorvadex.android.service.IotService;

import java.util.Random;

/**
 * description: 主的Application 用来获取数据
 */

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    //环信name
    public final String PREF_USERNAME = "username";
    /**
     * Static and created at most once, so repeated bindControlService calls reuse the same
     * connection object.
     */
    public static ServiceConnection iotConnection = null;
    public static String currentUserNick = "";

    /**
     * UI线程*
     */
    private static Handler mMainThreadHandler = null;
    /**
     * UI线程*
     */
    private static Looper mMainLooper = null;
    private static Thread mMainThread = null;

    public Thread.UncaughtExceptionHandler restartHandler
            = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            LogUtils.e(e.getMessage());
            BaseApplication.restartApp();
        }
    };

    private IotSdk iotSdk;

    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;
    private static PendingIntent restartIntent;
    private static BaseApplication mInstance;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private IotService.IotServiceBinder iotServiceBinder = null;
    private int loginCount = 0;

    /**
     * Stays -1 until onCreate stores the main thread's id.
     */
    private static int mMainThreadId = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        mMainThreadId = android.os.Process.myTid();
        mMainThread = Thread.currentThread();
        // Created here on the main thread, so MainHandler runs on the main looper; IotSdk is given
        // this handler to post its results to.
        mMainThreadHandler = new MainHandler();
        mMainLooper = getMainLooper();
        mInstance = this;
        // NEW_TASK is needed because the alarm launches SplashActivity from outside any activity;
        // restartApp schedules this intent.
        restartIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);
        sharedPreferences = getSharedPreferences("application_file",
                MODE_PRIVATE);
        // One shared editor; every put helper commits through it.
        editor = sharedPreferences.edit();

        // Each process start begins logged out; MainHandler's userAuth SUCCEED branch is what sets
        // this to true.
        putBoolean("loginState", false);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        UIUtil.windowWidth = outSize.x;
        UIUtil.windowHeight = outSize.y;

        // 直播推流初始化
        UEasyStreaming.initStreaming("<UCLOUD_PUBLISH_KEY>");
        // 初始化
        UEasyStreaming.syncMobileConfig(this, 24 * 60 * 60L);

        // 环信初始化
        EaseUI.getInstance().init(this,null);
        DemoHelper.getInstance().init(this);
        putBoolean("loginState", false);
        // 创建一个请求队列
        requestQueue = Volley.newRequestQueue(this);
        // The cast applies to maxMemory before the division. Example: a maximum of 268435456 gives
        // 33554432 for BitmapLruCache.
        int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(cacheSize));

        // 开启设备通信控制服务
        startControlService();
        // The service is started first so it keeps running on its own; the binding then sets off
        // the login chain in DeviceControlConnect.
        bindControlService();
    }

    /**
     * 生成点播流id
     */
    public static int getRandomStreamId(){
        Random random = new Random();
        // nextDouble lies in [0,1), so results run from 10000 to 19999; for example, 0.25 gives
        // floor(12500.0) = 12500.
        return (int)Math.floor(random.nextDouble() * 10000 + 10000);
    }

    /**
     * 环信登录
     */
    public static void easeLogin(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole chain runs on a new thread so the caller is not held. It logs out
                // first so that login starts from a fresh session.
                EMClient.getInstance().logout(true);
                String userName = getString("username","");
                String password = getString("password","");
                // Both stored values need at least two characters; otherwise nothing is registered
                // and no login is attempted.
                if (!userName.isEmpty()&&userName.length()>1 && !password.isEmpty()&&password.length()>1){
                    LogUtils.v(TAG,"注册 环信 用户名:"+userName);
                    try{
                        // Registration is tried on every call; a failure is only printed and login
                        // goes ahead.
                        EMClient.getInstance().createAccount(userName,password);
                    }catch (HyphenateException e){
                        e.printStackTrace();
                    }
                    EMClient.getInstance().login(userName, password, new EMCallBack() {// 回调
                        @Override
                        public void onSuccess() {
                            // 登陆进环信服务
                            String userName = getString("username", "");
                            DemoHelper.getInstance().setCurrentUserName(userName);
                            DemoHelper.getInstance().registerGroupAndContactListener();
                            // ** manually load all local groups and conversation 加载本地分组和会话
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                            // loginFinish is stored as true only after the local groups and
                            // conversations have been loaded.
                            BaseApplication.putBoolean("loginFinish", true);
                            Log.i(TAG, "环信登录成功 用户名:"+userName);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.i(TAG, "环信登录失败 code:"+code+" msg:"+message);
                            // 注册环信用户
                            String userName = getString("username", "");
                            String password = getString("password", "");
                            // 204: 用户不存在
                            if(code == 204){
                                // If creating the account fails, the stored credentials are
                                // cleared, so the next easeLogin skips login because of the length
                                // check.
                                try {
                                    EMClient.getInstance().createAccount(userName, password);
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                    putString("username","");
                                    putString("password","");
                                }
                            }
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 登录
     */
    private void login() {
        String userName = getString("username", "");
        String password = getString("password", "");

        LogUtils.d(TAG, "userName = " + userName);
        // Fills a missing password from the username. Example: stored "abc" with an empty password
        // becomes "abc"/"abc"; an empty username gets an empty password, a guest login.
        if (!TextUtils.isEmpty(userName)&&TextUtils.isEmpty(password)){//密码为空
            password = userName;
        }
        if (TextUtils.isEmpty(userName)){
            password = "";
            LogUtils.v(TAG,"以游客身份登录.");
        }
        // Writes the adjusted pair back so that easeLogin later reads the same values.
        putString("username", userName);
        putString("password",password);
        userLogin(userName, password);
    }

    /**
     * 用户用户登录
     *
     * @param userName 用户名
     * @param passWord 密码
     */
    private void userLogin(final String userName, final String passWord) {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                // Results of the auth call are posted to mMainThreadHandler, so MainHandler
                // handles them on the main thread.
                iotSdk.setHandler(mMainThreadHandler);
                iotSdk.restfulStartUserAuth(userName, passWord, "app", "android", SmartboxConstants.userAuthUrl);

                // Runs what is already queued and ends, since the looper is quit first.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 获取 Instance
     *
     * @return
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }

    public void setIotSdk(IotSdk iotSdk) {
        this.iotSdk = iotSdk;
    }

    public IotSdk getIotSdk() {
        return iotSdk;
    }

    /**
     * 获取 requestQueue,相当于获取 RequestQueue 对象
     *
     * @return
     */
    public static RequestQueue getRequestQueue() {
        // While requestQueue is null, each call builds a new queue and does not store it.
        return requestQueue != null ? requestQueue : Volley.newRequestQueue(mInstance);
    }

    /**
     * 获取 imageLoader,相当于获取 ImageLoader 加载图片
     *
     * @return
     */
    public static ImageLoader getImageLoader() {
        if (imageLoader != null) {
            return imageLoader;
        } else {
            // Thrown when called before onCreate has built the loader.
            throw new IllegalAccessError("init imageloader failed!");
        }
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }

    /**
     * commit writes synchronously and its result says whether the write succeeded; editor is null
     * until onCreate runs.
     */
    public static boolean putString(String key, String value) {
        boolean committed = false;
        editor.putString(key, value);
        if (editor.commit()) {
            committed = true;
        }
        return committed;
    }

    //SharedPreferences的String类型数据
    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        boolean committed = false;
        editor.putBoolean(key, value);
        if (editor.commit()) {
            committed = true;
        }
        return committed;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    //重启应用程序
    public static void restartApp() {
        AlarmManager mgr = (AlarmManager) mInstance.getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm one second ahead relaunches the app through restartIntent after this
        // process has exited.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
        exitApp();
    }

    //退出宿主 app
    public static void exitApp() {
        // On API levels above 7 the process ends with System.exit(0); otherwise
        // ActivityManager.restartPackage is called for this package.
        if (Build.VERSION.SDK_INT > 7) {
            System.exit(0);
        } else {
            ActivityManager am = (ActivityManager) mInstance.getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(mInstance.getPackageName());
        }
    }

    private class DeviceControlConnect implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d(TAG, "bind service connected");
            // The binder is cast to the service's own binder type, which works only when the
            // service runs in this process.
            iotServiceBinder = (IotService.IotServiceBinder) service;
            iotSdk = (IotSdk) iotServiceBinder.getServiceInterface();
            if (iotSdk != null) {
                iotSdk.setHandler(mMainThreadHandler);
                login();
            } else {
                // Without an IotSdk there is nothing to log in with, so the process exits.
                exitApp();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG, "bind service disconnected");
            // Both references are cleared, so getIotSdk returns null until the service connects
            // again.
            iotServiceBinder = null;
            iotSdk = null;
        }
    }

    /**
     * 绑定iot服务
     */
    private void bindControlService() {
        if (null == iotConnection) {
            iotConnection = new DeviceControlConnect();
        }
        Intent deviceControlService = new Intent("com.dorvadex.android.service.IotService");
        // Setting the package makes the action intent resolve only within this app, which
        // bindService requires from Android 5.0 on.
        deviceControlService.setPackage(getPackageName());
        bindService(deviceControlService, iotConnection, Context.BIND_AUTO_CREATE);
    }

    private void startControlService() {
        Intent controlService = new Intent(this, IotService.class);
        controlService.setAction("com.dorvadex.android.service.IotService");
        controlService.setPackage(this.getPackageName());
        startService(controlService);
    }


    class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case IotService.MSG_REFRESH_DEVICE_STATUS:
                    if (data != null) {
                        String atCmd = data.getString("deviceCmd");
                        String atResult = data.getString("deviceResult");

                        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
                        // An empty command or an empty result ends handling at once.
                        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
                            return;
                        } else if (atCmd.equals("userAuth")) {
                            // 获取用户所有控制站
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    iotSdk.restfulStartGetUserStationList();
                                }
                            }).start();
                            // The station-list request starts for any userAuth reply, success or
                            // not; only SUCCEED sets loginState and sends 1122 to this same
                            // handler.
                            if (atResult.equals("SUCCEED")) {
                                BaseApplication.putBoolean("loginState", true);
                                BaseApplication.getMainHandler().sendEmptyMessage(1122);
                            }
                        }
                    }
                    break;
                // Sent by the userAuth SUCCEED branch above.
                case 1122:
                    LogUtils.v(TAG, "handle userAuth  username = "+iotSdk.restfulGetUserName());
                    // 保存用户名和用户密码
                    if (getString("username","").equals("")){//第一次登录为创建环信
                        putString("username",iotSdk.restfulGetUserName());
                        putString("password",iotSdk.restfulGetUserName());
                    }
                    easeLogin();
                    break;
                default:
                    break;
            }
        }
    }
}
