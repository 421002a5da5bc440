/*
 * Lists the messages the user follows across every message column held by the IotSdk. onVisible
 * and onResume read the data through loadData when the SDK reports columns, or otherwise start a
 * fetch whose "startGetMessageList" outcome reaches handleRestfulResult and then loads. loadData
 * walks each column and each message in it, keeps those with follow status 1 and sends them to
 * handler. The handler refills the list the adapter shares and hides the progress bar; an empty
 * result clears isLoaded and shows a toast. onDestroy drops pending messages and sets handler to
 * null.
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

public class FollowMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "FollowMessageFragment";
    private ListView listView;
    private AMessageAdapter aMessageAdapter;
    private Context context;
    private ProgressBar progressBar;

    /**
     * The single what-code that handler acts on; its obj carries a List<AMessageBean>.
     */
    private static final int MSG_VIEW_UPDATE = 400;

    /**
     * Shared with the adapter and indexed by onItemClick, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<AMessageBean> aMessageBeans = new ArrayList<AMessageBean>();
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_amessage, container, false);
        context = getActivity();
        initView(inflater, view);
        return view;
    }
    private void initView(LayoutInflater inflater, View v) {
        listView = (ListView) v.findViewById(R.id.lv_amessage);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        aMessageAdapter = new AMessageAdapter(inflater, aMessageBeans);
        listView.setAdapter(aMessageAdapter);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_amessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), MessageShowDetailActivity.class);
        intent.putExtra("message_from", "follow_message");
        // Only the message id is passed, with "message_from" naming the followed list as the
        // source.
        intent.putExtra("message_content_id", aMessageBeans.get(position).getMsgContentId());
        startActivity(intent);
    }

    /**
     * No Looper argument, so it binds to the looper of the thread that constructs the fragment;
     * list changes and adapter notification happen there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIEW_UPDATE:
                    aMessageBeans.clear();
                    aMessageBeans.addAll((List<AMessageBean>) msg.obj);
                    dismissProgressBar();
                    if (aMessageAdapter != null) {
                        // With no followed messages, isLoaded is cleared so the next onVisible
                        // retries, and a toast says the list is empty.
                        if (aMessageBeans.size() == 0) {
                            isLoaded = false;
                            UIUtil.showToastSafe("没有关注的资讯", context, Toast.LENGTH_SHORT);
                        }
                        aMessageAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onVisible() {

        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            // Once loaded, visibility alone does not reload; onResume does.
            if (!isLoaded) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The column count decides whether message data is already held; zero
                        // starts a fetch instead.
                        if (iotSdk.restfulGetMessageColumnNum() > 0) {
                            loadData();
                        } else {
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
        List<AMessageBean> tempList = new ArrayList<AMessageBean>();
        int columnNum = iotSdk.restfulGetMessageColumnNum();
        // With no columns no message is sent, so the old rows and the spinner stay.
        if (columnNum > 0) {
            for (int i=0; i<columnNum; i++) {
                int columnId = iotSdk.restfulGetMessageColumnIdByPosition(i);
                // Each column has its own message count, and messages are addressed by column id
                // plus position within that column.
                int messageNum = iotSdk.restfulGetMessageNum(columnId);
                if (messageNum > 0) {
                    for (int j=0; j<messageNum; j++) {
                        int messageId = iotSdk.restfulGetMessageIdByPosition(columnId, j);
                        // E.g. two columns with 3 and 0 messages: the inner loop runs 3 times for
                        // the first, skips the second, and adds only those of the 3 whose status
                        // is 1, in column order.
                        if (iotSdk.restfulGetMessageFollowStatus(messageId) == 1) {
                            AMessageBean aMessageBean = new AMessageBean();
                            aMessageBean.setMsgContentId(messageId);
                            aMessageBean.setAnTitle(iotSdk.restfulGetMessageTitle(messageId));
                            aMessageBean.setMembers(iotSdk.restfulGetMessageAnswers(messageId));
                            aMessageBean.setWatchers(iotSdk.restfulGetMessageWatchers(messageId));
                            aMessageBean.setTime(iotSdk.restfulGetMessageTime(messageId));
                            tempList.add(aMessageBean);
                        }
                    }
                }
            }
            // Null after onDestroy, so a late load drops its rows.
            if (handler != null) {
                handler.obtainMessage(MSG_VIEW_UPDATE, tempList).sendToTarget();
            }
        }
        LogUtils.d(TAG, "init list end");
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {

        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
            // Only this command is handled; empty strings, and results other than SUCCEED or
            // ERROR, are ignored.
            if (atCmd.equals("startGetMessageList")) {

                if (atResult.equals("SUCCEED")) {
                    // SUCCEED with zero columns only hides the spinner; handler is not reached, so
                    // no empty-list toast appears.
                    if (iotSdk.restfulGetMessageColumnNum() > 0) {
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
                    // The error is shown and isLoaded cleared so the next onVisible retries.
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

        // Every resume while prepared and visible reloads, without checking isLoaded.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (iotSdk.restfulGetMessageColumnNum() > 0) {
                        loadData();
                    } else {
                        iotSdk.restfulStartGetMessageList();
                    }
                }
            });
        }
    }

    private void dismissProgressBar() {
        // Hides the spinner only if it is still showing; it is reached on data, no data and error.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null removes all pending callbacks and messages, and setting the field to null makes
        // loadData skip sending.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
