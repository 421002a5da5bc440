/*
 * Shows the teacher list read from the IotSdk, in the SDK's position order. When the page is
 * prepared and visible, onVisible registers baseHandler and either builds rows at once or starts a
 * fetch. The fetch's "startGetTeacherList" reply, handled only while a TrainActivity is current,
 * triggers loadData. loadData sends a new list to handler, which swaps it into the adapter's list
 * and hides the progress bar.
 */
package com.android.anxing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.activity.TeacherShowDetailActivity;
import com.android.anxing.activity.TrainActivity;
import com.android.anxing.adapter.ATrainAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.ATrainBean;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师团队 列表页面
 */

public class ATeacherFragment extends BaseFragment implements  AdapterView.OnItemClickListener {

    private static final String TAG = "ATeacherFragment";
    /**
     * The message code handler switches on; loadData sends it with the new rows.
     */
    private static final int MSG_ALIST_UPDATE = 400;

    private Context context;
    private ListView listView;
    private ATrainAdapter aTrainAdapter;
    private ProgressBar progressBar;

    /**
     * The list the adapter displays; handler refills it in place.
     */
    private List<ATrainBean> aTrainBeans = new ArrayList<>();

    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    /**
     * loadData sends its rows with MSG_ALIST_UPDATE, and aTrainBeans is replaced here, right before
     * the adapter is notified.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIST_UPDATE:
                    // Refilled in place so the adapter built in initView keeps reading this same
                    // object.
                    aTrainBeans.clear();
                    aTrainBeans.addAll((List<ATrainBean>) msg.obj);
                    dismissProgressBar();
                    if (aTrainAdapter != null) {
                        aTrainAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_atrain, container, false);
        context = getActivity().getApplicationContext();
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View v) {
        listView = v.findViewById(R.id.lv_atrain);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // Shares aTrainBeans, so what handler writes into that list is what the rows show.
        aTrainAdapter = new ATrainAdapter(inflater, aTrainBeans, "teacher");
        listView.setAdapter(aTrainAdapter);

        progressBar = v.findViewById(R.id.pb_atrain);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens the same detail page with no extras; position and id are not used.
        Intent intent = new Intent(getActivity(), TeacherShowDetailActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onVisible() {
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            // This class never sets isLoaded, so each time the page becomes visible the count is
            // checked again and the rows are rebuilt or fetched.
            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A positive count means the SDK already holds teachers; zero starts a
                        // fetch whose reply comes back as "startGetTeacherList".
                        int teacherNum = iotSdk.restfulGetTeacherNum();
                        if (teacherNum > 0) {
                            loadData();
                        } else {
                            iotSdk.restfulStartGetTeacherList();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void loadData() {
        LogUtils.d(TAG, "list init start");
        List<ATrainBean> tempList = new ArrayList<>();

        int teacherNum = iotSdk.restfulGetTeacherNum();
        if (teacherNum > 0) {
            for (int i = 0; i < teacherNum; i++) {
                // Rows are not sorted, so they follow the SDK's positions. The remaining fields
                // are looked up by the returned id.
                int id = iotSdk.restfulGetTeacherIdByPosition(i);
                ATrainBean aTrainBean = new ATrainBean();
                aTrainBean.setAnTitle(iotSdk.restfulGetTeacherName(id));
                String des = iotSdk.restfulGetTeacherDescription(id);
                // A null or empty description is replaced with a fixed default summary, so no row
                // has a blank summary.
                if (TextUtils.isEmpty(des)) {
                    des = "国内高级讲师";
                }
                aTrainBean.setAnSummary(des);
                aTrainBean.setCourse(iotSdk.restfulGetTeacherCourseInfo(id));
                aTrainBean.setHeadUrl(iotSdk.restfulGetTeacherHeadUrl(id));
                tempList.add(aTrainBean);
            }

            // handler is null after onDestroy, so a load that finishes after that sends nothing.
            if (handler != null) {
                handler.obtainMessage(MSG_ALIST_UPDATE, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG, "list init end");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)){
            return;
        }

        final BaseActivity activity = (BaseActivity) getActivity();
        final Activity currentActivity = BaseActivity.getCurrentActivity();

        if (atCmd.equals("startGetTeacherList")) {
            // Replies are acted on only while a TrainActivity is the current activity.
            if (currentActivity instanceof TrainActivity) {
                if (atResult.equals("SUCCEED")) {
                    int teacherNum = iotSdk.restfulGetTeacherNum();
                    // The count is read again after the fetch. Zero teachers gives a toast and
                    // hides the bar, with no message sent.
                    if (teacherNum > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        UIUtil.showToastSafe("没有教师列表", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                        LogUtils.d(TAG, "getTeacher no data!!!");
                        dismissProgressBar();
                    }
                } else if (atResult.equals("ERROR")) {
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    dismissProgressBar();
                }
            }
        }
    }

    private void dismissProgressBar() {
        if (progressBar != null && !(progressBar.getVisibility() == View.GONE)) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing pending messages and nulling the field stops any later delivery to a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

}
