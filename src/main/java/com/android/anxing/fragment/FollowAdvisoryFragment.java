/*
 * Lists the advisory items the user follows, built from advisory data held by the IotSdk.
 * onVisible and onResume either read that data through loadData or, when the SDK holds no
 * advisories, start a fetch whose "startGetAdvisoryList" outcome reaches handleRestfulResult and
 * then calls loadData. loadData keeps advisories with follow status 1 and sends them to handler,
 * which refills the adapter's shared list and hides the progress bar. When nothing is followed,
 * the handler clears isLoaded and shows a toast. Tapping a row opens the detail screen, and an
 * activity result with request code 200 starts a fresh fetch.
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
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.activity.AdvisoryShowDetailActivity;
import com.android.anxing.adapter.AAdvisoryAdapter;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.AAdvisoryBean;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;

public class FollowAdvisoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "FollowAdvisoryFragment";
    private ListView listView;
    private AAdvisoryAdapter aAdvisoryAdapter;
    /**
     * Activity context, used for the empty-list toast and the detail intent.
     */
    private Context context;
    private ProgressBar progressBar;

    /**
     * The single what-code that handler acts on; its obj holds a List<AAdvisoryBean>.
     */
    private static final int MSG_UPDATE_VIEW = 300;

    private List<AAdvisoryBean> aAdvisoryBeans = new ArrayList<AAdvisoryBean>();
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_follow_advisory, container, false);
        context = getActivity();
        initView(inflater, view);
        return view;
    }
    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_follow_advisory);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // The adapter holds this same list, so the handler clears and refills it with the rows
        // loadData sends rather than replace it.
        aAdvisoryAdapter = new AAdvisoryAdapter(inflater, aAdvisoryBeans);
        listView.setAdapter(aAdvisoryAdapter);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_follow_advisory);
    }

    /**
     * Built without a Looper, so it runs on the looper of the thread that constructs the fragment;
     * every change to aAdvisoryBeans after setup happens here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VIEW:
                    aAdvisoryBeans.clear();
                    aAdvisoryBeans.addAll((List<AAdvisoryBean>) msg.obj);
                    dismissProgressBar();
                    if (aAdvisoryAdapter != null) {
                        // An empty followed list clears isLoaded so the next onVisible tries
                        // loading again, and the toast tells the user nothing is followed.
                        if (aAdvisoryBeans.size() == 0) {
                            isLoaded = false;
                            UIUtil.showToastSafe("没有关注的咨询", context, Toast.LENGTH_SHORT);
                        }
                        aAdvisoryAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onVisible() {

        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            // A loaded list is not reread on visibility changes; onResume reloads regardless.
            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A positive count means advisories are already held and can be filtered
                        // now; otherwise a fetch is started and its outcome comes back through
                        // handleRestfulResult.
                        if (iotSdk.restfulGetAdvisoryNum() > 0) {
                            loadData();
                        } else {
                            iotSdk.restfulStartGetAdvisoryList();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void loadData() {

        LogUtils.d(TAG, "list init start");
        // Built apart from the shared list and handed over whole, so the adapter's list only
        // changes on the handler's thread.
        List<AAdvisoryBean> tempList = new ArrayList<AAdvisoryBean>();
        int advisoryNum = iotSdk.restfulGetAdvisoryNum();
        // With zero advisories nothing is sent, leaving the old rows and the progress bar as they
        // were.
        if (advisoryNum > 0) {
            for (int i=0; i<advisoryNum; i++) {
                int advisoryId = iotSdk.restfulGetAdvisoryIdByPosition(i);
                // Follow status 1 marks a followed advisory; e.g. 4 advisories with statuses 1, 0,
                // 0, 1 yield two beans, for positions 0 and 3 in that order.
                if (iotSdk.restfulGetAdvisoryFollowStatus(advisoryId) == 1) {
                    AAdvisoryBean aAdvisoryBean = new AAdvisoryBean();
                    aAdvisoryBean.setAdvisoryId(advisoryId);
                    aAdvisoryBean.setAnTitle(iotSdk.restfulGetAdvisoryTitle(advisoryId));
                    aAdvisoryBean.setAnSummary(iotSdk.restfulGetAdvisoryDescription(advisoryId));
                    aAdvisoryBean.setTips(iotSdk.restfulGetAdvisoryTips(advisoryId));
                    aAdvisoryBean.setMembers(iotSdk.restfulGetAdvisoryAnswers(advisoryId));
                    aAdvisoryBean.setTime(iotSdk.restfulGetAdvisoryTime(advisoryId));
                    tempList.add(aAdvisoryBean);
                }
            }
            // Null after onDestroy, so a late load drops its rows instead of posting.
            if (handler != null) {
                handler.obtainMessage(MSG_UPDATE_VIEW, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG, "list init end");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume while prepared and visible, without checking isLoaded.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (iotSdk.restfulGetAdvisoryNum() > 0) {
                        loadData();
                    } else {
                        iotSdk.restfulStartGetAdvisoryList();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null removes all pending callbacks and messages; setting the field to null stops
        // loadData from sending afterwards.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {

        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // Only "startGetAdvisoryList" with a non-empty result is handled; other commands, and
        // results other than SUCCEED or ERROR, are ignored.
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
            if (atCmd.equals("startGetAdvisoryList")) {

                if (atResult.equals("SUCCEED")) {
                    // A success with no advisories only hides the spinner; handler is never
                    // reached, so the empty-list toast is not shown on this path.
                    if (iotSdk.restfulGetAdvisoryNum() > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "getAdvisory no data!!!");
                        dismissProgressBar();
                    }
                } else if (atResult.equals("ERROR")) {
                    // On error the user is told, and isLoaded is cleared so the next onVisible
                    // retries.
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    isLoaded = false;
                    dismissProgressBar();
                }
            }
        }
    }

    private void dismissProgressBar() {
        // Hides the spinner only if it is still showing; it is reached from each end of a load:
        // data arriving, no data, or error.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LogUtils.d(TAG, "list position : " + position);
        // The position indexes the same list the adapter shows.
        AAdvisoryBean aAdvisoryBean = aAdvisoryBeans.get(position);
        Intent intent = new Intent(context, AdvisoryShowDetailActivity.class);
        intent.putExtra("advisory_from", "follow_advisory");
        intent.putExtra("advisory_id", aAdvisoryBean.getAdvisoryId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 200 is handled, and resultCode and data are ignored; the fetch it
        // starts reports back through handleRestfulResult, which calls loadData on success.
        switch (requestCode) {
            case 200:
                // 更新关注咨询
                post(new Runnable() {
                    @Override
                    public void run() {
                        iotSdk.restfulStartGetAdvisoryList();
                    }
                });
                break;
        }
    }
}
