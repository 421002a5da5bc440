/*
 * Shows one column of messages from the IoT SDK as a list, sorted by a stored order preference,
 * and opens a message detail screen for a tapped row. Becoming visible either builds rows from
 * messages the SDK already holds or starts a fetch, whose reply reaches handleRestfulResult and
 * then loadData. loadData builds and sorts a new list and hands it to the handler, which refills
 * the list shared with the adapter. The order last applied is remembered, so revisiting reloads
 * only after the stored preference changes.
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
import com.android.anxing.activity.MessageActivity;
import com.android.anxing.activity.MessageShowDetailActivity;
import com.android.anxing.adapter.AMessageAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.AMessageBean;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.utils.Util;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "AMessageFragment";

    private Context context;
    /**
     * Picks which message column the SDK is queried for; set in the constructor, then overwritten
     * in onCreate from the arguments.
     */
    private int columnId;
    private ListView listView;
    private AMessageAdapter aMessageAdapter;
    private ProgressBar progressBar;
    /**
     * The single message code the handler responds to; other codes are ignored.
     */
    private static final int MSG_VIEW_UPDATE = 0x190;
    /**
     * The same list the adapter draws, so a tapped position indexes it directly.
     */
    private List<AMessageBean> aMessageBeans = new ArrayList<>();

    /**
     * Preference string applied in the last loadData; starts empty and is compared in onVisible.
     */
    private String order = "";
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    /**
     * The system re-creates the fragment through this one after a rotation or a restore.
     */
    public AMessageFragment() {
        // Starts with column 0; onCreate replaces it from the arguments bundle.
        this(0);
    }

    public AMessageFragment(int columnId) {
        this.columnId = columnId;
        keepColumn(columnId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is read without a null check, so it must be set before creation;
        // its value overrides the constructor's.
        columnId = getArguments().getInt("columnId"); // also when the system re-creates the page
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        LogUtils.d(TAG, "getRootView");
        View view = inflater.inflate(R.layout.anx_fragment_amessage, container, false);
        context = getActivity();
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_amessage);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // The adapter holds this exact list, so the handler clears and refills it with the rows
        // loadData sends instead of replacing the field.
        aMessageAdapter = new AMessageAdapter(inflater, aMessageBeans);//通过适配器把数据显示到view
        listView.setAdapter(aMessageAdapter);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_amessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the column and the content id are passed, so the detail screen gets the message's
        // column as well as its id.
        int msgId = aMessageBeans.get(position).getMsgContentId();

        Intent intent = new Intent(getActivity(), MessageShowDetailActivity.class);
        intent.putExtra("message_column_id", columnId);
        intent.putExtra("message_content_id", msgId);
        // onActivityResult refetches the list only for this request code, 200.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onVisible() {
        if (isPrepared && isVisible) {//如果view的rootView初始化完成且可见
            // SDK replies are routed to this fragment's baseHandler each time it is shown.
            if (iotSdk != null)
                iotSdk.setHandler(baseHandler);
            if (!isLoaded) {//如果数据没有加载
                // Set before posting, so repeated calls before the load runs do not start another
                // first load.
                isLoaded = !isLoaded;//更改加载标志
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (iotSdk.restfulGetMessageNum(columnId) > 0) {
                            loadData();//加载数据
                        } else {
                            iotSdk.restfulStartGetMessageList();//启动获取消息列表
                        }
                    }
                });
            } else {
                String newOrder = BaseApplication.getString("message_order", "");//获取消息排序（浏览量，评论数，时间）
                // An empty stored preference never causes a reload, even when the last applied
                // order differs.
                if (!TextUtils.isEmpty(newOrder) && !newOrder.equals(order)) {//排序方式有变化
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (iotSdk.restfulGetMessageNum(columnId) > 0) {//逻辑同上
                                loadData();
                            } else {
                                iotSdk.restfulStartGetMessageList();
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void loadData() {//获取数据方法
        LogUtils.d(TAG, "list position : " + columnId + ", init start");
        // Built apart from aMessageBeans, so the shown list changes only in the handler.
        List<AMessageBean> tempList = new ArrayList<>();
        int num = iotSdk.restfulGetMessageNum(columnId);
        // A count of zero or less sends nothing, leaving the current rows and the bar untouched.
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                int id = iotSdk.restfulGetMessageIdByPosition(columnId, i);//i的位置
                AMessageBean aMessageBean = new AMessageBean();
                aMessageBean.setMsgContentId(id);//获取唯一id
                aMessageBean.setAnTitle(iotSdk.restfulGetMessageTitle(id));//获取标题
                aMessageBean.setMembers(iotSdk.restfulGetMessageAnswers(id));//获取评论数
                aMessageBean.setWatchers(iotSdk.restfulGetMessageWatchers(id));//获取浏览量
                // The raw time string is stored as given, and its numeric form drives
                // TimeComparator.
                aMessageBean.setTime(iotSdk.restfulGetMessageTime(id));
                aMessageBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetMessageTime(id)));
                tempList.add(aMessageBean);//添加进list集合
            }
            // Saved, so onVisible can spot a later change of preference.
            order = BaseApplication.getString("message_order", "");
            // Matched against two fixed strings; anything else, including empty, falls back to
            // time order.
            if (order.equals("\u6d4f\u89c8\u91cf\u6392\u5e8f")) {//如果是watch排序
                // Sorting ascending and then reversing gives largest first: comment counts 2, 9, 4
                // sort to 2, 4, 9 and become 9, 4, 2. Equal entries also come out in flipped
                // order.
                Collections.sort(tempList, new WatchersComparator());//集合排序
                Collections.reverse(tempList);//集合反转
            } else if (order.equals("\u8bc4\u8bba\u6570\u6392\u5e8f")) {
                Collections.sort(tempList, new CommentComparator());
                Collections.reverse(tempList);
            } else {
                Collections.sort(tempList, new TimeComparator());
                Collections.reverse(tempList);
            }
            // Null once onDestroy has run, so results after destruction are dropped.
            if (handler != null) {
                handler.obtainMessage(MSG_VIEW_UPDATE, tempList).sendToTarget();//提示adapter刷新ui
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

        // Only startGetMessageList replies are handled, and only while MessageActivity is the
        // current activity.
        if (currentActivity instanceof MessageActivity) {
            if (atCmd.equals("startGetMessageList")) {
                if (atResult.equals("SUCCEED")) {
                    // SUCCEED with messages posts a load; with none, it only hides the bar.
                    if (iotSdk.restfulGetMessageNum(columnId) > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    } else {
                        LogUtils.d(TAG, "getMessage no data!!!");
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
     * Bound to the constructing thread's Looper; it swaps the shared list's contents and asks the
     * adapter to redraw.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIEW_UPDATE:

                    // Refilling in place keeps the instance the adapter was built with.
                    aMessageBeans.clear();//清空
                    aMessageBeans.addAll((List<AMessageBean>) msg.obj);
                    dismissProgressBar();
                    if (aMessageAdapter != null)
                        aMessageAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued updates; the nulled field makes loadData stop sending.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//详情返回回调
        if (iotSdk != null)
            iotSdk.setHandler(baseHandler);
        // Only request 200, started by onItemClick, triggers a refetch, for any result code.
        if (requestCode == 200) {
            post(new Runnable() {
                @Override
                public void run() {
                    iotSdk.restfulStartGetMessageList();
                }
            });
        }
    }

    /**
     * Re-sorts the cached messages, with the bar shown while there are any. With none cached,
     * loadData does nothing and the bar is not made visible.
     */
    @Override
    public void orderRefresh() {
        // The bar is shown only when there are messages, because only the handler hides it after a
        // load.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE
                && iotSdk.restfulGetMessageNum(columnId) > 0)
            progressBar.setVisibility(View.VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                // No count check here; loadData's own check makes an empty column a no-op.
                loadData();
            }
        });
    }


    /**
     * Orders by the members value, set from the answer count, smallest first; reversed in
     * loadData.
     */
    public class CommentComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            AMessageBean p1 = (AMessageBean) lhs;
            AMessageBean p2 = (AMessageBean) rhs;
            return Long.valueOf(p1.getMembers()).compareTo(Long.valueOf(p2.getMembers()));

        }
    }

    /**
     * Orders by watcher count, smallest first, as values boxed to Long.
     */
    public class WatchersComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            AMessageBean p1 = (AMessageBean) lhs;
            AMessageBean p2 = (AMessageBean) rhs;
            return Long.valueOf(p1.getWatchers()).compareTo(Long.valueOf(p2.getWatchers()));//List.基本类型.封装类.compareTo

        }
    }

    /**
     * Orders by timeSea, oldest first, so after reversal the newest message is on top.
     */
    public class TimeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            AMessageBean p1 = (AMessageBean) lhs;
            AMessageBean p2 = (AMessageBean) rhs;
            return Long.valueOf(p1.getTimeSea()).compareTo(Long.valueOf(p2.getTimeSea()));

        }
    }
}
