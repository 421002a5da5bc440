/*
 * Lists the projects whose collect status is 1 from the IotSdk's flat project list, and opens a
 * project's detail screen when a row is tapped. onVisible (while isLoaded is false) and onResume
 * (always) register baseHandler with the SDK, then read the cached projects through loadData or
 * start a project fetch. A successful fetch reported to handleRestfulResult posts loadData.
 * loadData sends a new list to handler, which refills aProjectBeans (the list the adapter shares)
 * and hides the progress bar; after onDestroy nulls handler, loadData sends nothing.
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

public class CollectProjectFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private static final String TAG = "CollectProjectFragment";
    /**
     * The only message code handleMessage acts on, carrying loadData's list in msg.obj.
     */
    private static final int MSG_UPDATE_VIEW = 300;




    private Context context;
    private ListView listView;
    /**
     * The same instance is given to the adapter, so it is refilled in place and never reassigned.
     */
    private List<AProjectBean> aProjectBeans = new ArrayList<>();
    private AProjectAdapter aProjectAdapter;
    private ProgressBar progressBar;
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VIEW:
                    // Clear then addAll replaces all rows; an empty result just empties the list,
                    // with no toast and no change to isLoaded.
                    aProjectBeans.clear();
                    aProjectBeans.addAll((List<AProjectBean>) msg.obj);
                    dismissProgressBar();
                    if (aProjectAdapter != null) {
                        aProjectAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_follow_project, container, false);

        // The application context, used to build the detail Intent in onItemClick.
        context =  getActivity().getApplicationContext();
        initView(inflater, view);
        return view;
    }



    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_follow_project);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // The adapter reads aProjectBeans directly, so it must be built on the list that the
        // handler refills.
        aProjectAdapter = new AProjectAdapter(inflater, aProjectBeans);
        listView.setAdapter(aProjectAdapter);

        progressBar = (ProgressBar) v.findViewById(R.id.pb_follow_project);
    }


    @Override
    protected void onVisible() {
        // Acts only when BaseFragment reports the view is built and the page is showing.
        if (isPrepared && isVisible) {

            if (iotSdk != null) {
                // Registers baseHandler with the SDK before any project fetch is started here.
                iotSdk.setHandler(baseHandler);
            }

            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A positive project count means the projects are already held and are
                        // read now; otherwise a fetch starts and loadData runs from
                        // handleRestfulResult.
                        if (iotSdk.restfulGetProjectNum() > 0 ) {
                            loadData();
                        } else {
                            //get project list
                            iotSdk.restfulStartGetProjectList();
                        }
                    }
                });

            }
        }
    }

    @Override
    public void loadData() {
        List<AProjectBean> tempList = new ArrayList<AProjectBean>();
        // With 4 projects where the second and fourth have collect status 1, tempList ends with
        // those two beans in that order.
        int num = iotSdk.restfulGetProjectNum();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                int id = iotSdk.restfulGetProjectIdByPosition(i);
                if (iotSdk.restfulGetProjectCollectStatus(id) == 1) {

                    // Each collected project is filled with title, watchers, comment count and
                    // update time read by its id.
                    AProjectBean aProjectBean = new AProjectBean();
                    aProjectBean.setProjectId(id);
                    aProjectBean.setAnTitle(iotSdk.restfulGetProjectTitle(id));
                    aProjectBean.setWatchers(iotSdk.restfulGetProjectWatchers(id));
                    aProjectBean.setCommentNum(iotSdk.restfulGetProjectCommentCount(id));
                    aProjectBean.setTime(iotSdk.restfulGetProjectUpdateTime(id));
                    tempList.add(aProjectBean);
                }
            }
            // handler is null after onDestroy, so a late load sends nothing; with no projects
            // nothing is sent and the list is left as it was.
            if (handler != null) {
                handler.obtainMessage(MSG_UPDATE_VIEW, tempList).sendToTarget();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (iotSdk.restfulGetProjectNum() > 0 ) {
                        loadData();
                    } else {
                        //get project list
                        iotSdk.restfulStartGetProjectList();
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued updates are removed before the handler reference is cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;

    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // Empty inputs are ignored, and only "startGetProjectList" is handled.
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {

            //get project list
            if (atCmd.equals("startGetProjectList")) {
                if (atResult.equals("SUCCEED")) {
                    // Success with zero projects just hides the progress bar.
                    if (iotSdk.restfulGetProjectNum() > 0 ) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });

                    } else {
                        LogUtils.d(TAG, "getProject no data!!!");
                        dismissProgressBar();
                    }
                } else if (atResult.equals("ERROR")) {
                    // On error, isLoaded is cleared so the next onVisible retries; the toast uses
                    // the application context.
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    isLoaded = false;
                    dismissProgressBar();
                }
            }

        }

    }

    private void dismissProgressBar() {
        // progressBar is null until initView runs; it is hidden only when not already GONE.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes aProjectBeans in adapter order; the detail screen gets the project id
        // and a source tag.
        AProjectBean aProjectBean = aProjectBeans.get(position);
        Intent intent = new Intent(context, ProjectShowDetailActivity.class);
        intent.putExtra("project_id", aProjectBean.getProjectId());
        intent.putExtra("project_from", "follow_project");
        startActivity(intent);
    }

}
