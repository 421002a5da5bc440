/*
 * Hosts the followed-content screen: a title view, a tab strip and a ViewPager whose pages are
 * four nested fragments for trains, projects, advisories and messages. The pages are created
 * lazily in onVisible, the first time the fragment is both prepared and shown. After that,
 * isLoaded stays true and later visibility changes add nothing.
 */
package com.android.anxing.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.anxing.R;
import com.android.anxing.adapter.TabAdapter;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;

public class FollowFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "FollowFragment";

    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;
    private Context context;
    private TabAdapter adapter;
    private TitleView titleView;
    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {

        LogUtils.d(TAG, "getRootView");
        View view = inflater.inflate(R.layout.anx_fragment_follow, container, false);
        context = getActivity().getApplicationContext();
        initView(view);
        return view;
    }

    private void initView(View v) {
        titleView = (TitleView) v.findViewById(R.id.include_follow_title);
        indicator = (PagerSlidingTabStrip) v.findViewById(R.id.id_follow_tab);
        viewPager = (ViewPager) v.findViewById(R.id.vp_follow_pager);
        // Uses this fragment's child manager, so the tab fragments are nested in this one.
        adapter = new TabAdapter(getChildFragmentManager());
    }

    @Override
    protected void onVisible() {

        // The isLoaded guard keeps tab creation to once; without it each visibility change would
        // call addItem again on the same adapter.
        if (isPrepared && isVisible && !isLoaded) {
            // Inside this branch isLoaded is false, so this always sets it to true.
            isLoaded = !isLoaded;

            adapter.addItem(new FollowTrainFragment(), getString(R.string.anx_train));
            adapter.addItem(new FollowProjectFragment(), getString(R.string.anx_project));
            adapter.addItem(new FollowAdvisoryFragment(), getString(R.string.anx_advisory));
            adapter.addItem(new FollowMessageFragment(), getString(R.string.anx_message));
            // The adapter is attached only after all four pages are added, and the strip is bound
            // afterwards so it sees the filled pager.
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }
    }

    /**
     * Required by the interface; it does nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
