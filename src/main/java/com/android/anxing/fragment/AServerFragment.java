/*
 * Shows the services of one column, read entry by entry from the IotSdk and sorted newest first.
 * When the page is prepared and visible, onVisible registers baseHandler with the SDK. It then
 * either builds rows from what the SDK already holds or starts a fetch, whose "startGetServerList"
 * reply in handleRestfulResult leads to loadData. loadData builds a new list and sends it in a
 * message to handler, which swaps it into aCommonBeans, the list the adapter reads, and hides the
 * progress bar. Tapping a row opens a detail page with request code 200, and returning from it
 * fetches the list again.
 */
package com.android.anxing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.android.anxing.activity.CommonShowDetailActivity;
import com.android.anxing.activity.ServerActivity;
import com.android.anxing.adapter.AServerAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.ACommonBean;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.utils.Util;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 安心服务 - 服务列表
 */

public class AServerFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "AServerFragment";
    /**
     * What handler switches on; loadData is the only sender of this code here.
     */
    private static final int MSG_VIEW_UPDATE = 400;

    private Context context;
    private ListView listView;
    private AServerAdapter adapter;
    private ProgressBar progressBar;

    /**
     * Selects which column's services are asked for in every SDK call. The constructor sets it,
     * and onCreate then overwrites it from the arguments.
     */
    private int columnId;
    /**
     * The same list object the adapter was built with. Only handler changes it, by clearing and
     * refilling in place, so the adapter never needs a new list.
     */
    private List<ACommonBean> aCommonBeans = new ArrayList<>();

    /**
     * Taken from the application once, when the fragment is constructed; every query in this class
     * goes through it.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    /**
     * Created when the fragment is constructed, so it uses that thread's looper. loadData sends its
     * rows with MSG_VIEW_UPDATE, and aCommonBeans is replaced here, right before the adapter is
     * notified.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_VIEW_UPDATE:
                    // Cleared and refilled rather than reassigned, so the adapter created in
                    // initView still holds the list that gets updated.
                    aCommonBeans.clear();
                    aCommonBeans.addAll((List<ACommonBean>) msg.obj);
                    dismissProgressBar();
                    // adapter is null until getRootView has run initView, so a message arriving
                    // earlier only refreshes the data and the progress bar.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The system re-creates the fragment through this one after a rotation or a restore.
     */
    public AServerFragment() {
        this(0);
    }

    /**
     * onCreate replaces the id stored here with the "columnId" argument.
     */
    public AServerFragment(int id) {
        columnId = id;
        keepColumn(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        columnId = getArguments().getInt("columnId"); // also when the system re-creates the page
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        LogUtils.d(TAG, "getRootView");

        View view = inflater.inflate(R.layout.anx_fragment_amessage, container, false);
        // The host activity; onItemClick uses it to build the detail Intent.
        context = getActivity();
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View v) {
        listView = v.findViewById(R.id.lv_amessage);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // Shares aCommonBeans, so list positions match adapter positions in onItemClick.
        adapter = new AServerAdapter(inflater, aCommonBeans);
        listView.setAdapter(adapter);

        progressBar = v.findViewById(R.id.pb_amessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes aCommonBeans directly, which is valid because the adapter shows that
        // same list.
        int serverId = aCommonBeans.get(position).getId();
        Intent intent = new Intent(context, CommonShowDetailActivity.class);
        intent.putExtra("type", "server");
        intent.putExtra("server_id", serverId);

        // Request code 200 is the value onActivityResult checks before fetching the list again.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onVisible() {
        // Both BaseFragment flags must be set: the view exists and the page is shown.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                // Registered on every visibility, so while this page is shown its baseHandler is
                // the one handed to the SDK for replies.
                iotSdk.setHandler(baseHandler);
            }
            if (!isLoaded) {
                // isLoaded is flipped to true before the work is posted, so a repeated onVisible
                // queues no second load. This class never resets it, so later refreshes come only
                // from onActivityResult.
                isLoaded = !isLoaded;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A positive count means the SDK already holds this column's entries. Zero
                        // starts a fetch instead, and the result arrives later as
                        // "startGetServerList".
                        int serverNum = iotSdk.restfulGetServerNum(columnId);
                        if (serverNum > 0) {
                            loadData();
                        } else {
                            iotSdk.restfulStartGetServerList();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void loadData() {
        LogUtils.d(TAG, "list position : " + columnId +  ", init start");
        // Rows are collected here and swapped in only by handler, so the adapter's list is not
        // changed while it is being built.
        List<ACommonBean> tempList = new ArrayList<>();

        // With a count of zero or less, no message is sent, so the old rows and the progress bar
        // stay as they are.
        int serverNum = iotSdk.restfulGetServerNum(columnId);
        if (serverNum > 0) {
            for (int i = 0; i < serverNum; i++) {
                // Maps a position within the column to an id, and every other field is then looked
                // up by that id.
                int id = iotSdk.restfulGetServerIdByPosition(columnId, i);
                ACommonBean aCommonBean = new ACommonBean();
                aCommonBean.setId(id);
                aCommonBean.setAnTitle(iotSdk.restfulGetServerTitle(id));
                aCommonBean.setWatchers(iotSdk.restfulGetServerWatchers(id));
                aCommonBean.setThumbupNum(iotSdk.restfulGetServerThumbupCount(id));
                try {
                    String temptime = iotSdk.restfulGetServerTime(id);
                    // The update time is set only when the text ends in ".0", which is then cut
                    // off, for example "X.0" becomes "X". Otherwise it stays unset, and an
                    // exception from the SDK here is only printed.
                    if (!TextUtils.isEmpty(temptime) && temptime.endsWith(".0")) {
                        temptime = temptime.substring(0, temptime.length() - 2);
                        aCommonBean.setAnUpdateTime(temptime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The raw time string, not the trimmed one, gives the sort key that TimeComparator
                // compares.
                aCommonBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetServerTime(id)));
                tempList.add(aCommonBean);
            }

            // 按时间排序 优先显示最新的
            Collections.sort(tempList, new TimeComparator());
            // The sort is ascending, so reversing it gives newest first. For example, keys 3, 1, 2
            // sort to 1, 2, 3 and reverse to 3, 2, 1.
            Collections.reverse(tempList);

            // handler is null after onDestroy, so a load that finishes late sends nothing.
            if (handler != null) {
                handler.obtainMessage(MSG_VIEW_UPDATE, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG, "list position : " + columnId + ", init end");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void dismissProgressBar() {
        // Only ever hides the bar. Nothing in this class shows it again after the first list
        // arrives or a fetch fails.
        if (progressBar != null && !(progressBar.getVisibility() == View.GONE)) {
            progressBar.setVisibility(View.GONE);
        }
    }

    // 时间排序
    public class TimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            ACommonBean p1 = (ACommonBean) lhs;
            ACommonBean p2 = (ACommonBean) rhs;
            return Long.valueOf(p1.getTimeSea()).compareTo(Long.valueOf(p2.getTimeSea()));
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // Replies with an empty command or result are dropped without hiding the progress bar.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)){
            return;
        }

        final BaseActivity activity = (BaseActivity) getActivity();
        final Activity currentActivity = BaseActivity.getCurrentActivity();

        if (atCmd.equals("startGetServerList")) {
            // The reply is acted on only while a ServerActivity is the current activity; otherwise
            // it is ignored.
            if (currentActivity instanceof ServerActivity) {
                if (atResult.equals("SUCCEED")) {
                    int serverNum = iotSdk.restfulGetServerNum(columnId);
                    // The count is read again after the fetch. Zero means the column has no
                    // entries, so only the progress bar is cleared.
                    if (serverNum > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "getServer no data!!!");
                        dismissProgressBar();
                    }
                } else if (atResult.equals("ERROR")) {
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    dismissProgressBar();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending messages are removed first. Setting the field to null then makes loadData's null
        // check skip sending once the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs on return from any started activity and points SDK replies back at this fragment,
        // so the refetch below is handled here.
        if (iotSdk != null) {
            iotSdk.setHandler(baseHandler);
        }
        // 200 matches onItemClick. The refetch reply comes back as "startGetServerList", which
        // reloads the rows.
        if (requestCode == 200) {
            post(new Runnable() {
                @Override
                public void run() {
                    iotSdk.restfulStartGetServerList();
                }
            });
        }
    }


}
