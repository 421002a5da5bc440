/*
 * Lists the projects the user follows, read out of the IotSdk's project store. When the page
 * shows, onVisible sets baseHandler on the SDK. If projects are already held it builds the list at
 * once; otherwise it asks for the project list, and the "startGetProjectList" reply in
 * handleRestfulResult builds it. loadData sends a fresh list to handler, which refills the
 * adapter's list, hides the spinner and refreshes the view.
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
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.activity.ProjectShowDetailActivity;
import com.android.anxing.adapter.AProjectAdapter;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.AProjectBean;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的专题: 专题关注状态为 1 的专题
 */
public class FollowProjectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "FollowProjectFragment";
    /**
     * Only this what is handled; any other message sent to handler is dropped.
     */
    private static final int MSG_UPDATE_VIEW = 300;

    private List<AProjectBean> aProjectBeans = new ArrayList<AProjectBean>();
    private AProjectAdapter aProjectAdapter;
    private ProgressBar progressBar;
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that created the
     * fragment; the list and the adapter change only there, wherever loadData ran.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_VIEW) {
                aProjectBeans.clear();
                // The list object given to the adapter is refilled, not replaced, so the adapter
                // sees the new rows after notifyDataSetChanged.
                aProjectBeans.addAll((List<AProjectBean>) msg.obj);
                dismissProgressBar();
                aProjectAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_follow_project, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_follow_project);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        aProjectAdapter = new AProjectAdapter(inflater, aProjectBeans);
        listView.setAdapter(aProjectAdapter);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_follow_project);
        return view;
    }

    @Override
    protected void onVisible() {
        // Runs only while both BaseFragment flags are true; otherwise neither the handler nor the
        // data is touched.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Projects already held are used as they are, and only an empty store
                        // starts a fetch; for example, 5 held projects skip the fetch and go
                        // straight to loadData.
                        if (iotSdk.restfulGetProjectNum() > 0) {
                            loadData();
                        } else {
                            iotSdk.restfulStartGetProjectList();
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
        List<AProjectBean> tempList = new ArrayList<AProjectBean>();
        // Walks every position of the SDK's project store and keeps the projects whose follow
        // status is 1. With statuses 1, 0, 1 at three positions, two rows are built.
        int num = iotSdk.restfulGetProjectNum();
        for (int i = 0; i < num; i++) {
            int id = iotSdk.restfulGetProjectIdByPosition(i);
            if (iotSdk.restfulGetProjectFollowStatus(id) == 1) {
                AProjectBean aProjectBean = new AProjectBean();
                aProjectBean.setProjectId(id);
                aProjectBean.setAnTitle(iotSdk.restfulGetProjectTitle(id));
                aProjectBean.setWatchers(iotSdk.restfulGetProjectWatchers(id));
                aProjectBean.setCommentNum(iotSdk.restfulGetProjectCommentCount(id));
                aProjectBean.setTime(iotSdk.restfulGetProjectUpdateTime(id));
                tempList.add(aProjectBean);
            }
        }
        // Null once onDestroy has run, so a load that finishes after the page is gone drops its
        // list.
        if (handler != null) {
            handler.obtainMessage(MSG_UPDATE_VIEW, tempList).sendToTarget();
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // Only the project-list reply is handled; replies for other commands pass by.
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult) && atCmd.equals("startGetProjectList")) {
            if (atResult.equals("SUCCEED")) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            } else if (atResult.equals("ERROR")) {
                // Uses the application rather than the activity, so the toast needs no attached
                // activity. A result other than SUCCEED or ERROR leaves the spinner showing.
                UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                dismissProgressBar();
            }
        }
    }

    private void dismissProgressBar() {
        // Hides the spinner once; later calls find it GONE and do nothing, as happens with every
        // list after the first.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProjectShowDetailActivity.class);
        // position indexes the same list the adapter shows, so it picks the clicked row's project.
        intent.putExtra("project_id", aProjectBeans.get(position).getProjectId());
        intent.putExtra("project_from", "follow_project");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
