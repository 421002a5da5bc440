/*
 * Searches the messages held by the IotSdk by title and lists the matches. onSearch stores the
 * search text, hides the soft keyboard and shows the progress bar. If the SDK already reports
 * message columns it calls loadData at once; otherwise it asks the SDK to fetch the list, and
 * handleRestfulResult calls loadData on success, but only while PublicSearchActivity is the
 * current activity. loadData walks every column and message, filters by title and passes result
 * lists to the handler, which swaps them into aMessageBeans and the adapter and hides the bar.
 * Returning from a detail screen refetches the list, and orderRefresh reruns loadData with the
 * current text.
 */
package com.android.anxing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.activity.MessageShowDetailActivity;
import com.android.anxing.activity.PublicSearchActivity;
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
import java.util.Comparator;
import java.util.List;

public class MessageSearchFragment extends BaseFragment
        implements AdapterView.OnItemClickListener{

    private static final String TAG = "MessageSearchFragment";
    private Context context;

    private ListView listView;
    private AMessageAdapter aMessageAdapter;
    private List<AMessageBean> aMessageBeans = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Starts empty, and String.contains("") is true, so a loadData before any search matches every
     * message.
     */
    private String searchText = "";

    /**
     * The message code the handler reacts to; it ignores any other code.
     */
    private static final int MSG_VIEW_UPDATE               = 400;

    /**
     * Fetched once when the fragment is constructed; every query in this class goes through this
     * instance.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    /**
     * Adapter updates go through this handler so they run on its looper thread, whatever thread
     * loadData ran on. The list each one carries becomes aMessageBeans only here, so onItemClick
     * indexes the list the adapter shows.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_VIEW_UPDATE:
                    aMessageBeans = (List<AMessageBean>) msg.obj;
                    dismissProgressBar();
                    // The adapter is null before initView; the list stored above is then the one
                    // initView hands to the new adapter.
                    if (aMessageAdapter != null) {
                        aMessageAdapter.setMsgList(aMessageBeans);
                        aMessageAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSearch(String text) {
        searchText = text;
        // An empty or null query only shows a toast, although searchText has already taken the new
        // value.
        if(TextUtils.isEmpty(searchText)){
            UIUtil.showToastSafe("搜索词不能为空！",getActivity(),Toast.LENGTH_SHORT);
        }else {
            final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // When the SDK already has columns, the filter runs at once; otherwise the
                    // list is fetched first, and loadData runs from handleRestfulResult once the
                    // fetch reports SUCCEED.
                    if (iotSdk.restfulGetMessageColumnNum() > 0){
                        loadData();
                    }
                    else {
                        iotSdk.restfulStartGetMessageList();
                    }
                }
            });
        }
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        LogUtils.d(TAG,"getRootView");
        View view = inflater.inflate(R.layout.anx_fragment_amessage, container, false);
        // Stored before initView; context is the hosting activity.
        context = getActivity();
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View v) {

        listView = (ListView) v.findViewById(R.id.lv_amessage);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);

        // The adapter starts on the current aMessageBeans; later results reach it through
        // setMsgList in the handler.
        aMessageAdapter = new AMessageAdapter(inflater, aMessageBeans);
        listView.setAdapter(aMessageAdapter);

        progressBar = (ProgressBar)v.findViewById(R.id.pb_amessage);
        // Stays hidden until onSearch or orderRefresh shows it; dismissProgressBar hides it again
        // when results or an error arrive.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position comes from the adapter, which shows aMessageBeans as last set by the handler,
        // so the same index is valid here.
        int msgColumnId = aMessageBeans.get(position).getMsgColumnId();
        int msgId = aMessageBeans.get(position).getMsgContentId();

        Intent intent = new Intent(getActivity(), MessageShowDetailActivity.class);
        intent.putExtra("message_column_id", msgColumnId);
        intent.putExtra("message_content_id", msgId);
        // onActivityResult checks request code 200 to refetch the list when the detail screen
        // closes.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onVisible() {
        // isPrepared and isVisible are BaseFragment state; SDK callbacks are pointed at
        // baseHandler only once the view is built and the fragment is shown.
        if (isPrepared && isVisible) {
            if (iotSdk != null){
                iotSdk.setHandler(baseHandler);
            }
        }
    }

    /**
     * Rebuilds the results from the SDK, walking every column and every message in it. A message
     * is kept when its title contains searchText; one with an empty title only while searchText
     * is empty too.
     */
    @Override
    public void loadData() {
        LogUtils.d(TAG,"list position : init start");
        List<AMessageBean> tempList = new ArrayList<>();
        // The outer loop walks columns by position; inside each column, messages are fetched by
        // position and then read by their id.
        int columnNum = iotSdk.restfulGetMessageColumnNum();
        if (columnNum > 0){
            for (int i = 0; i<columnNum; i++){
                int columnId = iotSdk.restfulGetMessageColumnIdByPosition(i);
                int num = iotSdk.restfulGetMessageNum(columnId);

                if (num > 0){
                    for (int j =0; j< num; j++){
                        int id = iotSdk.restfulGetMessageIdByPosition(columnId,j);
                        AMessageBean aMessageBean = new AMessageBean();
                        aMessageBean.setMsgColumnId(columnId);
                        aMessageBean.setMsgContentId(id);

                        String title = iotSdk.restfulGetMessageTitle(id);

                        // Example: with searchText "abc", the title "xabcx" is kept and an empty
                        // title is dropped; with searchText empty, both are kept.
                        if(!TextUtils.isEmpty(title)){
                            if (title.contains(searchText)){
                                aMessageBean.setAnTitle(title);
                                aMessageBean.setMembers(iotSdk.restfulGetMessageAnswers(id));
                                aMessageBean.setWatchers(iotSdk.restfulGetMessageWatchers(id));
                                aMessageBean.setTime(iotSdk.restfulGetMessageTime(id));
                                // The time is read twice: once stored raw, and once converted by
                                // Util.getTimeforDate into the value TimeComparator sorts on.
                                aMessageBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetMessageTime(id)));

                                tempList.add(aMessageBean);
                            }
                        }
                        else if (TextUtils.isEmpty(searchText)) {
                            aMessageBean.setAnTitle(title);
                            aMessageBean.setMembers(iotSdk.restfulGetMessageAnswers(id));
                            aMessageBean.setWatchers(iotSdk.restfulGetMessageWatchers(id));
                            aMessageBean.setTime(iotSdk.restfulGetMessageTime(id));
                            aMessageBean.setTimeSea(Util.getTimeforDate(iotSdk.restfulGetMessageTime(id)));

                            tempList.add(aMessageBean);
                        }
                    }
                    // An update goes out after each column that has messages, carrying all matches
                    // so far: 2 matches in the first column and 3 in the second give lists of 2
                    // and then 5. The null check skips sending after onDestroy has cleared
                    // handler.
                    if (handler != null){
                        // A copy is sent rather than the growing list, so the list object last
                        // given to the adapter is not modified here.
                        handler.obtainMessage(MSG_VIEW_UPDATE, new ArrayList<>(tempList)).sendToTarget();
                    }
                }
            }
            // Nothing found: the empty list is sent once more, so the bar is hidden and the old
            // results cleared even when no column holds a message.
            if (tempList.isEmpty() && handler != null) {
                handler.obtainMessage(MSG_VIEW_UPDATE, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG,"list position : init end");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void dismissProgressBar(){
        // Null before initView; the visibility check skips a redundant setVisibility call.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // A callback with an empty command or an empty result is ignored.
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        Activity currentActivity = BaseActivity.getCurrentActivity();
        // Only the startGetMessageList command with SUCCEED or ERROR is acted on; every other
        // command or result falls through with no change.
        if(currentActivity instanceof PublicSearchActivity){
            if (atCmd.equals("startGetMessageList")) {
                if (atResult.equals("SUCCEED")) {
                    // A SUCCEED with zero columns hides the bar but leaves the previous results in
                    // the list.
                    if (iotSdk.restfulGetMessageColumnNum() > 0){
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    }
                    else {
                        LogUtils.d(TAG,"getMessage no data!!!");
                        dismissProgressBar();
                    }
                }
                else if (atResult.equals("ERROR")) {
                    // The toast uses the application context rather than the activity.
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);

                    dismissProgressBar();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending updates so none reach a destroyed view; handler is cleared next, which is
        // why loadData checks it for null.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(iotSdk != null){
            // The SDK handler is restored on return from any request, before the request code is
            // checked.
            iotSdk.setHandler(baseHandler);
        }

        switch (requestCode){
            // Refetches instead of calling loadData directly; the refreshed results come back
            // through handleRestfulResult.
            case 200 : // 跳转查看详情返回刷新列表
                post(new Runnable() {
                    @Override
                    public void run() {
                        iotSdk.restfulStartGetMessageList();
                    }
                });
                break;
        }
    }

    @Override
    public void orderRefresh() { // 刷新列表
        // Unlike onSearch, this keeps the current searchText and does not fetch; it filters
        // whatever the SDK holds now.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    /**
     * 回答数排序
     */
    public class CommentComparator implements Comparator {
        /**
         * Ascending order: the counts are boxed as Long and compared, so smaller answer counts
         * come first.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            AMessageBean p1 = (AMessageBean) lhs;
            AMessageBean p2 = (AMessageBean) rhs;
            return (Long.valueOf(p1.getMembers())).compareTo(Long.valueOf(p2.getMembers()));
        }
    }

    /**
     * 关注人数排序
     */
    public class WatchersComparator implements Comparator {
        /**
         * Ascending by watcher count, compared the same way as CommentComparator.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            AMessageBean p1 = (AMessageBean) lhs;
            AMessageBean p2 = (AMessageBean) rhs;
            return (Long.valueOf(p1.getWatchers())).compareTo(Long.valueOf(p2.getWatchers()));
        }
    }

    /**
     * 时间排序
     */
    public class TimeComparator implements Comparator {
        /**
         * Ascending by the converted value from getTimeSea, so smaller values come first.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            AMessageBean p1 = (AMessageBean) lhs;
            AMessageBean p2 = (AMessageBean) rhs;
            return (Long.valueOf(p1.getTimeSea())).compareTo(Long.valueOf(p2.getTimeSea()));
        }
    }
}
