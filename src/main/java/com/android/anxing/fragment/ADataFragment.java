/*
 * Shows one column of data entries from the IoT SDK as a list, sorted by a stored order
 * preference, and opens a detail screen for a tapped row. When the page becomes visible, it builds
 * rows from what the SDK already holds, or else asks the SDK to fetch the list. The fetch reply
 * arrives in handleRestfulResult, which then calls loadData. loadData builds a new list, sorts it
 * and passes it through the handler, which copies it into the list the adapter shares and
 * refreshes the view. The order applied last is kept, so a later visit reloads only when the
 * stored preference has changed.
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
import com.android.anxing.activity.DataActivity;
import com.android.anxing.adapter.ADataAdapter;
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

public class ADataFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "ADataFragment";

    private Context context;
    /**
     * Selects which column the SDK is asked about; set by the constructor, then replaced from the
     * arguments bundle in onCreate.
     */
    private int columnId;
    private ListView listView;
    private ADataAdapter adapter;
    private ProgressBar progressBar;
    /**
     * The only message code the handler acts on; any other code falls to default and is dropped.
     */
    private static final int MSG_VIEW_UPDATE = 0x190;
    /**
     * Shared with the adapter, so onItemClick can index it by the tapped position and get the row
     * the user saw.
     */
    private List<ACommonBean> aCommonBeans = new ArrayList<>();

    /**
     * Sort preference applied by the last loadData; empty until the first load, and compared
     * against the stored value in onVisible.
     */
    private String order = "";
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    /**
     * The system re-creates the fragment through this one after a rotation or a restore.
     */
    public ADataFragment() {
        // Uses column 0 here; onCreate then takes the real column from the arguments.
        this(0);
    }

    public ADataFragment(int columnId) {
        this.columnId = columnId;
        keepColumn(columnId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set before creation, since it is read without a null check
        // and its value overrides the constructor's.
        columnId = getArguments().getInt("columnId"); // also when the system re-creates the page
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        LogUtils.d(TAG, "getRootView");
        View view = inflater.inflate(R.layout.anx_fragment_amessage, container, false);
        // Kept for building the detail intent in onItemClick.
        context = getActivity();
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_amessage);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // The adapter keeps this same list instance, so the handler refills aCommonBeans in place
        // with the rows loadData sends rather than assign a new list.
        adapter = new ADataAdapter(inflater, aCommonBeans);
        listView.setAdapter(adapter);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_amessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into aCommonBeans, because the adapter draws from that same
        // list.
        int dataId = aCommonBeans.get(position).getId();

        Intent intent = new Intent(context, CommonShowDetailActivity.class);
        intent.putExtra("type", "data");
        intent.putExtra("data_id", dataId);
        // Request code 200 is the one onActivityResult matches to refetch the list on return.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onVisible() {
        // Acts only once the view is built and the page is shown; both flags come from
        // BaseFragment.
        if (isPrepared && isVisible) {
            if (iotSdk != null)
                iotSdk.setHandler(baseHandler);
            // The flag is flipped before posting, so a second onVisible call before the load runs
            // does not queue another first load.
            if (!isLoaded) {
                isLoaded = !isLoaded;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Rows already in the SDK are built at once; otherwise a fetch is started,
                        // and its SUCCEED reply reaches loadData through handleRestfulResult.
                        if (iotSdk.restfulGetDataNum(columnId) > 0) {
                            loadData();
                        } else {
                            iotSdk.restfulStartGetDataList();
                        }
                    }
                });
            } else {
                // On later visits, a reload happens only when the stored preference is non-empty
                // and differs from what loadData last applied; an empty stored value never
                // triggers one.
                String newOrder = BaseApplication.getString("data_order", "");
                if (!TextUtils.isEmpty(newOrder) && !newOrder.equals(order)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (iotSdk.restfulGetDataNum(columnId) > 0) {
                                loadData();
                            } else {
                                iotSdk.restfulStartGetDataList();
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void loadData() {
        LogUtils.d(TAG, "list position : " + columnId + ", init start");
        // Rows go into a separate list, so the shown list changes only inside the handler.
        List<ACommonBean> tempList = new ArrayList<>();
        // With a count of zero or less, nothing is built or sent, so the list and the progress bar
        // stay as they were.
        int num = iotSdk.restfulGetDataNum(columnId);
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                int id = iotSdk.restfulGetDataIdByPosition(columnId, i);
                ACommonBean aCommonBean = new ACommonBean();
                aCommonBean.setId(id);
                aCommonBean.setAnTitle(iotSdk.restfulGetDataTitle(id));
                aCommonBean.setWatchers(iotSdk.restfulGetDataWatchers(id));//获取浏览量
                aCommonBean.setThumbupNum(iotSdk.restfulGetDataThumbupCount(id));
                try{
                    String temptime=iotSdk.restfulGetDataTime(id);
                    // The update time is set only for a string ending in ".0", minus those two
                    // characters, so "x.0" becomes "x"; any other string leaves it unset. An
                    // exception is printed and the row is still added.
                    if(!TextUtils.isEmpty(temptime)&&temptime.endsWith(".0"))
                    {
                        temptime = temptime.substring(0, temptime.length() - 2);
                        aCommonBean.setAnUpdateTime(temptime);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                // The numeric form of the same time is what TimeComparator sorts on.
                aCommonBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetDataTime(id)));
                tempList.add(aCommonBean);
            }
            // Records the order used now, so onVisible can tell when it changes.
            order = BaseApplication.getString("data_order", "");
            // The value is matched against two fixed strings; anything else, including empty,
            // falls through to time order.
            if (order.equals("\u6d4f\u89c8\u91cf\u6392\u5e8f")) {
                // Each branch sorts ascending, then reverses to put the largest first: watchers 5,
                // 12, 3 sort to 3, 5, 12 and become 12, 5, 3. Reversing also flips the order of
                // equal entries.
                Collections.sort(tempList, new WatchersComparator());
                Collections.reverse(tempList);
            } else if (order.equals("\u70b9\u8d5e\u6570\u6392\u5e8f")) {
                Collections.sort(tempList, new ThumbupComparator());
                Collections.reverse(tempList);
            } else {
                Collections.sort(tempList, new TimeComparator());
                Collections.reverse(tempList);
            }
            // The handler is null after onDestroy, so a load that finishes late drops its result.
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
        if (progressBar != null && progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void handleRestfulResult(final String atCmd, final String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // A reply with an empty command or result is ignored.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult))
            return;

        BaseActivity activity = (BaseActivity) getActivity();
        Activity currentActivity = BaseActivity.getCurrentActivity();

        // Replies are handled only while DataActivity is the current activity, and only for
        // startGetDataList; other commands are ignored.
        if (currentActivity instanceof DataActivity) {
            if (atCmd.equals("startGetDataList")) {
                if (atResult.equals("SUCCEED")) {
                    // SUCCEED with rows posts a load; SUCCEED with none only hides the bar and
                    // leaves the list untouched.
                    if (iotSdk.restfulGetDataNum(columnId) > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "getData no data!!!");
                        dismissProgressBar();
                    }
                } else if (atResult.equals("ERROR")) {
                    UIUtil.showToastSafe("\u83b7\u53d6\u5217\u8868\u5931\u8d25", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    dismissProgressBar();
                }
            }
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that constructed the fragment; it
     * replaces the rows in the shared list and tells the adapter to redraw.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIEW_UPDATE:

                    // Clearing and refilling keeps the same instance the adapter holds, so no new
                    // adapter is needed.
                    aCommonBeans.clear();
                    aCommonBeans.addAll((List<ACommonBean>) msg.obj);
                    dismissProgressBar();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending updates are removed and the field nulled, which makes loadData skip sending from
        // then on.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Points SDK replies back at this fragment's baseHandler once the detail screen returns.
        if (iotSdk != null)
            iotSdk.setHandler(baseHandler);
        // Only request 200, the one onItemClick uses, triggers a refetch, whatever the result
        // code.
        if (requestCode == 200) {
            post(new Runnable() {
                @Override
                public void run() {
                    iotSdk.restfulStartGetDataList();
                }
            });
        }
    }


    /**
     * Re-sorts the entries, with the bar shown while there are any. With none, nothing is loaded
     * and the bar is not made visible.
     */
    @Override
    public void orderRefresh() {
        // The bar is hidden only by the handler after a load, so showing it when there are no rows
        // would leave it on screen.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE
                && iotSdk.restfulGetDataNum(columnId) > 0)
            progressBar.setVisibility(View.VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (iotSdk.restfulGetDataNum(columnId) > 0) {
                    loadData();
                }
            }
        });
    }

    /**
     * Casts both arguments to ACommonBean and orders them by timeSea, oldest first; loadData
     * reverses the result.
     */
    public class TimeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            ACommonBean p1 = (ACommonBean) lhs;
            ACommonBean p2 = (ACommonBean) rhs;
            return Long.valueOf(p1.getTimeSea()).compareTo(Long.valueOf(p2.getTimeSea()));

        }
    }

    /**
     * Orders by watcher count, smallest first, as values boxed to Long.
     */
    public class WatchersComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            ACommonBean p1 = (ACommonBean) lhs;
            ACommonBean p2 = (ACommonBean) rhs;
            return Long.valueOf(p1.getWatchers()).compareTo(Long.valueOf(p2.getWatchers()));//List.基本类型.封装类.compareTo
        }
    }

    /**
     * Orders by thumbs-up count, smallest first; reversed in loadData to put the most liked on
     * top.
     */
    public class ThumbupComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            ACommonBean p1 = (ACommonBean) lhs;
            ACommonBean p2 = (ACommonBean) rhs;
            return Long.valueOf(p1.getThumbupNum()).compareTo(Long.valueOf(p2.getThumbupNum()));//List.基本类型.封装类.compareTo
        }
    }

}
