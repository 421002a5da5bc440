/*
 * addItem appends to three lists kept in step, so index i gives the fragment, title and id of page
 * i. Ids come from one static counter shared by every TabAdapter in the process, so no two pages
 * get the same id.
 */
package com.android.anxing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles, in the order they are added. getItem returns the very
 * fragment that was added. Each added fragment gets its own item id, so a new TabAdapter on the
 * same ViewPager shows its own fragments, not those an earlier adapter left in the manager.
 */
public class TabAdapter extends FragmentPagerAdapter {

	private static long nextId = 0;

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();
	private List<Long> ids = new ArrayList<Long>();

	public TabAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addItem(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
		// For example, one adapter adds two pages with ids 0 and 1, and the next adapter's first
		// page gets 2. Pages added after the pager is showing need notifyDataSetChanged.
		ids.add(nextId++);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ids.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
