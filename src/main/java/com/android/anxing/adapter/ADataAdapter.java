/*
 * Binds ACommonBean items to product-style rows with a network-loaded head image, title, like
 * count, view count and trimmed update time. Each time a row is bound, one of four placeholder
 * drawables is picked at random as both the default and the error image. The same fixed image
 * address is then requested through the shared image loader from BaseApplication. Rows are
 * recycled through a ViewHolder kept in the row tag. The list must come from the first constructor
 * or setMsgList before the adapter is used.
 */
package com.android.anxing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.ACommonBean;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import java.util.Random;

public class ADataAdapter extends BaseAdapter {

    /**
     * Backing rows; left unset by the single-argument constructor, and read by getCount and
     * getView.
     */
    private List<ACommonBean> aCommonBeans;
    private LayoutInflater inflater;

    public ADataAdapter(LayoutInflater inflater,
                        List<ACommonBean> aCommonBeans) {
        super();
        this.inflater = inflater;
        this.aCommonBeans = aCommonBeans;
    }

    public ADataAdapter(LayoutInflater inflater) {
        super();
        this.inflater = inflater;
    }

    public void setMsgList(List<ACommonBean> aCommonBeans) {
        this.aCommonBeans = aCommonBeans;
    }

    @Override
    public int getCount() {
        return aCommonBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return aCommonBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Fresh rows are inflated and their child views cached in the tag; recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.anx_aproduct_list_item,
                    null);
            viewHolder.aCommonHeadImage = (NetworkImageView) convertView
                    .findViewById(R.id.iv_aproduct_head);
            viewHolder.aCommonTitle = (TextView) convertView
                    .findViewById(R.id.tv_aproduct_title);
            // The like count is shown in the layout's members text view.
            viewHolder.aCommonThumbupNum = (TextView) convertView
                    .findViewById(R.id.tv_aproduct_menbers);
            viewHolder.aCommonWatchers = (TextView) convertView
                    .findViewById(R.id.tv_aproduct_watchers);
            viewHolder.aCommonTime = (TextView) convertView
                    .findViewById(R.id.tv_aproduct_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ACommonBean aBean = aCommonBeans.get(position);

        if (aBean != null) {
            // nextInt can be negative, so the remainder ranges over -3..3; e.g. 7 % 4 is 3 and -7
            // % 4 is -3, and each sign pair maps to the same drawable, giving four outcomes.
            Random random = new Random();
            int randomNum = random.nextInt() % 4;
            if (randomNum == 0) {
                // Default and error images use the same drawable, so the row shows it both while
                // loading and if loading fails; a new pick is made on every bind, so a row
                // scrolled back into view may change placeholder.
                viewHolder.aCommonHeadImage
                        .setDefaultImageResId(R.drawable.anx_msg1);
                viewHolder.aCommonHeadImage
                        .setErrorImageResId(R.drawable.anx_msg1);
            } else if (randomNum == 1 || randomNum == -1) {
                viewHolder.aCommonHeadImage
                        .setDefaultImageResId(R.drawable.anx_msg2);
                viewHolder.aCommonHeadImage
                        .setErrorImageResId(R.drawable.anx_msg2);
            } else if (randomNum == 2 || randomNum == -2) {
                viewHolder.aCommonHeadImage
                        .setDefaultImageResId(R.drawable.anx_msg3);
                viewHolder.aCommonHeadImage
                        .setErrorImageResId(R.drawable.anx_msg3);
            } else if (randomNum == 3 || randomNum == -3) {
                viewHolder.aCommonHeadImage
                        .setDefaultImageResId(R.drawable.anx_msg4);
                viewHolder.aCommonHeadImage
                        .setErrorImageResId(R.drawable.anx_msg4);
            }

            // Every row requests the same fixed image; NetworkImageView shows the default image
            // until the loader delivers it.
            viewHolder.aCommonHeadImage
                    .setImageUrl("http://img.my.csdn.net/uploads/201407/26/1406383299_197.jpg",
                            BaseApplication.getImageLoader());

            viewHolder.aCommonTitle.setText(aBean.getAnTitle());
            viewHolder.aCommonWatchers.setText(aBean.getWatchers() + "浏览");
            viewHolder.aCommonThumbupNum
                    .setText(aBean.getThumbupNum() + "点赞");
            // Cuts the update time at its last dot, e.g. 10:20:30.0 becomes 10:20:30; with no dot
            // or a null value the exception is swallowed and the raw value is displayed.
            String time = aBean.getAnUpdateTime();
            try {
                time = time.substring(0, time.lastIndexOf('.'));
            } catch (Exception e) {

            }
            viewHolder.aCommonTime.setText(time);
        }

        return convertView;
    }

    public class ViewHolder {
        public NetworkImageView aCommonHeadImage;
        public TextView aCommonTitle;
        public TextView aCommonThumbupNum;
        public TextView aCommonWatchers;
        public TextView aCommonTime;
    }

}
