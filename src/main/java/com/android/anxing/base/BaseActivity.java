/*
 * Base for the app's activities: it keeps a static, creation-ordered list of live instances and a
 * reference to the resumed one, so static helpers can finish them all, find the newest or end the
 * process. Every start and finish goes through an override that then applies either a per-instance
 * transition pair or the default anim resources. Fragments are switched inside a container by
 * hiding the last shown one and adding or showing the new one. Messages sent to baseHandler with
 * the device-status code are unpacked into a command and a result and passed to the
 * handleRestfulResult hook.
 */
package com.android.anxing.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.android.anxing.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorvadex.android.service.IotService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * description: 基础Activity
 */

public abstract class BaseActivity extends FragmentActivity implements Handler.Callback {
    /**
     * Set in onResume and cleared in onPause, so it is null whenever no BaseActivity is resumed,
     * including the gap between one activity pausing and the next resuming.
     */
    private static Activity mForegroundActivity = null;
    /* activity堆栈 */
    public static final List<BaseActivity> mActivities = new LinkedList<BaseActivity>();

    /** 上次显示的fragment */
    private BaseFragment lastOpenFragment;
    //自定义activity动画
    private int finishEnterAnim = -1;
    /**
     * The four animation fields use -1 to mean "use the default anim resource"; finish and the
     * start methods test only the enter value of each pair, so each setter writes both values
     * together.
     */
    private int finishExitAnim = -1;
    private int startEnterAnim = -1;
    private int startExitAnim = -1;

    /**
     * Built while the activity is constructed on the main thread, so messages sent to it run
     * handleMessage on the main looper.
     */
    protected Handler baseHandler = new Handler(this);
    protected void init() {
    }
    protected void initActionBar() {
    }
    protected void initView() {
    }
    protected void initData() {
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before any content is set, so subclasses call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Appended in creation order; the last entry is what getCurrentActivity returns.
        mActivities.add(this);
    }

    @Override
    protected void onResume() {
        mForegroundActivity = this;
        super.onResume();
    }

    @Override
    protected void onPause() {
        mForegroundActivity = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mActivities.remove(this);
        super.onDestroy();
    }

    /**
     * 结束所有activinty
     */
    public static void finishAll() {
        List<Activity> copy;
        // Copying under the list's lock lets the loop run without iterating mActivities, which
        // onDestroy shrinks as each finished activity is destroyed.
        synchronized (mActivities) {
            copy = new ArrayList<Activity>(mActivities);
        }
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    /**
     * 结束所有除特定外的activinty
     *
     * @param except 特定的activinty
     */
    public static void finishAll(BaseActivity except) {
        List<Activity> copy;
        synchronized (mActivities) {
            copy = new ArrayList<Activity>(mActivities);
        }
        for (Activity activity : copy) {
            // Compared by identity; passing null finishes every activity, just like finishAll().
            if (activity != except) {
                activity.finish();
            }
        }
    }

    /**
     * 是否存在activinty
     *
     * @return 存在activinty时返回true
     */
    public static boolean hasActivity() {
        return mActivities.size() > 0;
    }

    public static Activity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * 获取最上层的activity
     *
     * @return 返回最上层的activity
     */
    public static Activity getCurrentActivity() {
        List<Activity> copy;
        synchronized (mActivities) {
            copy = new ArrayList<Activity>(mActivities);
        }

        // Returns the newest activity still alive, which need not be the resumed one, or null when
        // the list is empty. Example: A then B created, B destroyed, so A is returned.
        return copy.size() > 0 ? copy.get(copy.size() - 1) : null;
    }

    public static void exitApp() {
        finishAll();
        // The process is killed right after the finish requests, so activities may never reach
        // their onDestroy callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void finish() {
        super.finish();
        // The override has to follow the finish call; -1 selects the default close animations.
        if (finishEnterAnim == -1) {
            overridePendingTransition(R.anim.anx_activity_close_enter, R.anim.anx_activity_close_exit);
        } else {
            overridePendingTransition(finishEnterAnim, finishExitAnim);
        }
    }

    public void setFinishAnim(int enterAnim, int exitAnim) {
        this.finishEnterAnim = enterAnim;
        this.finishExitAnim = exitAnim;
    }

    public void setStartAnim(int enterAnim, int exitAnim) {
        this.startEnterAnim = enterAnim;
        this.startExitAnim = exitAnim;
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applied right after the start call so it replaces the system transition for this launch;
        // -1 selects the default open animations.
        if (startEnterAnim == -1) {
            overridePendingTransition(R.anim.anx_activity_open_enter, R.anim.anx_activity_open_exit);
        } else {
            overridePendingTransition(startEnterAnim, startExitAnim);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (startEnterAnim == -1) {
            overridePendingTransition(R.anim.anx_activity_open_enter, R.anim.anx_activity_open_exit);
        } else {
            overridePendingTransition(startEnterAnim, startExitAnim);
        }
    }

    //创建menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    //选择menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 ends the whole app; every item, handled or not, is reported as consumed by
        // returning true.
        switch (item.getItemId()) {
            case 1:
                exitApp();
                break;
            default:
                break;
        }
        return true;
    }

    public void postRunnable(Runnable runable) {
        // Each call starts a new thread, off the main thread, so the runnable must not touch views
        // directly.
        new Thread(runable).start();
    }

    public void showFragment(int root, BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Fragments stay alive because they are hidden rather than removed. Example: show A (A
        // added), then B (A hidden, B added), then A again (B hidden, A shown).
        if (lastOpenFragment == null) {
            if (!fragment.isAdded()) {
                ft.add(root, fragment);
            } else {
                ft.show(fragment);
            }
        } else {
            if (lastOpenFragment == fragment) {
                // Showing the current fragment again returns before committing, so nothing changes
                // and lastOpenFragment stays the same.
                return;
            } else {
                ft.hide(lastOpenFragment);
                if (!fragment.isAdded()) {
                    ft.add(root, fragment);
                } else {
                    ft.show(fragment);
                }
            }
        }
        lastOpenFragment = fragment;
        // Allowing state loss means a call after onSaveInstanceState does not throw, but such a
        // change may be missing after the activity is re-created.
        ft.commitAllowingStateLoss();
    }

    public void replaceFragment(int root, BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A plain commit throws if the state has already been saved; lastOpenFragment is not
        // updated here, so a later showFragment still hides whatever it last showed.
        ft.replace(root,fragment).commit();
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case IotService.MSG_REFRESH_DEVICE_STATUS:
                if (null != data) {
                    String atCmd = data.getString("deviceCmd");
                    String atResult = data.getString("deviceResult");
                    handleRestfulResult(atCmd, atResult);
                }
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Hook for subclasses; either string is null if the bundle lacks that key.
     */
    protected void handleRestfulResult(String atCmd, String atResult) {
    }

    /**
     * @param resId 状态的颜色, 如果状态为 白色 参数为 android.R.color.white
     */
    protected void initSystemBar(int resId) {
        // Only on KitKat and later: the status bar is made translucent, then a tint view coloured
        // by resId is drawn behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(resId);//通知栏所需颜色
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
