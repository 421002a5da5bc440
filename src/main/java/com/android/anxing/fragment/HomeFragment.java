/*
 * Home screen fragment: a looping banner of three images, eight entry tiles that each open an
 * activity, and a title bar whose left text shows the user's current station. Station data flows
 * through the shared IotSdk object: the fragment queues asynchronous requests with post and later
 * gets each outcome in handleRestfulResult as a command name plus a "SUCCEED" or "ERROR" string. A
 * station list success builds a PopMenu. Picking a different station there shows the loading
 * dialog and requests a station update, whose success chains the message, advisory and user-info
 * fetches, and the user-info result closes the dialog and refreshes the title. A location listener
 * can request the same station update by province name.
 */
package com.android.anxing.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.activity.AdvisoryActivity;
import com.android.anxing.activity.DataActivity;
import com.android.anxing.activity.MessageActivity;
import com.android.anxing.activity.ProductActivity;
import com.android.anxing.activity.ProjectActivity;
import com.android.anxing.activity.PublicSearchActivity;
import com.android.anxing.activity.SchemeActivity;
import com.android.anxing.activity.ServerActivity;
import com.android.anxing.activity.TrainActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.PopMenu;
import com.android.anxing.view.TitleView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ShapeHintView;
import com.dorvadex.android.service.IotSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Row taps from the AdapterView interface are only logged; all real navigation goes through
 * onClick, which dispatches on the clicked view's id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "HomeFragment";
    private Context context;

    private RollPagerView viewPager;
    private LoopAdapter mLoopAdapter;
    private List<Integer> imageIdList;

    private TitleView titleView;
    private TextView weatherTempView, locationView;
    private String weatherTemp;
    /**
     * Message code that the local handler reacts to by copying weatherTemp into weatherTempView
     * when that view exists.
     */
    private static final int MSG_GET_WERTHER_SUCCESS = 3215;

    private LoadingDialog loadingDialog;

    private LocationClient mLocationClient;

    /**
     * Rebuilt together in initPopMenu: the list index equals the popup row position, and the map
     * turns the chosen name back into its station id. If two stations share a name, the map keeps
     * the id added last, so both rows resolve to that id.
     */
    private List<String> stationList;
    private Map<String, Integer> stationMap;
    /**
     * Obtained once when the fragment is constructed, from the application singleton, and used by
     * every request and query in this class.
     */
    private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with attachToRoot false and returned, so the caller attaches it;
        // initView must run here because it binds the views being returned.
        View view = inflater.inflate(R.layout.anx_fragment_home, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleView = (TitleView) view.findViewById(R.id.include_home_title);
        titleView.titleLeftTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.anx_location_city,
                0,
                0,
                0);
        // Converts 4dp into pixels for the gap between the location icon and the title text; for
        // example, at density 2.0 the gap is 8px.
        titleView.titleLeftTextView.setCompoundDrawablePadding((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4,
                        getResources()
                                .getDisplayMetrics()));
        titleView.setCallback(titleListener);

        viewPager = (RollPagerView)view.findViewById(R.id.roll_view_pager);

        // Banner setup: three drawable ids, autoplay every 3000 ms, and an adapter whose page
        // count starts at the list size, 3.
        imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.anx_img1);
        imageIdList.add(R.drawable.anx_img2);
        imageIdList.add(R.drawable.anx_img3);
        viewPager.setPlayDelay(3000);
        viewPager.setAdapter(mLoopAdapter = new LoopAdapter(viewPager, imageIdList));
        // Indicator dots share one color and a 4dp corner radius; a normal dot is 6x6dp and the
        // focused one is 12x6dp, so the current page shows as a wider rounded bar.
        viewPager.setHintView(new ShapeHintView(getActivity()) {
            @Override
            public Drawable makeNormalDrawable() {
                GradientDrawable dot_normal = new GradientDrawable();
                dot_normal.setColor(getResources().getColor(R.color.anx_white_f9f9f9));
                dot_normal.setCornerRadius(Util.dip2px(getContext(), 4));
                dot_normal.setSize(Util.dip2px(getContext(), 6), Util.dip2px(getContext(), 6));
                return dot_normal;
            }

            @Override
            public Drawable makeFocusDrawable() {
                GradientDrawable dot_focus = new GradientDrawable();
                dot_focus.setColor(getResources().getColor(R.color.anx_white_f9f9f9));
                dot_focus.setCornerRadius(Util.dip2px(getContext(), 4));
                dot_focus.setSize(Util.dip2px(getContext(), 12), Util.dip2px(getContext(), 6));
                return dot_focus;
            }
        });
        viewPager.setOnItemClickListener(new ItemClickListener());

        // Each tile registers its container layout with this fragment as the click listener, and
        // onClick tells the tiles apart by container id.
        View messageLayout = view.findViewById(R.id.ll_home_message);
        TextView messageText = (TextView)view.findViewById(R.id.tv_home_message);
        messageLayout.setOnClickListener(this);

        View projectLayout = view.findViewById(R.id.ll_home_project);
        TextView projectText = (TextView)view.findViewById(R.id.tv_home_project);
        projectLayout.setOnClickListener(this);

        View advisoryLayout = view.findViewById(R.id.ll_home_advisory);
        TextView advisoryText = (TextView)view.findViewById(R.id.tv_home_advisory);
        advisoryLayout.setOnClickListener(this);

        View trainLayout = view.findViewById(R.id.ll_home_train);
        TextView trainText = (TextView)view.findViewById(R.id.tv_home_train);
        trainLayout.setOnClickListener(this);

        View productLayout = view.findViewById(R.id.ll_home_product);
        TextView productText = (TextView)view.findViewById(R.id.tv_home_product);
        productLayout.setOnClickListener(this);

        View schemeLayout = view.findViewById(R.id.ll_home_scheme);
        TextView schemeText = (TextView)view.findViewById(R.id.tv_home_scheme);
        schemeLayout.setOnClickListener(this);

        View serveLayout = view.findViewById(R.id.ll_home_serve);
        TextView serveText = (TextView)view.findViewById(R.id.tv_home_serve);
        serveLayout.setOnClickListener(this);

        View dataLayout = view.findViewById(R.id.ll_home_data);
        TextView dataText = (TextView)view.findViewById(R.id.tv_home_data);
        dataLayout.setOnClickListener(this);
        
        // When the stored login flag is true, the title shows the station name already held by the
        // SDK. If the stored station id is 0, an update selecting id 1 with an empty name is
        // queued; its SUCCEED result then triggers the follow-up fetches in handleRestfulResult.
        if (BaseApplication.getBoolean("loginState", false)) {
            int stationId = iotSdk.restfulGetUserStationId();
            String stationName = iotSdk.restfulGetUserStation();
            titleView.setLeftTitle(stationName);
            LogUtils.d(TAG,
                    "station id = " + stationId + ", name = " + stationName);
            if (stationId == 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        iotSdk.restfulStartGetUserUpdateStation(1, "");
                    }
                });
            }
        }

        // Created once and reused: it is shown only from the popup click listener and dismissed
        // from handleRestfulResult.
        loadingDialog = new LoadingDialog(getActivity(), "正在更新数据...");
    }

    @Override
    protected void onVisible() {
        // isPrepared, isVisible and isLoaded are inherited flags. The SDK handler is re-pointed at
        // baseHandler on every visible pass so results reach this fragment. The station list is
        // requested only on the first pass, because isLoaded becomes true and is not reset here.
        if (isPrepared && isVisible) {
            if (iotSdk != null) {
                iotSdk.setHandler(baseHandler);
            }
            if (!isLoaded) {
                // This branch runs only when isLoaded is false, so the toggle always sets it to
                // true.
                isLoaded = !isLoaded;

                post(new Runnable() {
                    @Override
                    public void run() {
                        if (iotSdk != null) {
                            iotSdk.restfulStartGetUserStationList();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner autoplay, paired with pause in onPause. The SDK handler is rebound
        // because another screen may have taken it while this one was paused.
        if(viewPager!= null) {
            viewPager.resume();
        }
        if (iotSdk != null){
            iotSdk.setHandler(baseHandler);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewPager!= null) {
            viewPager.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case: each tile's case sets the target activity class and starts
        // it, and unknown ids reach default without starting anything.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_home_message:
                LogUtils.d(TAG, "home_message");
                intent.setClass(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_project:
                LogUtils.d(TAG, "home_project");
                intent.setClass(getActivity(), ProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_advisory:
                LogUtils.d(TAG, "home_advisory");
                intent.setClass(getActivity(), AdvisoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_train:
                LogUtils.d(TAG, "home_train");
                intent.setClass(getActivity(), TrainActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_product:
                LogUtils.d(TAG, "home_product");
                intent.setClass(getActivity(), ProductActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_scheme:
                LogUtils.d(TAG, "home_scheme");
                intent.setClass(getActivity(), SchemeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_serve:
                LogUtils.d(TAG, "home_serve");
                intent.setClass(getActivity(), ServerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_home_data:
                LogUtils.d(TAG, "home_data");
                intent.setClass(getActivity(), DataActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Banner page taps are only logged with the page position.
     */
    public class ItemClickListener implements RollPagerView.OnItemClickListener {

        @Override
        public void onItemClick(int position) {
            LogUtils.d(TAG, "position = " + position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.v(TAG, "position : " + position + " , id : " + id);
    }

    /**
     * count is the page total reported through getRealCount, and getView reads images by position,
     * so count must stay within the list size. add and minus clamp it to the range 1 to
     * images.size(); with 3 images, add at 3 stays at 3 and minus at 1 stays at 1.
     */
    private class LoopAdapter extends LoopPagerAdapter {
        private int count = 0;
        private List<Integer> images;

        /**
         * Leaves images null and count 0, so the adapter reports no pages.
         */
        public LoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public LoopAdapter(RollPagerView viewPager, List<Integer> images) {
            super(viewPager);
            this.images = images;
            count = images.size();
        }

        public void add() {
            LogUtils.i("RollViewPager", "Add");
            count++;
            if (count > images.size()) {
                count = images.size();
            }
            notifyDataSetChanged();
        }

        public void minus() {
            LogUtils.i("RollViewPager", "Minus");
            count--;
            if (count < 1) {
                count = 1;
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A fresh ImageView is built for each page, filling the container and center-cropping
            // the drawable at that position.
            ImageView view = new ImageView(container.getContext());
            view.setImageResource(images.get(position));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getRealCount() {
            return count;
        }
    }

    /**
     * An empty command or result is ignored. Result strings other than SUCCEED and ERROR match no
     * branch and cause no action.
     */
    @Override protected void handleRestfulResult(String atCmd, String atResult) {
        LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
        if (TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult)) {
            return;
        }
        if (atCmd.equals("startGetUserStationList")) {
            if (atResult.equals("SUCCEED")) {
                // A positive station count rebuilds the popup menu from the SDK and replaces any
                // earlier one. The menu is only built here; it appears when the title text is
                // tapped.
                int stationNum = iotSdk.restfulGetStationNum();
                if (stationNum > 0) {
                    initPopMenu();
                } else {
                    LogUtils.d(TAG, "get station no data!!!");
                }
            } else if (atResult.equals("ERROR")){
                UIUtil.showToastSafe("get station failed", BaseApplication.getInstance(),
                        Toast.LENGTH_SHORT);
            }
        } else if (atCmd.equals("startGetUserUpdateStation")) {
            if (atResult.equals("SUCCEED")) {
                // Three follow-up fetches are queued after a successful update. Only the
                // startGetUserInfo result dismisses the dialog, so it stays open until user info
                // returns or the update itself reports ERROR.
                post(new Runnable() {
                    @Override
                    public void run() {
                        iotSdk.restfulStartGetMessageList();
                        iotSdk.restfulStartGetAdvisoryList();
                        iotSdk.restfulStartGetUserInfo();
                    }
                });
            } else if (atResult.equals("ERROR")) {
                UIUtil.showToastSafe("Update Station Failed", BaseApplication.getInstance(),
                        Toast.LENGTH_SHORT);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } else if (atCmd.equals("startGetUserInfo")) {
            // Dismissal happens before the result check, so the dialog closes on success, on error
            // and on any other result for this command.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (atResult.equals("SUCCEED")) {
                int stationId = iotSdk.restfulGetUserStationId();
                String stationName = iotSdk.restfulGetUserStation();
                titleView.setLeftTitle(stationName);
                LogUtils.d(TAG, "station id = " + stationId + ", name = " + stationName);
            } else if (atResult.equals("ERROR")) {
                UIUtil.showToastSafe("get user info failed", BaseApplication.getInstance(),
                        Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Reacts only to the weather message code; all other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_WERTHER_SUCCESS:
                    if (weatherTempView != null) {
                        weatherTempView.setText(weatherTemp);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Left text tap: when the SDK already knows stations, the menu is built on first use and
     * dropped down under the tapped view. Otherwise a station list request is queued; its success
     * builds the menu without showing it, so the user has to tap again.
     */
    private CallBackListener titleListener = new CallBackListener() {
        @Override
        public void onTextLeftClick(View v) {
            int stationNum = iotSdk.restfulGetStationNum();
            if (stationNum > 0) {
                if (popMenu == null) {
                    initPopMenu();
                }
                popMenu.showAsDropDown(v);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        iotSdk.restfulStartGetUserStationList();
                    }
                });
            }
        }

        @Override
        public void onImageViewRightClick(View v) {
            // Shows a fixed toast.
            UIUtil.showToastSafe("暂无消息", getActivity(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onImageViewRightSClick(View v) {
            // Opens the search screen with the extra search_type set to "home".
            Intent intent = new Intent(getActivity(), PublicSearchActivity.class);
            intent.putExtra("search_type", "home");
            startActivity(intent);
        }
    };

    private PopMenu popMenu = null;

    /**
     * For each position from 0 to num-1, asks the SDK for the station id at that position, then
     * for the name of that id. For example, with num = 2 the list becomes [name0, name1] and the
     * map holds both names. Each call replaces both collections and the menu.
     */
    private void initPopMenu() {
        stationList = new ArrayList<String>();
        stationMap = new ConcurrentHashMap<String, Integer>();
        int num = iotSdk.restfulGetStationNum();
        for (int i = 0; i < num; i++) {
            int id = iotSdk.restfulGetStationIdByPosition(i);
            String name = iotSdk.restfulGetStation(id);
            stationList.add(name);
            stationMap.put(name, id);
        }
        popMenu = new PopMenu(getActivity(), stationList);
        popMenu.setPopMenuClickListener(popMenuClickListener);
    }

    private PopMenu.PopMenuClickListener popMenuClickListener = new PopMenu.PopMenuClickListener() {
        @Override
        public void onPopMenuClick(int position) {
            LogUtils.d(TAG, "station pop location = " + position);
            // The title changes at once, before the server answers. No request is sent when the
            // chosen name equals the SDK's current station; otherwise the dialog is shown and an
            // update for the mapped id is queued.
            final String stationName = stationList.get(position);
            titleView.setLeftTitle(stationName);
            String curStationName = iotSdk.restfulGetUserStation();
            if (!stationName.equals(curStationName)) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The lookup runs inside the queued runnable, using the final name
                        // captured from the tap.
                        int stationId = stationMap.get(stationName);
                        iotSdk.restfulStartGetUserUpdateStation(stationId, "");
                    }
                });
            }
        }
    };

    /**
     * Configures high-accuracy positioning, bd09ll coordinates, a 2000 ms scan span, address
     * details and GPS, registers mLocationListener, and requests a fix. This must run before
     * startLocation, which uses mLocationClient without a null check.
     */
    private void initLocationResources() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy
        );
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.requestLocation();
    }

    private void startLocation() {
        Log.d(TAG, "startLocation..");
        mLocationClient.start();
    }

    /**
     * Stops and clears the client only when it exists and is started; after it is cleared,
     * initLocationResources has to run again before startLocation.
     */
    private void stopLocation() {
        Log.d(TAG, "stopLocation..");
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Logs every fix, but acts only once the province is non-empty. It then stops the client
     * through the activity's UI thread and queues a station update with id 0 and the province
     * name.
     */
    public BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String time = bdLocation.getTime();
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            String addrStr = bdLocation.getAddrStr();
            final String province = bdLocation.getProvince();
            String city = bdLocation.getCity();
            String cityCode = bdLocation.getCityCode();
            int errorCode = bdLocation.getLocType();
            Log.d(TAG,
                "onReceiveLocation..result = " + time + "\r\n" + latitude + "\r\n" +longitude
                + "\r\n" +addrStr+ "\r\n" + province +"\r\n" + city + "\r\n" + cityCode
                + "\r\n" + bdLocation.getOperators() + "\r\n" + errorCode);
            if (province != null && !("".equals(province))) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLocation();
                    }
                });
                post(new Runnable() {
                    @Override
                    public void run() {
                        iotSdk.restfulStartGetUserUpdateStation(0, province);
                    }
                });
            }
        }
    };
}
