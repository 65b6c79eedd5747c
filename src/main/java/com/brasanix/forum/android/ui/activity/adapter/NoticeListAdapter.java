/*
 * Binds notices to rows showing the sender nickname, time, topic title, text content and avatar,
 * with an ad box on the first row of each page. The content column joins only the text parts of
 * the notice's content list. Tapping a row opens the topic through
 * TopicItemClickListener.openTopic with the notice's board and topic. The needRefresh flag is only
 * stored and returned here, for the owning screen to read and set.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.model.NoticeItem;
import com.brasanix.forum.android.model.PostImage;
import com.brasanix.forum.android.util.AsyncImageLoader;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.forum.android.util.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 * 提醒列表: 谁在哪个主题里写了什么; 点一行打开那个主题
 */
public class NoticeListAdapter extends BaseAdapter {

	private Context context;
	private List notices;
	private MCAdHelper adHelper;
	private LayoutInflater inflater;
	/**
	 * Rows per page. getView computes position % pageSize, so zero would throw
	 * ArithmeticException.
	 */
	private int pageSize;
	private ResourceUtil resource;
	private AsyncImageLoader imageLoader;
	private Map adMap;
	private boolean needRefresh = false;

	public NoticeListAdapter(Context context, List notices, Handler handler, MCAdHelper adHelper,
			LayoutInflater inflater, int pageSize) {
		this.context = context;
		this.notices = notices;
		this.adHelper = adHelper;
		this.inflater = inflater;
		this.pageSize = pageSize;
		this.resource = ResourceUtil.getInstance(context);
		this.imageLoader = new AsyncImageLoader(context);
	}

	public void setAdMap(Map adMap) {
		this.adMap = adMap;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public int getCount() {
		return notices.size();
	}

	public Object getItem(int position) {
		return notices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(
				resource.getLayoutId("mc_forum_notice_item"), parent, false);
		final NoticeItem notice = (NoticeItem) notices.get(position);
		((TextView) view.findViewById(resource.getViewId("mc_forum_notice_name_text")))
				.setText(notice.getNickname());
		((TextView) view.findViewById(resource.getViewId("mc_forum_notice_time_text")))
				.setText(TimeUtil.formatTime(notice.getCreateDate()));
		((TextView) view.findViewById(resource.getViewId("mc_forum_notice_title_text")))
				.setText(notice.getTopicTitle());
		StringBuilder text = new StringBuilder();
		// Parts of type 0 are appended with no separator. For the parts "Hi " (type 0), a part of
		// another type, and "there" (type 0), the row reads "Hi there".
		for (int i = 0; i < notice.getContentList().size(); i++) {
			PostImage part = (PostImage) notice.getContentList().get(i);
			if (part.getType() == 0) {
				text.append(part.getContent());
			}
		}
		((TextView) view.findViewById(resource.getViewId("mc_forum_notice_content_text")))
				.setText(text);
		ImageView icon = (ImageView) view.findViewById(resource.getViewId("mc_forum_notice_icon_img"));
		// With an icon, the URL is the notice's base URL followed by its icon path, given the size
		// token 100x100. Without one, the tag and picture are cleared, so a recycled row neither
		// shows the old avatar nor accepts a late load for it.
		if (!StringUtil.isEmpty(notice.getIcon())) {
			String url = ImageUrlUtil.getResizedUrl(notice.getBaseUrl() + notice.getIcon(), "100x100");
			imageLoader.loadImage(url, new ImageViewLoadCallback(icon, url));
		} else {
			icon.setTag(null);
			icon.setImageDrawable(null);
		}
		RelativeLayout adBox = (RelativeLayout) view.findViewById(resource.getViewId("mc_ad_box"));
		// With pageSize 10, positions 0, 10 and 20 fill the ad box for their notice's page. Other
		// rows hide it, because a recycled view may still show one.
		if (position % pageSize == 0) {
			AdBoxHelper.fillAdBox(context, adBox, adMap, notice.getPage(), inflater, adHelper);
		} else {
			adBox.setVisibility(View.GONE);
		}
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TopicItemClickListener.openTopic(context, notice.getBoardId(), notice.getBoardName(),
						notice.getTopicId(), 0, notice.getBaseUrl(), null);
			}
		});
		return view;
	}
}
