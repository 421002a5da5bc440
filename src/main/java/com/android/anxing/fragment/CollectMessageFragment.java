/*
 * Shows the messages whose collect status is 1, gathered from every message column the IotSdk
 * holds, and opens a message's detail screen when a row is tapped. When the page is prepared and
 * visible, onVisible or onResume registers baseHandler with the SDK. They then read the cached
 * columns through loadData, or start a fetch of the list when no columns are cached;
 * handleRestfulResult posts loadData once that fetch succeeds. loadData builds a new list and
 * passes it through handler, which refills aMessageBeans (the list the adapter shares) and
 * refreshes the view. onDestroy drops pending messages and nulls handler, so a later load posts
 * nothing.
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
import com.android.anxing.activity.MessageShowDetailActivity;
import com.android.anxing.adapter.AMessageAdapter;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.AMessageBean;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;

public class CollectMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private static final String TAG = "FollowMessageFragment";

    /**
     * The only message code handleMessage acts on; loadData sends the built list with it as
     * msg.obj.
     */
    private static final int MSG_VIEW_UPDATE = 400;


    private Context context;
    /**
     * The adapter holds this same instance, so the shown code only clears and refills it and never
     * reassigns it; that is why notifyDataSetChanged shows the new rows.
     */
    private List<AMessageBean> aMessageBeans = new ArrayList<>();
    private ListView listView;
    private AMessageAdapter aMessageAdapter;
    private ProgressBar progressBar;
    /**
     * Taken from the application when the fragment is constructed and used both for starting list
     * fetches and for every per-message lookup.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    private  Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIEW_UPDATE:
                    // Clearing before addAll makes each update a full replacement; a reload
                    // yielding 2 beans after an earlier 5 leaves exactly 2 rows.
                    aMessageBeans.clear();
                    aMessageBeans.addAll((List<AMessageBean>) msg.obj);
                    dismissProgressBar();
                    if (aMessageAdapter != null) {
                        // An empty result resets isLoaded so the next onVisible tries again, and a
                        // short toast tells the user.
                        if (aMessageBeans.size() == 0) {
                            isLoaded = false;
                            UIUtil.showToastSafe("没有关注的资讯", context, Toast.LENGTH_SHORT);
                        }
                        aMessageAdapter.notifyDataSetChanged();
                    }
                    break;


            }
        }
    };

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_amessage, container, false);
        // Kept as the hosting Activity for the empty-list toast in handleMessage.
        context = getActivity();
        initView(inflater, view);

        return view;
    }

    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_amessage);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        // The adapter reads aMessageBeans directly, so it must be built on the same list instance
        // that the handler refills.
        aMessageAdapter = new AMessageAdapter(inflater, aMessageBeans);
        listView.setAdapter(aMessageAdapter);

        progressBar = (ProgressBar) v.findViewById(R.id.pb_amessage);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), MessageShowDetailActivity.class);
        intent.putExtra("message_from", "follow_message");
        // position indexes aMessageBeans, which backs the adapter rows; the detail screen gets a
        // source tag and the message's content id.
        intent.putExtra("message_content_id", aMessageBeans.get(position).getMsgContentId());
        startActivity(intent);
    }

    @Override
    protected void onVisible() {
        // Both flags come from BaseFragment; requiring both keeps a page whose view is not built,
        // or that is not shown, from loading.
        if (isPrepared && isVisible) {

            if (iotSdk != null) {
                // Registers baseHandler with the SDK before the fetch below can be started.
                iotSdk.setHandler(baseHandler);
            }

            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A positive column count means the columns are already held, so they are
                        // read straight away; otherwise a fetch starts and loadData runs later
                        // from handleRestfulResult.
                        if (iotSdk.restfulGetMessageColumnNum() > 0 ) {
                            loadData();
                        } else {
                            //get column list
                            iotSdk.restfulStartGetMessageList();
                        }
                    }
                });

            }
        }
    }

    @Override
    public void loadData() {
        LogUtils.d(TAG, "init list start");
        // The list is built separately and handed over whole, so aMessageBeans changes only inside
        // handleMessage.
        List<AMessageBean> tempList = new ArrayList<AMessageBean>();
        int columnNum = iotSdk.restfulGetMessageColumnNum();
        if (columnNum > 0) {
            // Walks every message of every column; columns holding 3 and 0 messages, where one of
            // the three has collect status 1, yield one bean, and the empty column is skipped by
            // the num check.
            for (int i = 0; i < columnNum; i++) {
                int columnId = iotSdk.restfulGetMessageColumnIdByPosition(i);
                int num = iotSdk.restfulGetMessageNum(columnId);
                if (num > 0) {
                    for (int j = 0; j < num; j++) {
                        int id = iotSdk.restfulGetMessageIdByPosition(columnId, j);
                        //check follow
                        if (iotSdk.restfulGetMessageCollectStatus(id) == 1) {
                            // Only messages with collect status 1 become rows, each filled with
                            // title, answers, watchers and time read by its id.
                            AMessageBean aMessageBean = new AMessageBean();
                            aMessageBean.setMsgContentId(id);
                            aMessageBean.setAnTitle(iotSdk.restfulGetMessageTitle(id));
                            aMessageBean.setMembers(iotSdk.restfulGetMessageAnswers(id));
                            aMessageBean.setWatchers(iotSdk.restfulGetMessageWatchers(id));
                            aMessageBean.setTime(iotSdk.restfulGetMessageTime(id));
                            tempList.add(aMessageBean);
                        }
                    }

                }
            }
            // handler is null after onDestroy, so a load that finishes later sends nothing; with
            // no columns nothing is sent either, leaving the list and progress bar as they were.
            if (handler != null) {
                handler.obtainMessage(MSG_VIEW_UPDATE, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG, "init list end");
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        // An empty command or result is ignored, and only "startGetMessageList" is acted on.
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {

            //get follow message column list
            if (atCmd.equals("startGetMessageList")) {
                if (atResult.equals("SUCCEED")) {
                    // A success that still has no columns hides the progress bar but leaves the
                    // list unchanged.
                    if (iotSdk.restfulGetMessageColumnNum() > 0 ) {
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
                    // On error, isLoaded is cleared so the next onVisible retries, and the toast
                    // uses the application context.
                    UIUtil.showToastSafe("获取列表失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
                    isLoaded = false;
                    dismissProgressBar();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onVisible, this reloads on every resume whether or not isLoaded is set.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (iotSdk.restfulGetMessageColumnNum() > 0 ) {
                        loadData();
                    } else {
                        //get column list
                        iotSdk.restfulStartGetMessageList();
                    }
                }
            });
        }
    }

    private void dismissProgressBar() {
        // progressBar stays null until initView runs; it is hidden only when it is not already
        // GONE.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending update messages are dropped before the handler reference is released.
        handler.removeCallbacksAndMessages(null);
        handler = null;

    }
}
