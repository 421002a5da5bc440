/*
 * Lists the advisory posts the user has followed. It reads every advisory entry from the IotSdk
 * and keeps those whose collect status is 1. Loading happens when the page becomes visible and
 * again on every onResume while it is prepared and visible, so the list is rebuilt after returning
 * from the detail page. handler swaps the filtered rows into the adapter's list. An empty result,
 * like a failed fetch, clears isLoaded so a later visibility tries again.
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

/**
 * 我的关注 - 关注的咨询帖子 界面
 */

public class CollectAdvisoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "CollectAdvisoryFragment";
    /**
     * The message code handler switches on; loadData sends it with the filtered rows.
     */
    private static final int MSG_UPDATE_VIEW = 300;

    private Context context;
    private ListView listView;
    private AAdvisoryAdapter aAdvisoryAdapter;
    private ProgressBar progressBar;

    /**
     * The list the adapter shows; only handler clears and refills it.
     */
    private List<AAdvisoryBean> aAdvisoryBeans = new ArrayList<>();

    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    /**
     * Replaces aAdvisoryBeans with the rows loadData sends, right before the adapter is notified.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_UPDATE_VIEW:
                    aAdvisoryBeans.clear();
                    // Refilled in place, so the adapter created in initView keeps the same list
                    // object.
                    aAdvisoryBeans.addAll((List<AAdvisoryBean>) msg.obj);
                    dismissProgressBar();
                    if (aAdvisoryAdapter != null) {
                        // Posts exist but none are followed: isLoaded is cleared so the next
                        // visibility reloads, and a toast tells the user the list is empty.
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
        }
    };

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_follow_advisory, container, false);
        context = getActivity();
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View v) {
        listView = v.findViewById(R.id.lv_follow_advisory);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        aAdvisoryAdapter = new AAdvisoryAdapter(inflater, aAdvisoryBeans);
        listView.setAdapter(aAdvisoryAdapter);
        progressBar = v.findViewById(R.id.pb_follow_advisory);
    }

    @Override
    protected void onVisible() {
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            // Nothing in this class sets isLoaded to true, so this check passes every time the
            // page becomes visible.
            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int advisoryNum = iotSdk.restfulGetAdvisoryNum();
                        if (advisoryNum > 0) {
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
        List<AAdvisoryBean> tempList = new ArrayList<>();

        int advisoryNum = iotSdk.restfulGetAdvisoryNum();
        // If the SDK holds no posts at all, nothing is sent, so the old rows and the progress bar
        // stay. An empty list is sent only when posts exist but none pass the filter.
        if (advisoryNum > 0) {
            for (int i = 0; i < advisoryNum; i++) {
                int id = iotSdk.restfulGetAdvisoryIdByPosition(i);
                // Status 1 marks a followed post. For example, five posts with statuses 1, 0, 1,
                // 0, 0 give two rows.
                if (iotSdk.restfulGetAdvisoryCollectStatus(id) == 1) {
                    // 是关注的帖子 拿出来
                    AAdvisoryBean aAdvisoryBean = new AAdvisoryBean();
                    aAdvisoryBean.setAdvisoryId(id);
                    aAdvisoryBean.setAnTitle(iotSdk.restfulGetAdvisoryTitle(id));
                    aAdvisoryBean.setAnSummary(iotSdk.restfulGetAdvisoryDescription(id));
                    aAdvisoryBean.setTips(iotSdk.restfulGetAdvisoryTips(id));
                    aAdvisoryBean.setMembers(iotSdk.restfulGetAdvisoryAnswers(id));
                    aAdvisoryBean.setTime(iotSdk.restfulGetAdvisoryTime(id));
                    tempList.add(aAdvisoryBean);
                }
            }

            // Null after onDestroy, so a late load sends nothing.
            if (handler != null) {
                handler.obtainMessage(MSG_UPDATE_VIEW, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG, "list init end");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onVisible load without the isLoaded check. If both run, the list is built
        // twice, and each message fully replaces the rows.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    int advisoryNum = iotSdk.restfulGetAdvisoryNum();
                    if (advisoryNum > 0) {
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

        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)){
            return;
        }

        // Unlike the other list pages, this reply is handled whichever activity is current.
        if (atCmd.equals("startGetAdvisoryList")) {
            if (atResult.equals("SUCCEED")) {
                int advisoryNum = iotSdk.restfulGetAdvisoryNum();
                if (advisoryNum > 0) {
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
                UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                // Clearing isLoaded after a failure lets the next visibility try the fetch again.
                isLoaded = false;
                dismissProgressBar();
            }
        }
    }

    private void dismissProgressBar() {
        if (progressBar != null && !(progressBar.getVisibility() == View.GONE)) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.d(TAG, "list position : " + position);
        // position indexes aAdvisoryBeans directly, since the adapter shows that same list.
        AAdvisoryBean aAdvisoryBean = aAdvisoryBeans.get(position);
        Intent intent = new Intent(context, AdvisoryShowDetailActivity.class);
        // Tells the detail page where it was opened from and which post to show.
        intent.putExtra("advisory_from", "follow_advisory");
        intent.putExtra("advisory_id", aAdvisoryBean.getAdvisoryId());

        // Started without a request code. The refresh after returning comes from onResume.
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The refetch reply is handled by handleRestfulResult, which reloads and filters the rows.
        if (requestCode == 200) {
            post(new Runnable() {
                @Override
                public void run() {
                    iotSdk.restfulStartGetAdvisoryList();
                }
            });
        }

    }

}
