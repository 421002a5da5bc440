/*
 * Shows the course list read from the IotSdk cache, newest first. When the page becomes visible,
 * it loads the cached courses. If nothing is cached, it starts a fetch, and a SUCCEED result in
 * handleRestfulResult then calls loadData. loadData copies each course into a bean, sorts the
 * batch by time and sends it to handler, which refills the list shared with the adapter and hides
 * the progress bar. Tapping a row opens the detail screen for that course's id.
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
import com.android.anxing.activity.CourseShowDetailActivity;
import com.android.anxing.activity.TrainActivity;
import com.android.anxing.adapter.ATrainAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.ATrainBean;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.utils.Util;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 
 * @title 课程列表界面
 */
public class ACourseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private final static String TAG = "ATeacherFragment";

    /**
     * Only needs to be distinct within this fragment's own handler, so sharing the value 400 with
     * other fragments does not clash.
     */
    private static final int MSG_ALIST_UPDATE = 400;

    /**
     * Shared with the adapter built in initView, so updates clear and refill this same list
     * object.
     */
    private List<ATrainBean> aTrainBeans = new ArrayList<>();

    private ListView listView;

    private ATrainAdapter aTrainAdapter;

    private Context context;

    private ProgressBar progressBar;

    /**
     * Obtained once from the application at construction and queried for every course field.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.anx_fragment_atrain, container, false);

        context = getActivity();

        initView(inflater, rootView);

        return rootView;
    }

    private void initView(LayoutInflater inflater, View view) {

        listView = (ListView) view.findViewById(R.id.lv_atrain);
        // One-pixel dividers, since setDividerHeight takes pixels.
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);

        aTrainAdapter = new ATrainAdapter(inflater, aTrainBeans, "course");
        listView.setAdapter(aTrainAdapter);

        progressBar = (ProgressBar) view.findViewById(R.id.pb_atrain);

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CourseShowDetailActivity.class);
        // position indexes aTrainBeans directly; no result is requested, so returning from the
        // detail screen does not refresh the list.
        intent.putExtra("course_id", aTrainBeans.get(position).getTrainId());
        startActivity(intent);
    }

    @Override
    protected void onVisible() {
        // Runs only once the view is prepared and the page is visible to the user.
        if (!isPrepared || !isVisible) {
            return;
        }

        if (iotSdk != null) {
            // Re-registered on every showing so iotSdk reports to this fragment's baseHandler.
            iotSdk.setHandler(baseHandler);
        }

        // While isLoaded is false, every showing posts a load: the cached list if any, otherwise a
        // new fetch.
        if (!isLoaded) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Cached courses are shown at once; otherwise the fetch result is handled in
                    // handleRestfulResult.
                    if (iotSdk.restfulGetCourseNum() > 0) {
                        loadData();
                    } else {
                        /*有可能还没获取到列表*/
                        iotSdk.restfulStartGetCourseList();
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        LogUtils.d(TAG, "list init start");

        List<ATrainBean> tempList = new ArrayList<>();
        // A count of 0 posts nothing, leaving the displayed rows unchanged.
        int num = iotSdk.restfulGetCourseNum();
        if (num > 0) {
            int id;
            for (int i = 0; i < num; i++) {
                id = iotSdk.restfulGetCourseIdByPosition(i);

                ATrainBean aTrainBean = new ATrainBean();
                aTrainBean.setTrainId(id);
                aTrainBean.setAnTitle(iotSdk.restfulGetCourseTitle(id));
                aTrainBean.setAnSummary(iotSdk.restfulGetCourseDescription(id));
                aTrainBean.setAddress(iotSdk.restfulGetCourseAddress(id));
                aTrainBean.setAnUpdateTime(iotSdk.restfulGetCourseTime(id));
                aTrainBean.setHeadUrl(iotSdk.restfulGetCourseHeadUrl(id));
                // timeSea is the converted time that TimeComparator sorts on.
                aTrainBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetCourseTime(id)));
                tempList.add(aTrainBean);
            }
            // Ascending by timeSea then reversed, so the newest course comes first: times 100 and
            // 200 end as 200,100, and equal times end in reverse of fetch order since the sort is
            // stable.
            Collections.sort(tempList, new TimeComparator());
            Collections.reverse(tempList);

            // Null once onDestroy has run, which drops a load that finishes late.
            if (handler != null) {
                // 发消息到主线程更新UI
                handler.obtainMessage(MSG_ALIST_UPDATE, tempList).sendToTarget();
            }
        }

        LogUtils.d(TAG, "list init end");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIST_UPDATE:
                    aTrainBeans.clear();
                    // The unchecked cast holds because loadData is the only sender of this code
                    // and attaches a List<ATrainBean>.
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

    /**
     * 按时间升序比较
     */
    public class TimeComparator implements Comparator {
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            ATrainBean aTrainBean1 = (ATrainBean) object1; // 强制转换
            ATrainBean aTrainBean2 = (ATrainBean) object2;
            // Long comparison of timeSea, oldest first, before loadData reverses it.
            return Long.valueOf(aTrainBean1.getTimeSea()).compareTo(Long.valueOf(aTrainBean2.getTimeSea()));
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);

        // Ignores callbacks with an empty command or result.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
            return;
        }

        BaseActivity activity = (BaseActivity) getActivity();
        Activity currentActivity = BaseActivity.getCurrentActivity();
        // Results are acted on only while TrainActivity is the current activity.
        if (currentActivity instanceof TrainActivity) {

            // Only the course-list fetch is handled; results other than SUCCEED or ERROR leave the
            // progress bar showing.
            if (atCmd.equals("startGetCourseList")) {
                if (atResult.equals("SUCCEED")) {

                    // SUCCEED with no courses only hides the progress bar, keeping any earlier
                    // rows.
                    if (iotSdk.restfulGetCourseNum() > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "getCourse no data!!!");
                        dismissProgressBar();
                    }
                } else if (atResult.equals("ERROR")) {
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    dismissProgressBar();
                }
            }
        }
    }

    private void dismissProgressBar(){
        // Null-guarded for calls before the view is inflated, and skips the change if the bar is
        // already hidden.
        if (progressBar != null && progressBar.getVisibility() != View.GONE){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears pending list updates and nulls the handler so loadData stops sending after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
