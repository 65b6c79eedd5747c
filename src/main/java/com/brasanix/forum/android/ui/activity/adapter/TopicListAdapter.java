/*
 * Binds Topic objects to list rows. getView reuses or inflates a row found by layout name through
 * ResourceUtil. It fills title, author, reply count, time and at most one marker, loads a
 * thumbnail asynchronously, shows an ad box on rows that begin a page, and attaches a
 * TopicItemClickListener. Topics and ads are held by reference, so new data shows only after
 * notifyDataSetChanged.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.util.AsyncImageLoader;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.forum.android.util.TimeUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 主题列表: 标题、作者、回复数、时间、缩略图和精华/热门/置顶标记; 点一行打开帖子
 */
public class TopicListAdapter extends BaseAdapter {

	private Context context;
	private List topics;
	private String boardName;
	private AsyncImageLoader imageLoader;
	private LayoutInflater inflater;
	private MCAdHelper adHelper;
	private int pageSize;
	/**
	 * Null until a setter is called; passed to AdBoxHelper unchanged.
	 */
	private HashMap adMap;
	private ResourceUtil resource;

	public TopicListAdapter(Context context, List topics, String boardName, ListView listView,
			LayoutInflater inflater, MCAdHelper adHelper, int pageSize,
			AsyncImageLoader imageLoader) {
		this(context, topics, boardName, imageLoader, inflater, adHelper, pageSize, imageLoader);
	}

	public TopicListAdapter(Context context, List topics, String boardName,
			AsyncImageLoader imageLoader, LayoutInflater inflater, MCAdHelper adHelper,
			int pageSize, AsyncImageLoader imageRecycler) {
		this.context = context;
		this.topics = topics;
		this.boardName = boardName;
		this.imageLoader = imageLoader;
		this.inflater = inflater;
		this.adHelper = adHelper;
		this.pageSize = pageSize;
		this.resource = ResourceUtil.getInstance(context);
	}

	public void setTopics(List topics) {
		this.topics = topics;
	}

	public void setTopicList(List topics) {
		setTopics(topics);
	}

	/** Ads by page number (Integer). */
	public void setAdInfoMap(HashMap adMap) {
		this.adMap = adMap;
	}

	public void setAdDataMap(HashMap adMap) {
		setAdInfoMap(adMap);
	}

	public int getCount() {
		return topics.size();
	}

	public Object getItem(int position) {
		return topics.get(position);
	}

	/**
	 * The id is the row position, so ids do not stay with a topic when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still carries the last topic's texts and visibilities, which is why each
		// branch below sets visibility explicitly.
		View view = convertView != null ? convertView : inflater.inflate(
				resource.getLayoutId("mc_forum_topic_item"), parent, false);
		Topic topic = (Topic) topics.get(position);
		((TextView) view.findViewById(resource.getViewId("mc_forum_topic_title_text")))
				.setText(topic.getTitle());
		((TextView) view.findViewById(resource.getViewId("mc_forum_topic_author_text")))
				.setText(topic.getNickname());
		((TextView) view.findViewById(resource.getViewId("mc_forum_topic_reply_num_text")))
				.setText("" + topic.getReplyNum());
		((TextView) view.findViewById(resource.getViewId("mc_forum_topic_time_text")))
				.setText(TimeUtil.formatTime(topic.getLastReplyDate() > 0 ? topic
						.getLastReplyDate() : topic.getCreateDate()));
		// One marker at most, by priority top, then essence, then hot; e.g. a topic flagged both
		// essence and hot shows the essence label. Null hides the label.
		String mark = topic.getTop() != 0 ? "mc_forum_topic_top" : topic.getEssence() != 0
				? "mc_forum_topic_essence" : topic.getHot() != 0 ? "mc_forum_topic_hot" : null;
		TextView markText = (TextView) view.findViewById(resource.getViewId("mc_forum_topic_mark_text"));
		markText.setVisibility(mark == null ? View.GONE : View.VISIBLE);
		markText.setText(mark == null ? "" : resource.getString(mark));
		ImageView image = (ImageView) view.findViewById(resource.getViewId("mc_forum_topic_img"));
		if (StringUtil.isEmpty(topic.getPicPath())) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			// The full URL is base URL plus picture path; the loaded image goes to a callback
			// holding this view and URL.
			String url = ImageUrlUtil.formatUrl(topic.getBaseUrl() + topic.getPicPath(), "100x100");
			imageLoader.loadImage(url, new ImageViewLoadCallback(image, url));
		}
		RelativeLayout adBox = (RelativeLayout) view.findViewById(resource.getViewId("mc_ad_box"));
		// Rows whose position is a multiple of pageSize get their page's ad box; with pageSize 20,
		// rows 0, 20 and 40 show it and the others hide it.
		if (position % pageSize == 0) {
			AdBoxHelper.fillAdBox(context, adBox, adMap, topic.getPage(), inflater, adHelper);
		} else {
			adBox.setVisibility(View.GONE);
		}
		// A new listener on each bind, so a recycled row opens the topic it shows now.
		view.setOnClickListener(new TopicItemClickListener(context, topic, boardName));
		return view;
	}
}
