/*
 * Shows one of four fragments at a time in fl_main_content, chosen by the bottom radio group. Tab
 * ids and fragments are paired by index. onCheckedChanged clears the visible hint of every other
 * page before it shows the chosen one, and activity results are passed on to the user page.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.fragment.CollectFragment;
import com.android.anxing.fragment.FollowFragment;
import com.android.anxing.fragment.HomeFragment;
import com.android.anxing.fragment.UserFragment;

/**
 * 主界面: 首页、关注、收藏、我的 四个页面, 由底部栏切换
 */
public class MainFragmentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "MainFragmentActivity";

    /**
     * Kept in its own field so onActivityResult can reach it; it is the same object as the last
     * entry of fragments.
     */
    private UserFragment userFragment = new UserFragment();
    private BaseFragment[] fragments = {new HomeFragment(), new FollowFragment(), new CollectFragment(), userFragment};
    /**
     * Must keep the same order and length as fragments: tabIds[i] selects fragments[i].
     */
    private int[] tabIds = {R.id.rb_main_home, R.id.rb_main_follow, R.id.rb_main_collect, R.id.rb_main_user};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 四个页面每次都新建 (转屏重建时也是), 所以不让 fragment manager 恢复旧的页面, 否则新旧页面叠在一起显示
        super.onCreate(null);
        setContentView(R.layout.anx_activity_main);
        initSystemBar(R.color.anx_title_view_bg);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_main_tab);
        tabGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so this check calls onCheckedChanged and the home page shows
        // at start.
        tabGroup.check(R.id.rb_main_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] != checkedId) {
                fragments[i].setUserVisibleHint(false);
            }
        }
        // An id not in tabIds matches no entry, so after the first loop every page has its hint
        // cleared and none is shown.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == checkedId) {
                // 只在第一次显示时添加, 之后隐藏/显示
                showFragment(R.id.fl_main_content, fragments[i]);
                fragments[i].setUserVisibleHint(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 我的页面打开的界面返回 256, 或 272 带 IS_REFRESH 时刷新
        userFragment.onActivityResult(requestCode, resultCode, data);
    }
}
