/*
 * Lists one column's schemes, sorted by views, likes or time according to the stored
 * "scheme_order" setting with the largest first, and opens a scheme's detail page on tap. When the
 * IotSdk already counts schemes for the column, loadData builds a new list of beans from per-id
 * SDK calls, sorts it and sends it in a MSG_VIEW_UPDATE message. handleMessage copies that list
 * into aCommonBeans, which the adapter shows. When the count is zero, onVisible starts a fetch,
 * and handleRestfulResult calls loadData after startGetSchemeList reports SUCCEED.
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
import com.android.anxing.activity.SchemeActivity;
import com.android.anxing.adapter.ASchemeAdapter;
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
 * 方案
 */
public class ASchemeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "ASchemeFragment";

    /**
     * The single message code handleMessage reacts to; other codes fall through to the default
     * branch.
     */
    private static final int MSG_VIEW_UPDATE = 0x190;
    private ASchemeAdapter adapter;
    private ListView listView;
    private Context context;
    /**
     * The adapter is given this same list, so rows change only when handleMessage clears and
     * refills it.
     */
    private List<ACommonBean> aCommonBeans = new ArrayList<>();
    /**
     * Selects which column's schemes the SDK counts and returns. onCreate replaces the
     * constructor's value with the "columnId" argument.
     */
    private int columnId;
    private IotSdk iotSdk;
    private Handler handler;
    private ProgressBar progressBar;
    /**
     * Holds the setting loadData last sorted by, and is empty before any load. onVisible reloads
     * when the stored setting differs from it.
     */
    private String order = "";//排序方法

    /**
     * The system re-creates the fragment through this one after a rotation or a restore.
     */
    public ASchemeFragment() {
        this(0);
    }

    public ASchemeFragment(int columnId) {
        super();
        this.columnId = columnId;
        keepColumn(columnId);
        iotSdk = BaseApplication.getInstance().getIotSdk();
        // The no-argument Handler runs on the looper of the thread that builds the fragment, where
        // MSG_VIEW_UPDATE swaps in the list it carries, hides the progress bar and redraws the list.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_VIEW_UPDATE: {
                        aCommonBeans.clear();
                        aCommonBeans.addAll((List<ACommonBean>) msg.obj);
                        // 关闭进度条
                        dismissProgressBar();
                        // 刷新适配器
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This expects arguments to be present. It lets the no-argument constructor's column 0 be
        // replaced with the real column.
        columnId = getArguments().getInt("columnId"); // also when the system re-creates the page
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        LogUtils.d(TAG, "getRootView");
        View view = inflater.inflate(R.layout.anx_fragment_amessage, container, false);
        // The activity is kept as the context for the detail Intent.
        context = getActivity();
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_amessage);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // Passing aCommonBeans itself lets notifyDataSetChanged show whatever handleMessage put
        // into that list.
        adapter = new ASchemeAdapter(inflater, aCommonBeans);
        listView.setAdapter(adapter);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_amessage);
    }

    //列表点击监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into aCommonBeans because the adapter draws from the same list.
        int schemeId = aCommonBeans.get(position).getId();
        Intent intent = new Intent(context, CommonShowDetailActivity.class);
        intent.putExtra("type", "scheme");
        intent.putExtra("scheme_id", schemeId);
        // Request code 200 is the value onActivityResult checks before refetching.
        startActivityForResult(intent, 200);
    }

    /**
     * 可见
     */
    @Override
    protected void onVisible() {
        // The BaseFragment flags gate all work until the view exists and the page is visible.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                // SDK callbacks are routed to this fragment's baseHandler on every visible event.
                iotSdk.setHandler(baseHandler);
            }
            if (!isLoaded) {
                // After this flip, later visible events only reload when the sort setting has
                // changed.
                isLoaded = !isLoaded;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // With schemes already counted, they are read at once. Otherwise a fetch
                        // starts, and loading waits until handleRestfulResult sees
                        // startGetSchemeList succeed.
                        int num = iotSdk.restfulGetSchemeNum(columnId);
                        if (num > 0) {
                            loadData();
                        } else {
                            iotSdk.restfulStartGetSchemeList();
                        }
                    }
                });
            } else { // 排序方式变化时重新加载
                // An empty stored setting never triggers a reload. A non-empty one does so only
                // when it differs from order.
                String newOrder = BaseApplication.getString("scheme_order", "");
                if (!TextUtils.isEmpty(newOrder)) {
                    if (!newOrder.equals(order)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                int num = iotSdk.restfulGetSchemeNum(columnId);
                                if (num > 0) {
                                    loadData();
                                } else {
                                    iotSdk.restfulStartGetSchemeList();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 刷新、加载数据
     */
    @Override
    public void loadData() {
        LogUtils.d(TAG, "list position : " + columnId + ", init start");
        List<ACommonBean> tempList = new ArrayList<>();
        // Zero or fewer schemes means no list is built and no message is sent, so the shown rows
        // stay as they were.
        int num = iotSdk.restfulGetSchemeNum(columnId);
        if (num > 0) {
            int id = 0;
            //获取每个方案的具体信息
            for (int i = 0; i < num; i++) {
                id = iotSdk.restfulGetSchemeIdByPosition(columnId, i);
                ACommonBean aCommonBean = new ACommonBean();
                aCommonBean.setId(id);
                aCommonBean.setAnTitle(iotSdk.restfulGetSchemeTitle(id));
                aCommonBean.setWatchers(iotSdk.restfulGetSchemeWatchers(id));
                aCommonBean.setThumbupNum(iotSdk.restfulGetSchemeThumbupCount(id));
                try {
                    String temptime = iotSdk.restfulGetSchemeTime(id);
                    if (!TextUtils.isEmpty(temptime)) {
                        // A time such as "08:30:00.0" loses its last two characters and becomes
                        // the update time. A time without ".0" leaves the update time unset.
                        if (temptime.endsWith(".0")) {
                            temptime = temptime.substring(0, temptime.length() - 2);
                            aCommonBean.setAnUpdateTime(temptime);
                        }
                    }
                } catch (Exception e) {
                    // The exception is only printed, and the bean is still added to the list.
                    e.printStackTrace();
                }
                // The sort key comes from a fresh SDK read of the untrimmed time string.
                aCommonBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetSchemeTime(id)));

                tempList.add(aCommonBean);
            }
            // The ascending sort followed by reverse yields largest first. For example, likes 7,
            // 2, 9 become 2, 7, 9 and then 9, 7, 2. Unrecognised or empty settings fall back to
            // time order.
            order = BaseApplication.getString("scheme_order", "");
            if (order.equals("浏览量排序")) {
                Collections.sort(tempList, new ASchemeFragment.WatchersComparator());
                Collections.reverse(tempList);
            } else if (order.equals("点赞数排序")) {
                Collections.sort(tempList, new ASchemeFragment.ThumbupComparator());
                Collections.reverse(tempList);
            } else {
                Collections.sort(tempList, new ASchemeFragment.TimeComparator());
                Collections.reverse(tempList);
            }

            // After onDestroy the handler is null and the list is left unchanged. The adapter
            // shares the shown list, so the new rows go with the redraw message and are swapped in
            // on the handler's thread.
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
        if (progressBar != null) {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // An empty command or empty result text is dropped.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        // 获取当前活动的Activity实例
        Activity currentActivity = BaseActivity.getCurrentActivity();
        // Only a startGetSchemeList result arriving while SchemeActivity is current is handled.
        // Other result texts are ignored.
        if (currentActivity instanceof SchemeActivity) {
            if (atCmd.equals("startGetSchemeList")) {
                if (atResult.equals("SUCCEED")) {
                    // On SUCCEED, a positive count loads the schemes. A count of zero only hides
                    // the progress bar.
                    if (iotSdk.restfulGetSchemeNum(columnId) > 0) {
                        //返回主线程，刷新UI
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "getScheme no data!!!");
                        dismissProgressBar();
                    }
                } else if (atResult.equals("ERROR")) {
                    // On ERROR a short toast is shown and the bar hidden, and the existing rows
                    // remain.
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    dismissProgressBar();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages keeps a late MSG_VIEW_UPDATE from refilling the list. The null
        // handler then makes loadData skip sending.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // baseHandler becomes the SDK's handler again when the detail page returns. Request 200
        // triggers a new scheme list fetch whatever the resultCode.
        if (iotSdk != null) {
            iotSdk.setHandler(baseHandler);
        }
        if (requestCode == 200) {
            post(new Runnable() {
                @Override
                public void run() {
                    iotSdk.restfulStartGetSchemeList();
                }
            });
        }
    }


    //升序排列 点赞（根据点赞数）
    public class ThumbupComparator implements Comparator {
        /**
         * Casts both arguments to ACommonBean, which throws ClassCastException for other types. It
         * compares like counts as Long values, in ascending order.
         */
        public int compare(Object lhs, Object rhs) {
            ACommonBean p1 = (ACommonBean) lhs;
            ACommonBean p2 = (ACommonBean) rhs;
            return Long.valueOf(p1.getThumbupNum()).compareTo(Long.valueOf(p2.getThumbupNum()));
        }
    }

    //升序排列 浏览量（根据浏览量）
    public class WatchersComparator implements Comparator {
        /**
         * Orders beans by watcher count, ascending, compared as Long values.
         */
        public int compare(Object lhs, Object rhs) {
            ACommonBean p1 = (ACommonBean) lhs;
            ACommonBean p2 = (ACommonBean) rhs;
            return Long.valueOf(p1.getWatchers()).compareTo(Long.valueOf(p2.getWatchers()));
        }
    }

    //升序排列 时间
    public class TimeComparator implements Comparator {
        /**
         * Orders beans by the timeSea value that loadData set from each scheme's time.
         */
        public int compare(Object lhs, Object rhs) {
            ACommonBean p1 = (ACommonBean) lhs;
            ACommonBean p2 = (ACommonBean) rhs;
            return Long.valueOf(p1.getTimeSea()).compareTo(Long.valueOf(p2.getTimeSea()));
        }
    }

    /**
     * Reloads the rows so the current "scheme_order" setting takes effect. It never starts a
     * fetch, so with zero schemes the list keeps its rows.
     */
    @Override
    public void orderRefresh() {
        if (progressBar != null && iotSdk.restfulGetSchemeNum(columnId) > 0) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // The progress bar is shown when there are schemes to load, then loadData is always called.
        // loadData does nothing when the count is zero.
        post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });


    }

}
