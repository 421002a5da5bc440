/*
 * Shows one column's products as a list, sorted by time, views or likes with the largest first,
 * and opens a product's detail page on tap. Data comes from the shared IotSdk. When the column
 * already has products, loadData reads each product's fields by id, sorts them by the stored
 * "product_order" setting and sends the result through the handler. The handler swaps that result
 * into the list the adapter shows. When the column has no products, onVisible asks the SDK to
 * fetch the list, and handleRestfulResult loads it once startGetProductList reports SUCCEED.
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
import com.android.anxing.activity.ProductActivity;
import com.android.anxing.adapter.AProductAdapter;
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

public class AProductFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "AProductFragment";

    /**
     * The only message code handleMessage acts on; messages with any other code are ignored.
     */
    private static final int MSG_VIEW_UPDATE = 0x190;

    private ProgressBar progressBar;

    private AProductAdapter adapter;
    private Context context;
    private ListView listView;
    /**
     * Rows shown by the adapter, which is given this same list in initView. In this class only
     * handleMessage changes it, so loadData builds a separate list and hands that over instead.
     */
    private List<ACommonBean> aCommonBeans = new ArrayList<>();
    /**
     * Column whose products the SDK counts and lists. It is set in the constructor and overwritten
     * in onCreate from the fragment arguments.
     */
    private int columnId;

    private IotSdk iotSdk;
    private Handler handler;
    /**
     * Holds the sort setting that loadData last applied, and stays empty until the first load.
     * onVisible compares it with the stored setting to decide whether to reload.
     */
    private String order = "";//排序方法

    /**
     * The system re-creates the fragment through this one after a rotation or a restore.
     */
    public AProductFragment() {
        this(0);
    }

    public AProductFragment(int columnId) {
        super();
        this.columnId = columnId;
        keepColumn(columnId);
        iotSdk = BaseApplication.getInstance().getIotSdk();
        // The no-argument Handler binds to the looper of the thread that constructs the fragment.
        // MSG_VIEW_UPDATE swaps in the list it carries, hides the progress bar and redraws the list
        // on that thread.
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
        // The argument value replaces the constructor's, so a fragment built through the
        // no-argument constructor (column 0) still gets its real column. This expects arguments to
        // have been set before onCreate.
        columnId = getArguments().getInt("columnId"); // also when the system re-creates the page
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_amessage, container, false);
        // Kept for building the detail Intent in onItemClick.
        context = getActivity();
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_amessage);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // Clearing and refilling aCommonBeans, then calling notifyDataSetChanged, is how new rows
        // appear, because the adapter holds that list itself.
        adapter = new AProductAdapter(inflater, aCommonBeans);
        listView.setAdapter(adapter);

        progressBar = (ProgressBar) v.findViewById(R.id.pb_amessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes aCommonBeans, and it matches the adapter's rows because both use the
        // same list.
        int productId = aCommonBeans.get(position).getId();
        Intent intent = new Intent(context, CommonShowDetailActivity.class);
        intent.putExtra("type", "product");
        intent.putExtra("product_id", productId);
        // onActivityResult checks for request code 200 and refetches the list when it sees it.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onVisible() {
        // isPrepared, isVisible and isLoaded come from BaseFragment, so nothing happens until the
        // view is ready and the page is shown.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                // Registered again on each visible event, so SDK results are delivered through
                // this fragment's baseHandler.
                iotSdk.setHandler(baseHandler);
            }
            if (!isLoaded) {
                // Flipped before the posted work runs, so every later visible event takes the
                // reorder branch below instead of repeating the first load.
                isLoaded = !isLoaded;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A positive count means the SDK already holds this column's products, so
                        // they are read directly. Otherwise a fetch is started, and loading waits
                        // for handleRestfulResult to see startGetProductList succeed.
                        int num = iotSdk.restfulGetProductNum(columnId);
                        if (num > 0) {
                            loadData();
                        } else {
                            iotSdk.restfulStartGetProductList();
                        }
                    }
                });
            } else { // 排序方式变化时重新加载
                // A reload happens only when the stored setting is non-empty and differs from the
                // last applied one. For example, after a load with no setting (order ""), storing
                // "点赞数排序" triggers a reload, while an empty setting never does.
                String newOrder = BaseApplication.getString("product_order", "");
                if (!TextUtils.isEmpty(newOrder)) {
                    if (!newOrder.equals(order)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                int num = iotSdk.restfulGetProductNum(columnId);
                                if (num > 0) {
                                    loadData();
                                } else {
                                    iotSdk.restfulStartGetProductList();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void loadData() {
        LogUtils.d(TAG, "list position : " + columnId + ", init start");
        List<ACommonBean> tempList = new ArrayList<>();
        // Each field costs one SDK call per id. A count of zero or less sends no message and
        // leaves the shown rows untouched.
        int num = iotSdk.restfulGetProductNum(columnId);
        if (num > 0) {
            int id = 0;
            //获取每个产品的具体信息
            for (int i = 0; i < num; i++) {
                id = iotSdk.restfulGetProductIdByPosition(columnId, i);
                ACommonBean aCommonBean = new ACommonBean();
                aCommonBean.setId(id);
                aCommonBean.setAnTitle(iotSdk.restfulGetProductTitle(id));
                aCommonBean.setWatchers(iotSdk.restfulGetProductWatchers(id));
                aCommonBean.setThumbupNum(iotSdk.restfulGetProductThumbupCount(id));
                try {
                    String temptime = iotSdk.restfulGetProductTime(id);
                    if (!TextUtils.isEmpty(temptime)) {
                        // Only a time ending in ".0" is trimmed and stored as the update time, so
                        // "12:00:00.0" becomes "12:00:00". Any other string leaves the update time
                        // unset.
                        if (temptime.endsWith(".0")) {
                            temptime = temptime.substring(0, temptime.length() - 2);
                            aCommonBean.setAnUpdateTime(temptime);
                        }
                    }
                } catch (Exception e) {
                    // A failure only prints a stack trace; the row is still built and added.
                    e.printStackTrace();
                }
                // The sort key is computed from the untrimmed time string, which is read from the
                // SDK a second time.
                aCommonBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetProductTime(id)));

                tempList.add(aCommonBean);
            }
            // Each comparator sorts ascending, and the reverse puts the largest first. For
            // example, watchers 3, 12, 5 sort to 3, 5, 12 and end up 12, 5, 3. Any setting other
            // than the two named ones, including empty, sorts by time.
            order = BaseApplication.getString("product_order", "");
            if (order.equals("浏览量排序")) {
                Collections.sort(tempList, new WatchersComparator());
                Collections.reverse(tempList);
            } else if (order.equals("点赞数排序")) {
                Collections.sort(tempList, new ThumbupComparator());
                Collections.reverse(tempList);
            } else {
                Collections.sort(tempList, new TimeComparator());
                Collections.reverse(tempList);
            }

            // Once onDestroy has nulled the handler, the shared list is no longer touched. The
            // adapter holds that same list, so the new rows go with the redraw message and are
            // swapped in on the handler's thread, right before the adapter is notified.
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
        // A result with an empty command or an empty text is ignored.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        // 获取当前活动的Activity实例
        Activity currentActivity = BaseActivity.getCurrentActivity();
        // Results are acted on only while ProductActivity is the current activity and the command
        // is startGetProductList. Results other than SUCCEED and ERROR do nothing.
        if (currentActivity instanceof ProductActivity) {
            if (atCmd.equals("startGetProductList")) {
                if (atResult.equals("SUCCEED")) {
                    // SUCCEED with products loads them. SUCCEED with none only hides the bar and
                    // leaves any earlier rows on screen.
                    if (iotSdk.restfulGetProductNum(columnId) > 0) {
                        //返回主线程，刷新UI
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "getProduct no data!!!");
                        dismissProgressBar();
                    }
                } else if (atResult.equals("ERROR")) {
                    // On ERROR a short toast is shown and the bar is hidden; the list keeps its
                    // rows.
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    dismissProgressBar();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops handleMessage from touching the list after destroy.
        // Nulling the handler also makes any later loadData skip sending.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restores baseHandler as the SDK's handler on return from the detail page. For request
        // 200 it then starts a new list fetch; resultCode is not checked, so any return refetches.
        if (iotSdk != null) {
            iotSdk.setHandler(baseHandler);
        }
        if (requestCode == 200) {
            post(new Runnable() {
                @Override
                public void run() {
                    iotSdk.restfulStartGetProductList();
                }
            });
        }
    }


    //升序排列 点赞（根据点赞数）
    public class ThumbupComparator implements Comparator {
        /**
         * Both arguments are cast to ACommonBean, so a list holding another type throws
         * ClassCastException. The like counts are compared as Long values, in ascending order.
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
         * Compares watcher counts as Long values in ascending order; loadData reverses the result
         * to put the most viewed first.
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
         * Compares the timeSea values that loadData derived from each item's time, in ascending
         * order.
         */
        public int compare(Object lhs, Object rhs) {
            ACommonBean p1 = (ACommonBean) lhs;
            ACommonBean p2 = (ACommonBean) rhs;
            return Long.valueOf(p1.getTimeSea()).compareTo(Long.valueOf(p2.getTimeSea()));
        }
    }

    /**
     * Reloads the rows so that loadData applies the current "product_order" setting. This path
     * never starts a fetch.
     */
    @Override
    public void orderRefresh() {
        if (progressBar != null && iotSdk.restfulGetProductNum(columnId) > 0) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // The progress bar is shown first, when there are products to load. When the count is zero
        // nothing is loaded and the bar is not made visible.
        post(new Runnable() {
            @Override
            public void run() {
                int num = iotSdk.restfulGetProductNum(columnId);
                if (num > 0) {
                    loadData();
                }
            }
        });


    }
}
