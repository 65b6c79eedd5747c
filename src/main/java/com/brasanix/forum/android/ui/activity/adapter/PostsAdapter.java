/*
 * Builds the rows of a topic page from PostItems. A type 1 item becomes the topic row and a type 0
 * item a reply row; each is inflated fresh on every bind and filled by bindTopic or bindReply.
 * Both kinds of row share fillContent, which lays out text and picture parts in order, and share
 * the listeners that open a user page or a report screen. The topic row also draws the poll from
 * its first content part and wires the favorite, repost and report buttons. Only position 0 shows
 * an ad box, for that item's page.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.model.ImageItem;
import com.brasanix.forum.android.model.PollModel;
import com.brasanix.forum.android.model.PostImage;
import com.brasanix.forum.android.model.PostInfo;
import com.brasanix.forum.android.model.PostItem;
import com.brasanix.forum.android.model.QuoteModel;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.ui.activity.ImageViewerFragmentActivity;
import com.brasanix.forum.android.ui.activity.ReportActivity;
import com.brasanix.forum.android.ui.activity.RepostTopicActivity;
import com.brasanix.forum.android.ui.activity.UserHomeActivity;
import com.brasanix.forum.android.ui.widget.MCPollResultView;
import com.brasanix.forum.android.util.AsyncImageLoader;
import com.brasanix.forum.android.util.FaceCache;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.forum.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情: 主题行(标题、作者、内容、投票, 收藏/转帖/举报)和回复行(头像、昵称、楼层、内容).
 * 点头像或昵称看用户, 点图片看大图, 点投票选项投票.
 */
public class PostsAdapter extends BaseAdapter {

	private Context context;
	private List posts;
	private long boardId;
	private String boardName;
	private LayoutInflater inflater;
	private MCAdHelper adHelper;
	private AsyncImageLoader imageLoader;
	private ResourceUtil resource;
	/**
	 * Ad data passed to AdBoxHelper when position 0 is bound; it is null until setAdMap is called.
	 */
	private Map adMap;

	public PostsAdapter(Context context, List posts, long boardId, String boardName,
			String baseUrl, String thumbnailImageUrl, Handler handler, LayoutInflater inflater,
			MCAdHelper adHelper, int postType, AsyncImageLoader imageLoader) {
		this.context = context;
		this.posts = posts;
		this.boardId = boardId;
		this.boardName = boardName;
		this.inflater = inflater;
		this.adHelper = adHelper;
		this.imageLoader = imageLoader;
		this.resource = ResourceUtil.getInstance(context);
	}

	public void setAdMap(Map adMap) {
		this.adMap = adMap;
	}

	/** The topic of the page shown, or null when page 1 is not loaded. */
	public Topic getTopic() {
		// Scans in order and returns the topic of the first type 1 item. An empty list, or one
		// holding only replies, gives null.
		for (int i = 0; i < posts.size(); i++) {
			if (((PostItem) posts.get(i)).getType() == 1) {
				return ((PostItem) posts.get(i)).getTopic();
			}
		}
		return null;
	}

	/** The content parts of the replies shown. */
	public List getContentList() {
		List parts = new ArrayList();
		// Gathers the parts of every reply, in list order, into a new list that holds the same
		// part objects. The topic's own parts are not included.
		for (int i = 0; i < posts.size(); i++) {
			PostItem item = (PostItem) posts.get(i);
			if (item.getType() == 0) {
				parts.addAll(item.getReply().getContentList());
			}
		}
		return parts;
	}

	public int getCount() {
		return posts.size();
	}

	public Object getItem(int position) {
		return posts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The two view types match the two values getItemViewType returns: 0 for replies and 1 for
		// the topic. The list view needs every type value to be below this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return ((PostItem) posts.get(position)).getType();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PostItem item = (PostItem) posts.get(position);
		View view;
		// A new view is inflated every time rather than reusing convertView, so no state from
		// another row carries over.
		if (item.getType() == 1) {
			view = inflater.inflate(resource.getLayoutId("mc_forum_posts_topic_item"), parent, false);
			bindTopic(view, item.getTopic());
		} else {
			view = inflater.inflate(resource.getLayoutId("mc_forum_posts_reply_item"), parent, false);
			bindReply(view, item.getReply());
		}
		RelativeLayout adBox = (RelativeLayout) view.findViewById(resource.getViewId("mc_ad_box"));
		if (position == 0) {
			AdBoxHelper.fillAdBox(context, adBox, adMap, item.getPage(), inflater, adHelper);
		} else {
			adBox.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Sets the text and returns the TextView so callers can chain a click listener onto it.
	 */
	private TextView text(View view, String id, String value) {
		TextView textView = (TextView) view.findViewById(resource.getViewId(id));
		textView.setText(value);
		return textView;
	}

	private void bindTopic(View view, final Topic topic) {
		text(view, "mc_forum_posts_title_text", topic.getTitle());
		text(view, "mc_forum_posts_name_text", topic.getNickname()).setOnClickListener(
				userClick(topic.getUserId()));
		text(view, "mc_forum_posts_time_text", TimeUtil.formatTime(topic.getCreateDate()));
		fillContent((LinearLayout) view.findViewById(resource.getViewId("mc_forum_posts_content_layout")),
				topic.getContentList());
		LinearLayout pollLayout = (LinearLayout) view.findViewById(resource
				.getViewId("mc_forum_posts_poll_layout"));
		pollLayout.removeAllViews();
		// Any poll is taken from the first content part; an empty content list means there is no
		// poll.
		PollModel poll = topic.getContentList().isEmpty() ? null : topic.getContentList().get(0).getPoll();
		if (poll != null) {
			for (int i = 0; i < poll.getPollItems().size(); i++) {
				QuoteModel option = poll.getPollItems().get(i);
				View optionView = new MCPollResultView(context, option).getView();
				// Once the user has voted, options are drawn as results only and take no clicks.
				// Before that, each option votes for its own id.
				if (!poll.isVoted()) {
					optionView.setOnClickListener(new PostsActionClickListener(context,
							PostsActionClickListener.VOTE, topic, option.getId()));
				}
				pollLayout.addView(optionView);
			}
		}
		// Favorite passes item id 0, which PostsActionClickListener does not read for the FAVORITE
		// action.
		view.findViewById(resource.getViewId("mc_forum_posts_favorite_btn")).setOnClickListener(
				new PostsActionClickListener(context, PostsActionClickListener.FAVORITE, topic, 0));
		view.findViewById(resource.getViewId("mc_forum_posts_repost_btn")).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// The repost screen gets the board name and id this adapter was built
						// with, plus the whole topic object.
						Intent intent = new Intent(context, RepostTopicActivity.class);
						intent.putExtra("boardName", boardName);
						intent.putExtra("repostBoardId", boardId);
						intent.putExtra("topicmodel", topic);
						context.startActivity(intent);
					}
				});
		view.findViewById(resource.getViewId("mc_forum_posts_report_btn")).setOnClickListener(
				reportClick(topic.getTopicId()));
	}

	private void bindReply(View view, PostInfo reply) {
		text(view, "mc_forum_posts_name_text", reply.getNickname()).setOnClickListener(
				userClick(reply.getUserId()));
		// The floor number shows with a leading hash; for example, floor 3 shows as #3.
		text(view, "mc_forum_posts_floor_text", "#" + reply.getFloor());
		text(view, "mc_forum_posts_time_text", TimeUtil.formatTime(reply.getCreateDate()));
		ImageView icon = (ImageView) view.findViewById(resource.getViewId("mc_forum_posts_icon_img"));
		// Only a non-empty icon path starts a load, from the reply's base URL joined with the
		// path. With no icon path, the freshly inflated image keeps its layout default.
		if (!StringUtil.isEmpty(reply.getIcon())) {
			String url = ImageUrlUtil.getResizedUrl(reply.getBaseUrl() + reply.getIcon(), "100x100");
			imageLoader.loadImage(url, new ImageViewLoadCallback(icon, url));
		}
		icon.setOnClickListener(userClick(reply.getUserId()));
		fillContent((LinearLayout) view.findViewById(resource.getViewId("mc_forum_posts_content_layout")),
				reply.getContentList());
		view.findViewById(resource.getViewId("mc_forum_posts_report_btn")).setOnClickListener(
				reportClick(reply.getReplyId()));
	}

	/** Text parts with their faces, picture parts that open the picture viewer. */
	private void fillContent(LinearLayout layout, List<PostImage> parts) {
		layout.removeAllViews();
		// The first pass collects every picture of this content, in order, so any tapped picture
		// opens the viewer with the whole set. The second pass builds the views.
		final ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		for (int i = 0; i < parts.size(); i++) {
			PostImage part = parts.get(i);
			if (part.getType() == 1) {
				images.add(new ImageItem(ImageUrlUtil.getResizedUrl(part.getBaseUrl() + part.getPath(),
						"320x480")));
			}
		}
		for (int i = 0; i < parts.size(); i++) {
			PostImage part = parts.get(i);
			// Parts whose type is neither 0 nor 1 are skipped and add no view.
			if (part.getType() == 0) {
				TextView textView = (TextView) inflater.inflate(resource.getLayoutId(
						"mc_forum_posts_text_part"), layout, false);
				FaceCache.showFaceText(textView, part.getContent(), context);
				layout.addView(textView);
			} else if (part.getType() == 1) {
				ImageView imageView = (ImageView) inflater.inflate(resource.getLayoutId(
						"mc_forum_posts_image_part"), layout, false);
				// Both passes build the same sized URL, so the imageUrl extra equals one entry of
				// richImageList. With the parts text, picture A and picture B, tapping B sends [A,
				// B] and B's URL.
				final String url = ImageUrlUtil.getResizedUrl(part.getBaseUrl() + part.getPath(),
						"320x480");
				imageLoader.loadImage(url, new ImageViewLoadCallback(imageView, url));
				imageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, ImageViewerFragmentActivity.class);
						intent.putExtra("richImageList", images);
						intent.putExtra("imageUrl", url);
						context.startActivity(intent);
					}
				});
				layout.addView(imageView);
			}
		}
	}

	/**
	 * Shared by the topic author's name, the reply name and the reply avatar; each listener
	 * captures its own user id.
	 */
	private View.OnClickListener userClick(final long userId) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, UserHomeActivity.class);
				intent.putExtra("userId", userId);
				context.startActivity(intent);
			}
		};
	}

	private View.OnClickListener reportClick(final long objectId) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, ReportActivity.class);
				// Report type 1 is sent for both topics and replies, with the topic id or reply id
				// as oid.
				intent.putExtra("reportType", 1);
				intent.putExtra("oid", objectId);
				context.startActivity(intent);
			}
		};
	}
}
