/*
 * Bottom-anchored dialog with two linked wheels, one for provinces and one for the cities of the
 * chosen province, that reports the picked names. The constructor stores the callback and the
 * province list, and onCreate sizes the window, finds the wheels and attaches their adapters.
 * Scrolling the province wheel rebuilds the city wheel from that province's cities. The sure
 * button dismisses the dialog and passes both names to WheelCallBack, while cancel only dismisses
 * it.
 */
package com.android.anxing.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.anxing.R;
import com.android.anxing.adapter.WheelAddressAdapter;
import com.android.anxing.base.BaseDialog;
import com.android.anxing.bean.ProvinceBean;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class AddressWheelDialog extends BaseDialog {

    private AddressWheelDialog.WheelCallBack callback;

    /**
     * allAddress must hold at least one province, because initListener reads index 0 to fill the
     * city wheel; the list is first read when onCreate runs.
     */
    public AddressWheelDialog(Context context, AddressWheelDialog.WheelCallBack callback, List<ProvinceBean> allAddress) {
        super(context, R.style.anx_SelectDialog);
        this.callback = callback;
        this.allAddress = allAddress;
    }

    private WheelView wv_province, wv_city;
    private List<ProvinceBean> allAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anx_dialog_address_wheel);

        // 设置布局
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The cast requires the dialog to be built with an Activity context; the window is then
        // stretched to the full display width.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogWindow
                .getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);

        initView();
        initListener();
    }

    private void initListener() {
        // 0: province level, 1: city level
        wv_province.setViewAdapter(new WheelAddressAdapter<>(getContext(), allAddress, 0));
        // The city wheel starts with the first province's cities, matching the province wheel's
        // starting position 0.
        wv_city.setViewAdapter(new WheelAddressAdapter<>(getContext(), allAddress.get(0).getCitys(), 1));
        wv_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each province change swaps in that province's city list and resets the city
                // wheel to 0, so its index never points past a shorter list; e.g. moving from
                // province 0 to 3 shows allAddress.get(3).getCitys() from its first entry.
                wv_city.setViewAdapter(new WheelAddressAdapter<>(getContext(), allAddress.get(newValue).getCitys(), 1));
                wv_city.setCurrentItem(0);

            }
        });
    }

    private void initView() {
        findViewById(R.id.tv_ad_wv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ad_wv_sure).setOnClickListener(this);
        wv_province = (WheelView) findViewById(R.id.wv_province);
        wv_city = (WheelView) findViewById(R.id.wv_city);
        wv_province.setVisibleItems(5);
        wv_city.setVisibleItems(5);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ad_wv_cancel:
                dismiss();
                break;
            // The dialog is dismissed before the callback receives the selected names.
            case R.id.tv_ad_wv_sure:
                dismiss();
                ProvinceBean provinceBean = allAddress.get(wv_province.getCurrentItem());
                String province = provinceBean.getName();
                String city = "";
                // A province with a null or empty city list reports an empty city string instead
                // of indexing into that list.
                if (provinceBean.getCitys() != null && provinceBean.getCitys().size() > 0) {
                    city = provinceBean.getCitys().get(wv_city.getCurrentItem()).getName();
                }
                callback.sure(province, city);
                break;
            default:
                break;
        }
    }

    public interface WheelCallBack {
        void sure(String province, String city);
    }

}
