/*
 * Hosts the tabs for the user's followed items: a ViewPager of five child list fragments with a
 * PagerSlidingTabStrip above it. The tabs are created only when the page is first prepared and
 * visible, and isLoaded stops them from being added again.
 */
package com.android.anxing.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.anxing.R;
import com.android.anxing.adapter.TabAdapter;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;

/**
 * 我的收藏 界面
 */

public class CollectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "CollectFragment";

    private Context context;

    private TitleView titleView;
    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;
    private TabAdapter adapter;

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.anx_fragment_collect, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        titleView = v.findViewById(R.id.include_collect_title);

        indicator = v.findViewById(R.id.id_collect_tab);
        viewPager = v.findViewById(R.id.vp_collect_pager);

        // The tab fragments are nested in this one, so its child fragment manager manages them.
        adapter = new TabAdapter(getChildFragmentManager());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onVisible() {
        if (isPrepared && isVisible && !isLoaded) {
            // 界面可见时才添加各个标签页
            isLoaded = !isLoaded;

            // The order of the addItem calls is the tab order: train, project, advisory, message,
            // other. Titles come from string resources.
            adapter.addItem(new CollectTrainFragment(), getString(R.string.anx_train));
            adapter.addItem(new CollectProjectFragment(), getString(R.string.anx_project));
            adapter.addItem(new CollectAdvisoryFragment(), getString(R.string.anx_advisory));
            adapter.addItem(new CollectMessageFragment(), getString(R.string.anx_message));
            adapter.addItem(new CollectOtherFragment(), getString(R.string.anx_other));

            // The adapter is attached only after all items are added. setViewPager must follow it,
            // because the strip reads its tabs from the pager's adapter and throws if the pager
            // has none.
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy..");
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
