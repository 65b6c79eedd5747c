/*
 * Builds a search header and picks its layout by whether the host is a TopicListActivity, then
 * wires the search button, touch and key listeners to this object. search() reads the typed
 * keyword and rejects an empty or overlong one with a toast. Otherwise it checks the search
 * allowance and the login gate before opening SearchTopicListActivity with the keyword as an
 * extra.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brasanix.forum.android.ui.activity.BaseActivity;
import com.brasanix.forum.android.ui.activity.SearchTopicListActivity;
import com.brasanix.forum.android.ui.activity.TopicListActivity;
import com.brasanix.forum.android.ui.activity.helper.LoginGate;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.SearchLimitUtil;

import java.util.HashMap;

public class MCHeaderSearchView {
	
	private View headerSearchView;
	
	private Button searchButton;
    
    /**
     * Set from the field on each search() call and not trimmed.
     */
    String keyword;
    EditText searchEdit;
    ResourceUtil resources;
	BaseActivity activity;

	public MCHeaderSearchView(BaseActivity activity) {
		this.activity = activity;
		resources = ResourceUtil.getInstance(this.activity);
		if (this.activity instanceof TopicListActivity) {
			headerSearchView = LayoutInflater.from(this.activity).inflate(
					resources.getLayoutId("mc_forum_header_topic_search_view"), null);
		} else {
			headerSearchView = LayoutInflater.from(this.activity).inflate(
					resources.getLayoutId("mc_forum_header_board_search_view"), null);
		}
		searchEdit = (EditText) headerSearchView
				.findViewById(resources.getViewId("mc_forum_search_edit"));
		searchButton = (Button) headerSearchView
				.findViewById(resources.getViewId("mc_forum_search_btn"));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchEdit.setOnTouchListener(new SearchEditTouchListener(this));
		searchEdit.setOnKeyListener(new SearchEditKeyListener(this));
	}

	/**
	 * Checks run in this order: an empty field, then a length over 10 characters, then the search
	 * allowance. A keyword of 10 characters is accepted and one of 11 is rejected. A keyword of
	 * only spaces passes, since only the empty string is rejected.
	 */
	void search() {
		keyword = searchEdit.getText().toString();
		if ("".equals(keyword)) {
			Toast.makeText(activity,
					resources.getString("mc_forum_no_keywords"),
					Toast.LENGTH_SHORT).show();
		} else if (keyword.length() > 10) {
			Toast.makeText(activity,
					resources.getString("mc_forum_keywords_length_warn"),
					Toast.LENGTH_SHORT).show();
		} else {
			boolean searchEnable = SearchLimitUtil.isSearchAllowed();
			if (searchEnable) {
				// The keyword goes to the login check along with the target activity. The search
				// screen opens here only when checkLogin returns true.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("keyword", keyword);
				if (LoginGate.checkLogin(activity, resources,
						SearchTopicListActivity.class, params)) {
					Intent searchIntent = new Intent(activity,
							SearchTopicListActivity.class);
					searchIntent.putExtra("keyword", keyword);
					activity.startActivity(searchIntent);
				}
			} else {
            	Toast.makeText(activity,
    					resources.getString("mc_forum_search_over_times"),
                        Toast.LENGTH_SHORT).show();
            }
		}
	}

	public View getHeaderSearchView() {
		return headerSearchView;
	}

	public void setHeaderSearchView(View headerSearchView) {
		this.headerSearchView = headerSearchView;
	}

}
