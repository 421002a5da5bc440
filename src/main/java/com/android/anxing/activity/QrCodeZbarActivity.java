/*
 * Shows a full-screen ZBar camera scanner for Code 128 barcodes and QR codes and reacts to each
 * decoded result. onCreate reads the qr_type extra, and for the follow-train type it keeps the
 * whole extras bundle. initResources then takes the scanner from the layout's fragment, and
 * initView binds the overlay, hint and result views. Each onResume restores the start-of-scan view
 * and restarts scanning, and onPause stops it. Decoded text arrives in onResult and goes to
 * scanOver, which for the follow-train type forwards the saved extras to the course detail screen
 * and closes this one.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.livehome.zbar.QrCodeOverlayRectangleView;
import com.dorvadex.android.livehome.zbar.ZBarFragment;
import com.dorvadex.android.livehome.zbar.ZBarScanner;

/**
 * Decoded text is delivered to this activity through ZBarFragment.ResultListener.onResult.
 */
public class QrCodeZbarActivity extends FragmentActivity implements ZBarFragment.ResultListener{

    private static final String TAG = "QrCodeZbarActivity";

    private TitleView titleView;    //标题栏控件 view
    private FragmentManager manager;
    private ZBarFragment fragment;
    private ZBarScanner scanner;
    private LoadingDialog loadingDialog;
    private LinearLayout resultViewContainer;

    private QrCodeOverlayRectangleView overlay;
    private TextView resultText;

    /**
     * Value of the qr_type extra that makes a scan open the course detail screen; it is compared
     * with equals, so case matters.
     */
    public static final String QR_TYPE_FOLLOW_TRAIN = "QR_TYPE_FOLLOW_TRAIN";
    private String qrType;   //二维码类别

    /**
     * Set only for the follow-train type and stays null otherwise; scanOver reads it only on that
     * same branch.
     */
    private Bundle bundle;

    /**
     * titleView 回调监听
     */
    private CallBackListener titleViewCallBack = new CallBackListener() {
        @Override
        public void onImageViewLeftClick(View v) {
            super.onImageViewLeftClick(v);
            finish();
        }
    };

    private TextView text;
    private int windowHeight;
    private int windowWidth;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去除Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both window changes above are made before setContentView, because requestWindowFeature
        // throws once content has been added.
        setContentView(R.layout.anx_activity_zbar);
        qrType = getIntent().getStringExtra("qr_type");
        // isEmpty runs first, so a missing extra never reaches equals on null.
        if(!TextUtils.isEmpty(qrType) && qrType.equals(QR_TYPE_FOLLOW_TRAIN)){
            bundle = getIntent().getExtras();
        }

        // initView must finish before onResume, since changeToScanStartViewState uses overlay,
        // text and resultViewContainer.
        initResources();
        initView();
    }

    /**
     * 初始化各控件
     */
    private void initView() {
        text = (TextView)findViewById(R.id.antivity_zbar_text);
        titleView = (TitleView) findViewById(R.id.activity_zbar_titleview);
        titleView.setCallback(titleViewCallBack);
        // 未扫描成功时给用户增加指导
        overlay = (QrCodeOverlayRectangleView) findViewById(R.id.overlay_rectangle);
        resultText = (TextView) findViewById(R.id.activity_zbar_scan_result_text);
        resultViewContainer = (LinearLayout) findViewById(R.id.antivity_zbar_result_view_container);


    }

    /**
     * 初始化扫描器与加载对话框
     */
    private void initResources() {
        manager = getSupportFragmentManager();
        fragment = ((ZBarFragment) manager.findFragmentById(R.id.scan_fragment));
        // The scan fragment is declared in the layout, so it can only be found after
        // setContentView has run.
        scanner = fragment.getScanner();
        scanner.setModes(new int[]{ZBarScanner.CODE128, ZBarScanner.QRCODE});

        loadingDialog = new LoadingDialog(this, "正在上传数据");
    }

    /**
     * Centres the hint text horizontally and puts it 14.5/20 of the window height from the top,
     * using sizes cached in UIUtil. For a 1920 by 1080 window and 400 px of text, topMargin is
     * (int)(1920*14.5/20.0)=1392 and leftMargin is (1080-400)/2=340. getWidth is 0 before layout,
     * which is why this is called from onWindowFocusChanged and not from onCreate.
     */
    private void setTextposition(){

        windowHeight = UIUtil.windowHeight;
        windowWidth = UIUtil.windowWidth;

        int textWidth = text.getWidth();
        Log.d(TAG, "windowHeight = " + windowHeight + ",,textWidth = " + textWidth);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text.getLayoutParams();
        params.topMargin = (int)(windowHeight * 14.5 / 20.0);
        params.leftMargin = (windowWidth - textWidth) / 2;
        text.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();

        changeToScanStartViewState();
        // stopScanning comes before startScanning, so every resume restarts the scanner from a
        // stopped state.
        scanner.stopScanning();
        scanner.startScanning();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, whether focus is gained or lost, and repositions the hint
        // each time.
        setTextposition();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (scanner != null && scanner.isScanning()) {
            scanner.stopScanning();
        }
    }

    @Override
    public void onResult(String result) {

        Log.d(TAG, "扫描结果-->" + result);

        String.valueOf(result);
        Log.d(TAG, "处理后结果-->" + result);
        // The decoded text is logged and passed on unchanged.
        scanOver(result);
    }

    /**
     * 扫描结束
     */
    private void scanOver(String result) {
        LogUtils.e(TAG, "scanOver, result ：" + result);

        // The decoded text is not used to choose where to go. The saved launch extras are
        // forwarded whole, and finish keeps Back from returning to the scanner. For any other type
        // the method only logs.
        if(!TextUtils.isEmpty(qrType) && qrType.equals(QR_TYPE_FOLLOW_TRAIN)) {
            Intent intent = new Intent(this, CourseShowDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            return;
        }
    }

    /**
     * 切换到开始扫描时的界面状态
     */
    private void changeToScanStartViewState() {
        // INVISIBLE hides the result area but keeps its space in the layout, so the other views do
        // not shift.
        overlay.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        resultViewContainer.setVisibility(View.INVISIBLE);
    }
}
