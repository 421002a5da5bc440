/*
 * Hosts a search screen with one search fragment, chosen from the "search_type" extra when the
 * activity is created. Only "message" creates a MessageSearchFragment. Any other value, or no
 * extra, leaves fragment null, so no fragment is added and the title's right action does nothing.
 * The right action reads the text field and passes it to the fragment's onSearch, even when it is
 * empty.
 */
package com.android.anxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.fragment.MessageSearchFragment;
import com.android.anxing.view.TitleView;

/**
 * 公共查询页
 * 
 */
public class PublicSearchActivity extends BaseActivity {
	private TitleView titleView;
	private RelativeLayout containerLayout;
	private EditText searchEdit;
	private TextView nameText;
	private String searchType;
	/**
	 * Set once in onCreate and read by titleCallback, so a search can only run after onCreate has
	 * picked a fragment.
	 */
	BaseFragment fragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_public_search);

		initSystemBar(R.color.anx_title_view_bg);
		titleView = (TitleView) findViewById(R.id.include_activity_public_search_title);
		titleView.setCallback(titleCallback);

		containerLayout = (RelativeLayout) findViewById(R.id.rl_searched_group);

		searchEdit = (EditText) findViewById(R.id.et_search_id);

		nameText = (TextView) findViewById(R.id.name);
		Intent intent = getIntent();
		if (intent != null) {
			searchType = intent.getStringExtra("search_type");
		}

		if (!TextUtils.isEmpty(searchType)) {
			if (searchType.equals("message")) {
				fragment = new MessageSearchFragment();
			} 
		}

		if (fragment != null) {
			// The fragment is marked visible before it is added, since it is the only fragment
			// this screen shows.
			fragment.setUserVisibleHint(true);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.search_fragment, fragment).commit();
		}
	}

	private CallBackListener titleCallback = new CallBackListener() {
		@Override
		public void onImageViewLeftClick(View v) {
			super.onImageViewLeftClick(v);
			finish();
		}

		@Override
		public void onTextRightClick(View v) {
			// The raw text is passed without trimming or an empty check; any such handling is left
			// to the fragment.
			String searchContent = searchEdit.getText().toString();
			if (fragment != null) {
				fragment.onSearch(searchContent);
			}
		}
	};

}
