/*
 * Lists the courses the user follows, taken from the IotSdk's course store, and sends a click
 * either to the course detail or to the QR scan. onVisible sets baseHandler on the SDK. If courses
 * are already held it builds the list at once; otherwise it asks for the course list, and the
 * "startGetCourseList" reply in handleRestfulResult builds it. loadData hands a new list to
 * handler, which refills the adapter's list, hides the spinner and refreshes the view.
 */
package com.android.anxing.fragment;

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

import com.android.anxing.R;
import com.android.anxing.activity.CourseShowDetailActivity;
import com.android.anxing.activity.QrCodeZbarActivity;
import com.android.anxing.adapter.ATrainAdapter;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.ATrainBean;
import com.android.anxing.utils.LogUtils;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的课程: 课程关注状态为 1 的课程; 正在上课的课程扫码签到
 */
public class FollowTrainFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "FollowTrainFragment";
    private static final int MSG_ALIST_UPDATE = 400;

    private ATrainAdapter aTrainAdapter;
    private ProgressBar progressBar;
    private List<ATrainBean> aTrainBeans = new ArrayList<ATrainBean>();
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_follow_train, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_follow_atrain);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // The adapter gets the same list object that handler later refills, along with the
        // "follow_course" string.
        aTrainAdapter = new ATrainAdapter(inflater, aTrainBeans, "follow_course");
        listView.setAdapter(aTrainAdapter);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_follow_atrain);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ATrainBean aTrainBean = aTrainBeans.get(position);
        Intent intent;
        // loadData leaves this flag false; the bean is the one the adapter shows, so the flag
        // holds whatever was set on that row.
        if (aTrainBean.getOnPeriod()) {
            // 课程进行中: 扫码签到
            intent = new Intent(getActivity(), QrCodeZbarActivity.class);
            intent.putExtra("qr_type", QrCodeZbarActivity.QR_TYPE_FOLLOW_TRAIN);
        } else {
            intent = new Intent(getActivity(), CourseShowDetailActivity.class);
        }
        // Both targets get the course id under "course_id"; the scan also gets its qr_type.
        intent.putExtra("course_id", aTrainBean.getTrainId());
        startActivity(intent);
    }

    /**
     * Declared below its users but built with the fragment like any other field, on the creating
     * thread's looper, so the list changes happen on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ALIST_UPDATE) {
                aTrainBeans.clear();
                // Refilling rather than replacing keeps the adapter on the same list.
                aTrainBeans.addAll((List<ATrainBean>) msg.obj);
                dismissProgressBar();
                aTrainAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onVisible() {
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A course store that isn't empty is read at once; only an empty one
                        // starts a fetch.
                        if (iotSdk.restfulGetCourseNum() > 0) {
                            loadData();
                        } else {
                            iotSdk.restfulStartGetCourseList();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in FollowMessageFragment: reloads on every resume (isLoaded stays false here), so a
        // follow cancelled on the detail page is gone on return.
        onVisible();
    }

    @Override
    public void loadData() {
        List<ATrainBean> tempList = new ArrayList<ATrainBean>();
        // Every position is visited and only follow status 1 is kept: with four courses of status
        // 0, 1, 1, 0, the list gets the middle two.
        int trainNum = iotSdk.restfulGetCourseNum();
        for (int i = 0; i < trainNum; i++) {
            int trainId = iotSdk.restfulGetCourseIdByPosition(i);
            if (iotSdk.restfulGetCourseFollowStatus(trainId) == 1) {
                ATrainBean aTrainBean = new ATrainBean();
                aTrainBean.setTrainId(trainId);
                aTrainBean.setAnTitle(iotSdk.restfulGetCourseTitle(trainId));
                aTrainBean.setAnSummary(iotSdk.restfulGetCourseDescription(trainId));
                aTrainBean.setAnUpdateTime(iotSdk.restfulGetCourseTime(trainId));
                aTrainBean.setAddress(iotSdk.restfulGetCourseAddress(trainId));
                tempList.add(aTrainBean);
            }
        }
        // Null after onDestroy, so a load that ends after that has its list dropped.
        if (handler != null) {
            handler.obtainMessage(MSG_ALIST_UPDATE, tempList).sendToTarget();
        }
    }

    private void dismissProgressBar() {
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult) && atCmd.equals("startGetCourseList")) {
            // Unlike the project page, a success with zero courses also goes to else: the spinner
            // is hidden, the list stays empty, and no toast is shown for any failure.
            if (atResult.equals("SUCCEED") && iotSdk.restfulGetCourseNum() > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            } else {
                dismissProgressBar();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped before the handler is cleared, so no queued update reaches
        // the adapter after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
