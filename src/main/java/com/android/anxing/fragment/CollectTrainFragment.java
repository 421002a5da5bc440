/*
 * Shows the courses the user has collected, read from course data held by the IotSdk. On becoming
 * visible or resuming, it either reads that data at once through loadData or, when the SDK reports
 * no courses, starts a fetch whose "startGetCourseList" outcome arrives in handleRestfulResult and
 * leads back to loadData. loadData keeps only courses whose collect status is 1 and passes them as
 * one message to handler. The handler refills the list the adapter shares and hides the progress
 * bar. onDestroy clears handler and sets it to null, so loads that finish later post nothing.
 */
package com.android.anxing.fragment;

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

import com.android.anxing.R;
import com.android.anxing.activity.CourseShowDetailActivity;
import com.android.anxing.adapter.ATrainAdapter;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.ATrainBean;
import com.android.anxing.utils.LogUtils;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;

public class CollectTrainFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "CollectTrainFragment";
    private ListView listView;
    private ATrainAdapter aTrainAdapter;
    private Context context;
    private ProgressBar progressBar;

    /**
     * The single what-code that handler acts on; its obj carries a List<ATrainBean>.
     */
    private static final int MSG_ALIST_UPDATE = 400;

    /**
     * Backing list of the adapter, also indexed by onItemClick; after setup only handler changes
     * its contents.
     */
    private List<ATrainBean> aTrainBeans = new ArrayList<ATrainBean>();
    /**
     * Read once when the fragment object is built; onVisible and onResume null-check it before
     * setHandler, but the posted runnables and loadData call it without a check.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_follow_train, container, false);
        context = getActivity().getApplicationContext();
        initView(inflater, view);
        return view;
    }
    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_follow_atrain);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // The adapter is given this same list object, so the handler refills it in place with the
        // rows loadData sends and must never assign a new list.
        aTrainAdapter = new ATrainAdapter(inflater, aTrainBeans, "course");
        listView.setAdapter(aTrainAdapter);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_follow_atrain);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CourseShowDetailActivity.class);
        // The position maps straight to a bean because the adapter draws this same list; the train
        // id travels as "course_id".
        intent.putExtra("course_id", aTrainBeans.get(position).getTrainId());
        startActivity(intent);
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment, and the list is changed and the adapter notified on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIST_UPDATE:
                    // Clearing before addAll replaces the rows instead of appending; an empty list
                    // in the message leaves the view empty and, in this fragment, does not change
                    // isLoaded.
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
        };
    };

    @Override
    protected void onVisible() {

        // Loads only once the view is built and the fragment is shown; onResume repeats the same
        // check.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            // When isLoaded is already true, becoming visible only re-registers baseHandler and
            // loads nothing.
            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A positive count means the SDK already holds courses, so they are read
                        // now; otherwise a fetch is started and handleRestfulResult picks up its
                        // outcome.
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
    public void loadData() {

        LogUtils.d(TAG, "list init start");
        // Rows are gathered in a fresh list and handed over whole, so the shared list only changes
        // inside handleMessage.
        List<ATrainBean> tempList = new ArrayList<ATrainBean>();
        int trainNum = iotSdk.restfulGetCourseNum();
        // With zero courses no message is sent, so the previous rows and the progress bar stay as
        // they were.
        if (trainNum > 0) {
            for (int i=0; i<trainNum; i++) {
                int trainId = iotSdk.restfulGetCourseIdByPosition(i);
                // Only status 1 counts as collected; e.g. with 5 courses where positions 0 and 3
                // have status 1, tempList gets two beans, in SDK order.
                if (iotSdk.restfulGetCourseCollectStatus(trainId) == 1) {
                    ATrainBean aTrainBean = new ATrainBean();
                    aTrainBean.setTrainId(trainId);
                    aTrainBean.setAnTitle(iotSdk.restfulGetCourseTitle(trainId));
                    aTrainBean.setAnSummary(iotSdk.restfulGetCourseDescription(trainId));
                    aTrainBean.setAnUpdateTime(iotSdk.restfulGetCourseTime(trainId));
                    aTrainBean.setAddress(iotSdk.restfulGetCourseAddress(trainId));
                    tempList.add(aTrainBean);
                }
            }
            // handler is null after onDestroy, so a load finishing late drops its rows instead of
            // posting them.
            if (handler != null) {
                handler.obtainMessage(MSG_ALIST_UPDATE, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG, "list init end");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike onVisible this ignores isLoaded, so every resume while prepared and visible reads
        // or refetches the list.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (iotSdk.restfulGetCourseNum() > 0) {
                        loadData();
                    } else {
                        iotSdk.restfulStartGetCourseList();
                    }
                }
            });
        }
    }

    private void dismissProgressBar() {
        // Hides the spinner at most once; it is reached when data arrives, when a fetch succeeds
        // with no courses, and on error.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {

        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // Empty strings are ignored; only the course-list command is handled, and results other
        // than SUCCEED or ERROR do nothing.
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
            if (atCmd.equals("startGetCourseList")) {

                if (atResult.equals("SUCCEED")) {
                    // A success with zero courses gives nothing to load, so only the progress bar
                    // is hidden.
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
                    dismissProgressBar();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, and setting the field to null
        // makes loadData skip sending.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
