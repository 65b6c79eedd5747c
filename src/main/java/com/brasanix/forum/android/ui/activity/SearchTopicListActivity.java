/*
 * Runs a keyword search over forum topics in a pull-down list with a footer. The intent gives an
 * optional board id and name and an initial keyword. A refresh task starts on creation and after
 * each accepted new search, and a load-more task fetches further pages of pageSize topics. The
 * keyword is a static field shared by every instance, and getDataDoInBackground also passes it to
 * the ad request. Topics are shown through TopicListAdapter, whose ad map is replaced with an
 * empty one before each load. Static helpers reset the page number, mark data as loaded and drop
 * topics whose picture path is already shown.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.util.MCPositionUtil;
import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.TopicListAdapter;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.SearchLimitUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTopicListActivity extends BasePullDownWithFooterListActivity
		implements MCAdInitDataDelegate,ActivityCallback {
	
	
	private Button backButton;
	private Button keywordButton;
	private Button searchButton;
	EditText searchEdit;

	/**
	 * Static, so a search made in one instance changes the keyword seen by any other.
	 */
	static String keyword;

	// 请求数据相关
	ForumDataService presenter;
	long boardId;
	TopicListAdapter adapter;
	List topicList;
	private LayoutInflater inflater;
	private MCAdHelper adHelper;
	List adDataList;

	private String boardName;
	private final String tag = "SearchTopicListActivity";

	boolean dataLoaded = false;
	
	int pageNumber = 1;
	long userId = 0;
	private int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the first search as soon as the activity is created, using whatever keyword is
		// stored at that point.
		onRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Makes the keyword button clickable again each time the activity comes to the foreground.
		keywordButton.setEnabled(true);
	}
	
	@Override
	public void initDataOnPreExecute() {
		
		// A fresh empty map drops ad data from any previous load before new data arrives.
		HashMap adDataMap = new HashMap();
		adapter.setAdDataMap(adDataMap);
	}

	@Override
	protected final void initData() {
		inflater = LayoutInflater.from(this);
		adHelper = new MCAdHelper(this);

		BoardSettingService boardSettingService = new BoardSettingService(this);

		userId = boardSettingService.getUserId();

		Intent intent = getIntent();
		boardId = intent.getLongExtra("boardId", 0L);
		boardName = intent.getStringExtra("boardName");
		keyword = intent.getStringExtra("keyword");

		presenter = new ForumDataServiceImpl(this);

		topicList = new ArrayList<Topic>();
		adDataList = new ArrayList<>();
	}

	@Override
	protected final void initViews() {
		setContentView(ResourceHelper
				.getLayoutId("mc_forum_search_topic_list_activity"));

		backButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_back_btn"));
		keywordButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_keyword_btn"));
		searchButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_search_btn"));
		searchEdit = (EditText) findViewById(ResourceHelper
				.getViewId("mc_forum_search_edit"));
		
		initListView();
		
		adapter = new TopicListAdapter(this, topicList, null, listView,
				inflater, adHelper, pageSize, imageLoader);

		// A non-empty board name labels the keyword button; a null or empty one falls back to the
		// generic search title.
		if (!"".equals(boardName) && boardName != null) {
			keywordButton.setText(boardName);
		} else {
			keywordButton.setText(ResourceHelper.getStringId("mc_forum_search_title"));
		}

		// A positive board id selects the board-search hint; zero or less selects the plain
		// keyword hint.
		if (boardId > 0L) {
			searchEdit.setHint(ResourceHelper.getStringId("mc_forum_search_division_board"));
		} else {
			searchEdit.setHint(ResourceHelper.getStringId("mc_forum_search_keywords"));
		}
		
		searchEdit.setText(keyword);
		searchEdit.setTextColor(getResources().getColor(ResourceHelper.getColorId("mc_forum_edit_default_color")));
		// Moves the cursor to the end of the prefilled keyword, for example after the third
		// character of "abc".
		Editable content = searchEdit.getText();
		Selection.setSelection(content, content.length());
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(new SearchBackClickListener(this));
		keywordButton.setOnClickListener(new SearchKeywordClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchEdit.setOnClickListener(new SearchEditClickListener(this));

		searchEdit.setOnKeyListener(new SearchEditKeyListener(this));
	}

	@Override
	public void onRefresh() {
		new SearchRefreshTask(this, (byte) 0).execute(Integer.valueOf(pageSize));
	}

	public final void searchTopic() {
		String key = searchEdit.getText().toString();
		// Rejects an empty key and any key longer than 10 characters: "abcdefghij" passes and
		// "abcdefghijk" is refused. Whitespace is not trimmed, so a single space counts as a
		// keyword.
		if ("".equals(key)) {
			Toast.makeText(this, ResourceHelper.getStringId("mc_forum_no_keywords"),
					Toast.LENGTH_SHORT).show();
		} else if (key.length() > 10) {
			Toast.makeText(this, ResourceHelper.getStringId("mc_forum_keywords_length_warn"),
					Toast.LENGTH_SHORT).show();
		} else {
			// Even a valid key runs only when SearchLimitUtil allows another search; otherwise a
			// warning toast is shown and nothing is cleared.
			boolean bool = SearchLimitUtil.canSearch();
			if (bool) {
				// The list is replaced and the adapter is notified before refreshing, so old
				// results disappear; the keyword is stored before onRefresh, so it is in place
				// when the refresh starts.
				topicList = new ArrayList<Topic>();
				adapter.setTopicList(topicList);
				adapter.notifyDataSetInvalidated();
				adapter.notifyDataSetChanged();
				keyword = key;

				onRefresh();
			} else {
				Toast.makeText(this, ResourceHelper.getStringId("mc_forum_search_over_times"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadMore() {
		new SearchLoadMoreTask(this, (byte) 0).execute(Integer.valueOf(pageSize));
	}

	/**
	 * Keeps, in order, each topic of list that hasSameTopic does not match in shown; neither input
	 * list is changed.
	 */
	static List filterTopics(List list, List shown) {
		ArrayList filteredTopics = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			if (!hasSameTopic((Topic) list.get(i), shown))
				filteredTopics.add(list.get(i));
		}
		return filteredTopics;
	}

	/**
	 * Sets the activity's page counter back to 1 and returns that same value.
	 */
	static int resetPageNumber(SearchTopicListActivity activity) {
		activity.pageNumber = 1;
		return 1;
	}

	/**
	 * Sets the loaded flag and returns true, so a caller can set it and test it in one expression.
	 */
	static boolean markDataLoaded(SearchTopicListActivity activity) {
		activity.dataLoaded = true;
		return true;
	}
	
	/**
	 * Two topics match only when both picture paths are non-empty and equal, so a topic without a
	 * picture is never treated as a duplicate, and an empty shown list matches nothing.
	 */
	private static boolean hasSameTopic(Topic topic, List<Topic> shownTopics) {
		boolean found = false;
		int size = shownTopics.size();
		for (int i = 0; i < size; i++) {
			Topic tempTopic = shownTopics.get(i);
			if (!StringUtil.isEmpty(topic.getPicPath())
					&& !StringUtil.isEmpty(tempTopic.getPicPath())) {
				if (topic.getPicPath().equals(tempTopic.getPicPath())) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	@Override
	protected final List getDataList() {
		return getThumbnailUrlsInRange(0, topicList.size());
	}

	@Override
	protected final List getThumbnailUrlsInRange(int start, int end) {
		List<String> thumbnailUrls = new ArrayList<String>();
		for (int i = start; i < end; i++) {
			Topic topic = (Topic) topicList.get(i);
			if (!StringUtil.isEmpty(topic.getPicPath())) {
				// Base URL plus picture path, resized to 100x100.
				String thumbnailUrl = topic.getBaseUrl()
						+ topic.getPicPath();
				thumbnailUrls.add(ImageUrlUtil.getResizedUrl(thumbnailUrl, "100x100"));
			}
		}
		return thumbnailUrls;
	}

    @Override
	public void updateDataOnPostExecute(List dataList) {
        // Stamps every topic of the new page with the activity's own pageNumber field, not the
        // number passed to the background step.
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ((Topic) dataList.get(i)).setPage(pageNumber);
        }
    }

    @Override
    public void getDataDoInBackground(List dataList, int pageNumber){
    	// Ad data is requested only for a non-empty page whose first topic has no tag.
    	if(dataList != null && !dataList.isEmpty()) {
			Topic firstTopic = (Topic) dataList.get(0);
			if(StringUtil.isEmpty(firstTopic.getTag())) {
				// Page 1 asks for refresh positions and later pages ask for load-more positions,
				// both sized from pageSize and the number of topics received; the callback is
				// given this page number.
				MCAdExhibitionHelper.getAdData(this,
						pageNumber == 1 ? MCPositionUtil.createRefreshPosition(301,
								pageSize, dataList.size(), 3)
						: MCPositionUtil.createMorePosition(301,
								pageSize, dataList.size(), 3),
						adHelper, keyword, new SearchAdDataCallback(this, pageNumber), forumKey);
			}
		}
    }
}
