/*
 * Shows a list of advisories read from the IotSdk cache, sorted by popularity or by time depending
 * on columnId. When the page becomes visible, it loads the cached list. If nothing is cached, it
 * starts a fetch, and a SUCCEED result in handleRestfulResult then calls loadData. loadData copies
 * each advisory into a bean, sorts the batch and sends it to handler, which refills the list
 * shared with the adapter and hides the progress bar. Row taps open the detail screen and the
 * adapter's item callback opens the comment editor, both with request code 200, and returning from
 * either triggers a new fetch.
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
import com.android.anxing.activity.AdvisoryShowDetailActivity;
import com.android.anxing.activity.EditCommentActivity;
import com.android.anxing.activity.AdvisoryActivity;
import com.android.anxing.adapter.AAdvisoryAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.AAdvisoryBean;
import com.android.anxing.callback.AdapterItemClickCallback;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.utils.Util;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AAdvisoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterItemClickCallback {

    private final static String TAG = "AAdvisoryFragment";

    /**
     * Message code handled by handler, carrying a List of beans as obj; it only needs to be
     * distinct within this fragment's own handler.
     */
    private static final int MSG_VIEW_UPDATE = 400;

    /**
     * The same list object is handed to the adapter in initView, so updates clear and refill it in
     * place rather than swapping the reference, which the adapter would not see.
     */
    private List<AAdvisoryBean> aAdvisoryBeans = new ArrayList<>();

    private ListView listView;

    private AAdvisoryAdapter aAdvisoryAdapter;

    private Context context;

    private ProgressBar progressBar;

    /**
     * Obtained once from the application when the fragment is constructed and queried for every
     * advisory field below.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    /**1代表热门（按关注排序），其他按时间排序*/
    private int columnId;

    /**
     * The system re-creates the fragment through this one after a rotation or a restore.
     */
    public AAdvisoryFragment() {
        // Delegates with column 0, which loadData treats as time ordering; onCreate then replaces
        // the value from the arguments.
        this(0);
    }

    public AAdvisoryFragment(int columnId) {
        this.columnId = columnId;
        keepColumn(columnId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the constructor's value; if the arguments hold no "columnId" key, getInt
        // yields 0 and the list is sorted by time.
        columnId = getArguments().getInt("columnId"); // also when the system re-creates the page
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.anx_fragment_aadvisory, container, false);

        // Kept for building the Intents in the click handlers; it is the hosting activity at
        // inflation time.
        context = getActivity();

        initView(inflater, rootView);

        return rootView;
    }

    private void initView(LayoutInflater inflater, View view) {

        listView = (ListView) view.findViewById(R.id.lv_aadvisory);
        // setDividerHeight takes pixels, so the gap is 30 px whatever the screen density.
        listView.setDividerHeight(30);
        listView.setOnItemClickListener(this);

        aAdvisoryAdapter = new AAdvisoryAdapter(inflater, aAdvisoryBeans);
        // Routes clicks the adapter reports from inside a row to itemClick, separate from
        // whole-row taps handled by onItemClick.
        aAdvisoryAdapter.setItemCallback(this);
        listView.setAdapter(aAdvisoryAdapter);

        progressBar = (ProgressBar) view.findViewById(R.id.pb_aadvisory);

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes aAdvisoryBeans directly, so the list must match the rows the adapter
        // shows.
        int advisoryId = aAdvisoryBeans.get(position).getAdvisoryId();

        Intent intent = new Intent(context, AdvisoryShowDetailActivity.class);
        intent.putExtra("advisory_id", advisoryId);
        // Request code 200 makes onActivityResult start a refetch when the detail screen returns.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onVisible() {
        // Both BaseFragment flags must be set: the view has been prepared and the page is visible
        // to the user.
        if (!isPrepared || !isVisible) {
            return;
        }

        if (iotSdk != null) {
            // Done on every visible call, not only the first load, so each showing points iotSdk
            // at this fragment's baseHandler again.
            iotSdk.setHandler(baseHandler);
        }

        if (!isLoaded) {
            // Flipped before the post so repeated visibility changes queue at most one initial
            // load.
            isLoaded = !isLoaded;
            post(new Runnable() {
                @Override
                public void run() {
                    // A cached list is shown at once; with none, the fetch is started and
                    // handleRestfulResult calls loadData once it reports SUCCEED.
                    if (iotSdk.restfulGetAdvisoryNum() > 0) {
                        loadData();
                    } else {
                        /*有可能还没获取到列表*/
                        iotSdk.restfulStartGetAdvisoryList();
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {

        LogUtils.d(TAG, "list position : " + columnId + ", init start");

        List<AAdvisoryBean> tempList = new ArrayList<>();
        // Read once; a count of 0 posts nothing, so the rows already on screen stay as they were.
        int num = iotSdk.restfulGetAdvisoryNum();
        if (num > 0) {
            int id;
            for (int i = 0; i < num; i++) {
                id = iotSdk.restfulGetAdvisoryIdByPosition(i);

                AAdvisoryBean aAdvisoryBean = new AAdvisoryBean();
                aAdvisoryBean.setAdvisoryId(id);
                // A user id of 0 leaves userId unset; any other value is stored as its decimal
                // string, e.g. 42 becomes "42".
                if (iotSdk.restfulGetAdvisoryUserId(id) != 0) {
                    aAdvisoryBean.setUserId(iotSdk.restfulGetAdvisoryUserId(id) + "");
                }
                aAdvisoryBean.setAnTitle(iotSdk.restfulGetAdvisoryTitle(id));
                aAdvisoryBean.setAnSummary(iotSdk.restfulGetAdvisoryDescription(id));
                aAdvisoryBean.setTips(iotSdk.restfulGetAdvisoryTips(id));
                aAdvisoryBean.setMembers(iotSdk.restfulGetAdvisoryAnswers(id));
                aAdvisoryBean.setThumbups(iotSdk.restfulGetAdvisoryThumbupCount(id));
                aAdvisoryBean.setTime(iotSdk.restfulGetAdvisoryTime(id));
                // timeSea holds the converted time that TimeComparator sorts on, kept alongside
                // the raw time.
                aAdvisoryBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetAdvisoryTime(id)));
                tempList.add(aAdvisoryBean);
            }
            // 热门
            if (columnId == 1) {
                // Ascending sort then reverse gives descending order: beans scoring 8 and 12 sort
                // to 8,12 and end as 12,8; because Collections.sort is stable, equal keys end up
                // in reverse of their fetch order.
                Collections.sort(tempList, new FollowComparator());
                Collections.reverse(tempList);
            } else {
                // 按时间
                Collections.sort(tempList, new TimeComparator());
                Collections.reverse(tempList);
            }
            // handler is null after onDestroy, so a load that finishes after destruction is
            // dropped instead of touching released views.
            if (handler != null) {
                // 发消息到主线程更新UI
                handler.obtainMessage(MSG_VIEW_UPDATE, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG, "list position : " + columnId + ", init end");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * MSG_VIEW_UPDATE swaps in the rows it carries, hides the progress bar and then refreshes the
     * adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIEW_UPDATE:
                    aAdvisoryBeans.clear();
                    // The unchecked cast holds because loadData is the only sender of
                    // MSG_VIEW_UPDATE and always attaches a List<AAdvisoryBean>.
                    aAdvisoryBeans.addAll((List<AAdvisoryBean>) msg.obj);
                    dismissProgressBar();
                    if (aAdvisoryAdapter != null) {
                        aAdvisoryAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void dismissProgressBar(){
        // Guards against a view that is not yet inflated and skips a redundant change when the bar
        // is already hidden.
        if (progressBar != null && progressBar.getVisibility() != View.GONE){
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 热门
     */
    public class FollowComparator implements Comparator {
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            AAdvisoryBean advisory1 = (AAdvisoryBean) object1; // 强制转换
            AAdvisoryBean advisory2 = (AAdvisoryBean) object2;
            // Popularity is answers plus thumbs-up: 3 answers and 5 thumbs-up score 8 and sort
            // before a bean scoring 12.
            return Long.valueOf(advisory1.getMembers() + advisory1.getThumbups()).compareTo(Long.valueOf(advisory2.getMembers() + advisory2.getThumbups()));
        }
    }

    /**
     * 按时间
     */
    public class TimeComparator implements Comparator {
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            AAdvisoryBean advisory1 = (AAdvisoryBean) object1; // 强制转换
            AAdvisoryBean advisory2 = (AAdvisoryBean) object2;
            // Compares timeSea as long values, oldest first; loadData reverses the result.
            return Long.valueOf(advisory1.getTimeSea()).compareTo(Long.valueOf(advisory2.getTimeSea()));
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);

        // Callbacks with an empty command or result are ignored.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
            return;
        }

        BaseActivity activity = (BaseActivity) getActivity();
        Activity currentActivity = BaseActivity.getCurrentActivity();
        // Results are acted on only while AdvisoryActivity is the current activity.
        if (currentActivity instanceof AdvisoryActivity) {

            // Only the list-fetch command is handled; other commands, and results other than
            // SUCCEED or ERROR, leave the progress bar as it is.
            if (atCmd.equals("startGetAdvisoryList")) {
                if (atResult.equals("SUCCEED")) {

                    // SUCCEED with a count of 0 only hides the progress bar, leaving any earlier
                    // rows on screen.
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
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    dismissProgressBar();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any pending MSG_VIEW_UPDATE so it cannot reach views after destruction; nulling
        // the field makes loadData skip its send.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iotSdk != null) {
            // Points iotSdk back at this fragment's baseHandler before the refetch is started.
            iotSdk.setHandler(baseHandler);
        }

        switch (requestCode) {
            // Any result code under request 200 triggers an advisory-list fetch.
            case 200:
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The refetch ends in handleRestfulResult, which reloads and re-sorts the
                        // list on SUCCEED.
                        iotSdk.restfulStartGetAdvisoryList();
                    }
                });
                break;
        }
    }

    @Override
    public void itemClick(View v) {

        // Relies on the adapter having tagged the clicked view with its row position as an
        // Integer; a missing tag would throw when unboxed.
        int position = (int) v.getTag();
        AAdvisoryBean aAdvisoryBean = aAdvisoryBeans.get(position);

        Intent intent = new Intent(context, EditCommentActivity.class);
        // comment_type and advisory_id tell the editor which advisory the comment belongs to;
        // request 200 refreshes the list when it returns.
        intent.putExtra("comment_type", "advisory");
        intent.putExtra("advisory_id", aAdvisoryBean.getAdvisoryId());
        startActivityForResult(intent, 200);
    }
}
