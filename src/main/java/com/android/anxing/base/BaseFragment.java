/*
 * Fragment base that inflates its root view once per instance and reuses it whenever the view is
 * re-created, running initData and onVisible on the first inflation and onVisible or onInvisible
 * on each change of the visibility hint. Activity launches are forwarded to the host with the
 * default open transition, and device-status messages on baseHandler are unpacked into the
 * handleRestfulResult hook, as in BaseActivity.
 */
package com.android.anxing.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.anxing.R;
import com.dorvadex.android.service.IotService;

/**
 * description: 基础的fragment类
 */
public abstract class BaseFragment extends Fragment implements Handler.Callback {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected BaseActivity activity;

    protected Handler baseHandler = new Handler(this);

    protected int type;//fragment 进行识别
    protected String title;
    public void loadData() {
    }
    /** 获取所要填充的布局根 */
    protected abstract View getRootView(LayoutInflater inflater, ViewGroup container);
    protected abstract void onVisible();

    /**
     * Becomes true once rootView exists; setUserVisibleHint can call onVisible before that, so
     * subclasses can check it.
     */
    protected boolean isPrepared = false;
    protected boolean isLoaded = false;
    protected boolean isVisible;

    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    //自定义activity动画
    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anx_activity_open_enter, R.anim.anx_activity_open_exit);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            // Because the call goes through the activity, the result arrives in the activity's
            // onActivityResult, not this fragment's; a null intent is ignored.
            getActivity().startActivityForResult(intent, requestCode);
            getActivity().overridePendingTransition(R.anim.anx_activity_open_enter, R.anim.anx_activity_open_exit);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept rootView skips inflation, initData and the first onVisible on later view
        // creations.
        if (rootView == null) {
            rootView = getRootView(inflater, container);
            isPrepared = true;
            initData();
            onVisible();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the kept rootView is detached here so it can be
        // added to the next container.
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }

    protected void initData(){

    }

    /** Keeps a list page's column in its arguments, which the system gives back when it re-creates it. */
    protected void keepColumn(int columnId) {
        // setArguments must be called before the fragment is added to a manager.
        Bundle arguments = new Bundle();
        arguments.putInt("columnId", columnId);
        setArguments(arguments);
    }

    public void onSearch(String text) {
    }

    public void orderRefresh() {
    }

    /** 设置当前是否可见 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before onCreateView, when rootView is still null and isPrepared is false.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) activity;
    }

    public void post(Runnable runable) {
        // Each call starts a new thread, so the runnable must not touch views directly.
        new Thread(runable).start();
    }

    public void onTitleClick(View v, boolean clickLeft) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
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

    protected void handleRestfulResult(String atCmd, String atResult) {
    }

}
