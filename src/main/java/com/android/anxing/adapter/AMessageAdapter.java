/*
 * Binds AMessageBean items to message rows with a network-loaded head image, title, comment count,
 * view count and trimmed time. For every bind, a random choice among four placeholder drawables
 * becomes both the default and the error image. Then a fixed image address is requested through
 * BaseApplication's shared image loader. A ViewHolder stored in the row tag lets recycled rows
 * skip view lookups. The list must be set through the first constructor or setMsgList before the
 * adapter is attached.
 */
package com.android.anxing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.AMessageBean;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import java.util.Random;

public class AMessageAdapter extends BaseAdapter {

    /**
     * Left unset by the single-argument constructor; getCount and getView both read it, so it must
     * be supplied first.
     */
    private List<AMessageBean> aMessageBeans;
    private LayoutInflater inflater;

    public AMessageAdapter(LayoutInflater inflater,
                           List<AMessageBean> aMessageBeans) {
        super();
        this.inflater = inflater;
        this.aMessageBeans = aMessageBeans;
    }

    public AMessageAdapter(LayoutInflater inflater) {
        super();
        this.inflater = inflater;
    }

    public void setMsgList(List<AMessageBean> aMessageBeans) {
        this.aMessageBeans = aMessageBeans;
    }

    @Override
    public int getCount() {
        return aMessageBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return aMessageBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its views looked up; recycled rows fetch the cached
        // holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.anx_amessage_list_item,
                    null);
            viewHolder.aMessageHeadImage = (NetworkImageView) convertView
                    .findViewById(R.id.iv_amessage_head);
            viewHolder.aMessageTitle = (TextView) convertView
                    .findViewById(R.id.tv_amessage_title);
            viewHolder.aMessageMenbers = (TextView) convertView
                    .findViewById(R.id.tv_amessage_menbers);
            viewHolder.aMessageWatchers = (TextView) convertView
                    .findViewById(R.id.tv_amessage_watchers);
            viewHolder.aMessageTime = (TextView) convertView
                    .findViewById(R.id.tv_amessage_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AMessageBean aMessageBean = aMessageBeans.get(position);

        if (aMessageBean != null) {
            // Random.nextInt covers negative ints, so the remainder is in -3..3, e.g. -6 % 4 is -2
            // and 6 % 4 is 2; the paired checks fold the signs into four placeholder choices.
            Random random = new Random();
            int randomNum = random.nextInt() % 4;
            if (randomNum == 0) {
                // The same drawable serves as loading and error image; because the choice is
                // redrawn on each bind, a recycled row may change placeholder when it is rebound.
                viewHolder.aMessageHeadImage
                        .setDefaultImageResId(R.drawable.anx_msg1);
                viewHolder.aMessageHeadImage
                        .setErrorImageResId(R.drawable.anx_msg1);
            } else if (randomNum == 1 || randomNum == -1) {
                viewHolder.aMessageHeadImage
                        .setDefaultImageResId(R.drawable.anx_msg2);
                viewHolder.aMessageHeadImage
                        .setErrorImageResId(R.drawable.anx_msg2);
            } else if (randomNum == 2 || randomNum == -2) {
                viewHolder.aMessageHeadImage
                        .setDefaultImageResId(R.drawable.anx_msg3);
                viewHolder.aMessageHeadImage
                        .setErrorImageResId(R.drawable.anx_msg3);
            } else if (randomNum == 3 || randomNum == -3) {
                viewHolder.aMessageHeadImage
                        .setDefaultImageResId(R.drawable.anx_msg4);
                viewHolder.aMessageHeadImage
                        .setErrorImageResId(R.drawable.anx_msg4);
            }

            // Every row asks for the same fixed image; the placeholder shows until the loader
            // returns the bitmap or fails.
            viewHolder.aMessageHeadImage
                    .setImageUrl("http://img.my.csdn.net/uploads/201407/26/1406383299_197.jpg",
                            BaseApplication.getImageLoader());

            viewHolder.aMessageTitle.setText(aMessageBean.getAnTitle());

            // The members value is shown as a comment count, and watchers as a view count.
            viewHolder.aMessageMenbers.setText(aMessageBean.getMembers()
                    + "评论");
            viewHolder.aMessageWatchers.setText(aMessageBean.getWatchers()
                    + "浏览");
            String time = aMessageBean.getTime();
            // Keeps only the part before the last dot, e.g. 10:20:30.0 gives 10:20:30; a time
            // without a dot, or a null time, throws inside the try and is shown unchanged.
            try {
                time = time.substring(0, time.lastIndexOf('.'));
            } catch (Exception e) {

            }
            viewHolder.aMessageTime.setText(time);
        }

        return convertView;
    }

    public class ViewHolder {
        public NetworkImageView aMessageHeadImage;
        public TextView aMessageTitle;
        public TextView aMessageMenbers;
        public TextView aMessageWatchers;
        public TextView aMessageTime;
    }

}
