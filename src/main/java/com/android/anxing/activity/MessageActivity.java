/*
 * Shows message columns from the IoT SDK as swipeable tabs, with a loading dialog while the column
 * list is fetched. onCreate hands the SDK this activity's base handler, then initView builds the
 * title bar, tab strip, an empty pager and the dialog before initData either builds the tabs at
 * once or asks the SDK to fetch the list. When the fetch reports back through handleRestfulResult,
 * initList builds one fragment per column and closes the dialog. currentPosition, updated as pages
 * are selected, decides which fragment receives activity results and sort-order refreshes from the
 * title bar.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.adapter.TabAdapter;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseDialog;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.dialog.SelectDialog;
import com.android.anxing.fragment.AMessageFragment;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.ToastUtil;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;
import com.dorvadex.android.service.IotSdk;

public class MessageActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    protected static final String TAG = "MessageActivity";

    private TitleView titleView;

    private PagerSlidingTabStrip indicator;

    private ViewPager viewPager;

    private TabAdapter adapter;

    /**
     * Index of the selected tab, including the extra leading tab that initList adds, so it can be
     * one more than the last column index.
     */
    private int currentPosition = 0;

    /**
     * Built lazily on the first title-centre click and reused after that, so the chosen callback
     * and options are fixed then.
     */
    private BaseDialog baseDialog;

    /**
     * Read once when the activity is constructed; it may be null, which onCreate treats as fatal
     * for this screen.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    private LoadingDialog loadingDialog;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_UPDATE_VIEW is the only message handled; any other what value is ignored.
            switch (msg.what) {
            case MSG_UPDATE_VIEW:
                // initList has usually closed the dialog already, so this check keeps a second
                // dismiss from acting on a closed dialog.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            }
        }
    };

    private static final int MSG_UPDATE_VIEW = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anx_activity_message);
        initSystemBar(R.color.anx_title_view_bg);
        if (null != iotSdk) {
            // The handler is set before initData issues any SDK request.
            iotSdk.setHandler(baseHandler);
        } else {
            // Without the SDK there is nothing to load, and initData calls it unchecked.
            finish();
            return;
        }
        initView();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.include_activity_message_title);
        titleView.setCallback(titleCallback);

        indicator = (PagerSlidingTabStrip) findViewById(R.id.id_activity_message_tab);
        // Converts 14 sp to whole pixels using the display's scaled density; at a scaled density
        // of 2.0 this gives 28.0, cast to 28.
        indicator
                .setTextSize((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 14, getResources()
                                .getDisplayMetrics()));
        viewPager = (ViewPager) findViewById(R.id.vp_activity_message_pager);
        // An empty adapter keeps the pager valid until initList swaps in a filled one.
        adapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab strip passes page changes on to this listener, which is how onPageSelected keeps
        // currentPosition current.
        indicator.setOnPageChangeListener(this);
        // initData shows this dialog, so initView must run before initData.
        loadingDialog = new LoadingDialog(this, "正在加载数据");
    }

    @Override
    protected void initData() {
        loadingDialog.show();
        // A non-zero column count means the SDK already holds the list, so no request is needed
        // and the tabs are built at once.
        if (iotSdk.restfulGetMessageColumnNum() > 0) {
            initList();
        } else {
            // Otherwise the fetch is posted, and its outcome arrives later in handleRestfulResult
            // as the startGetMessageList command.
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    iotSdk.restfulStartGetMessageList();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clears pending MSG_UPDATE_VIEW messages; nulling the handler afterwards is what the null
        // check in initList relies on.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        if (!TextUtils.isEmpty(atCmd) && !TextUtils.isEmpty(atResult)) {
            Activity activity = getCurrentActivity();
            // Results that arrive while another activity is in front are dropped, so the dialog
            // stays as it was.
            if (activity instanceof MessageActivity) {
                if (atCmd.equals("startGetMessageList")) {
                    if (atResult.equals("SUCCEED")) {
                        // The count is read again, because a successful fetch can still yield zero
                        // columns.
                        if (iotSdk.restfulGetMessageColumnNum() > 0) {
                            initList();
                        } else {
                            UIUtil.showToastSafe("没有资讯",
                                    BaseApplication.getInstance(),
                                    Toast.LENGTH_SHORT);
                            LogUtils.d(TAG, "getMessage no data!!!");
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else if (atResult.equals("ERROR")) {
                        UIUtil.showToastSafe("获取资讯列表失败",
                                BaseApplication.getInstance(),
                                Toast.LENGTH_SHORT);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }

        }
    }

    protected void initList() {
        LogUtils.d(TAG, "init list start");
        // Does nothing but log when there are no columns, leaving the empty adapter from initView
        // in place.
        int columnNum = iotSdk.restfulGetMessageColumnNum();
        if (columnNum > 0) {
            // A fresh adapter is built on each call rather than adding to the old one, so calling
            // this twice does not duplicate tabs.
            adapter = new TabAdapter(
                    getSupportFragmentManager());
            for (int i = 0; i < columnNum; i++) {
                // Columns are looked up by position to get an id, and the title is then fetched by
                // that id.
                int id = iotSdk.restfulGetMessageColumnIdByPosition(i);
                String name = iotSdk.restfulGetMessageColumnTitle(id);
                // An extra "topics" tab precedes the first column
                if (i == 0) {
                    adapter.addItem(new AMessageFragment(id), "专题");
                }
                // With 3 columns this yields 4 tabs: tab 0 and tab 1 both use the first column's
                // id, and tabs 2 and 3 use the other two.
                adapter.addItem(new AMessageFragment(id), name);
            }
            LogUtils.d(TAG, "init list mm");
            viewPager.setAdapter(adapter);
            // The strip is bound after the new adapter is set, so it draws titles from that
            // adapter.
            indicator.setViewPager(viewPager);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (null != handler) {
                // The message also calls notifyDataSetChanged on the new adapter.
                handler.sendEmptyMessage(MSG_UPDATE_VIEW);
            }
        }
        LogUtils.d(TAG, "init list end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // currentPosition starts at 0 and follows onPageSelected, so the result goes to the page
        // the user is on, once the tabs have loaded.
        if (adapter.getCount() > currentPosition) {
            Fragment fragment = adapter.getItem(currentPosition);
            fragment.onActivityResult(requestCode, resultCode,
                    data);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position runs from 0 to the adapter's count minus one, counting the extra leading tab.
        currentPosition = position;
    }

    private CallBackListener titleCallback = new CallBackListener() {

        @Override
        public void onTextCenterClick(View v) {
            if (baseDialog == null) {
                baseDialog = new SelectDialog(MessageActivity.this,
                        new SelectDialog.DialogCallBack() {

                            @Override
                            public void dialogClickCallBack(String textName) {
                                if (!TextUtils.isEmpty(textName)) {
                                    ToastUtil.showToast("选择:" + textName,
                                            Toast.LENGTH_SHORT);
                                    // The chosen label is saved under message_order before the
                                    // refresh, so the fragment can read the new order when it
                                    // reloads.
                                    BaseApplication.putString("message_order",
                                            textName);
                                    // The current page's fragment must be a BaseFragment for this
                                    // cast to hold; before the tabs load there is none.
                                    if (adapter.getCount() > currentPosition) {
                                        BaseFragment fragment = (BaseFragment) adapter
                                                .getItem(currentPosition);
                                        fragment.orderRefresh();
                                    }
                                }
                            }
                        }, new String[] { "时间排序", "浏览量排序", "评论数排序" });

            }
            baseDialog.show();
        }

        @Override
        public void onImageViewLeftClick(View v) {
            super.onImageViewLeftClick(v);
            // The activity closes after the base callback handles the click.
            finish();
        }

        @Override
        public void onImageViewRightClick(View v) {
            UIUtil.showToastSafe("暂无消息", MessageActivity.this,
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onImageViewRightSClick(View v) {
            Intent intent = new Intent(MessageActivity.this,
                    PublicSearchActivity.class);
            // The search_type extra tells PublicSearchActivity to search messages.
            intent.putExtra("search_type", "message");
            startActivity(intent);
        }
    };
}
