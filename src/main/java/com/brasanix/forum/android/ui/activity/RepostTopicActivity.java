/*
 * Turns the poll-topic publishing screen into a repost composer. initData reads the board name,
 * target board id and serialized topic from the intent. initViews shows the repost box, hides the
 * poll box and renders the topic's author, board name, time, title and content.
 * populateRepostLayout renders text items with face images and loads image items asynchronously at
 * 320x480. A poll on the first content item is flattened into a numbered text item appended to the
 * topic's own content list before rendering; getDataList later walks that same list to collect
 * image URLs.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.forum.android.model.PostImage;
import com.brasanix.forum.android.model.QuoteModel;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.util.FaceCache;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.forum.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RepostTopicActivity extends PublishPollTopicActivity {

	Topic topicModel;
	private LinearLayout repostBox;// 转帖布局
	private LayoutInflater inflater;
	private LinearLayout repostContentLayout;
	private TextView repostTimeText;
	private TextView repostBoardNameText;
	private TextView repostNameText;// 转帖的用户
	String boardName;// 版块名
	long repostBoardId;// 转帖的版块id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initData() {
		// The parent's data setup runs first; the repost extras are read afterwards.
		super.initData();

		Intent intent = getIntent();
		boardName = intent.getStringExtra("boardName");
		repostBoardId = Long.valueOf(intent.getLongExtra("repostBoardId", 0L));
		topicModel = (Topic) intent.getSerializableExtra("topicmodel");
	}

	@Override
	protected final void initViews() {
		super.initViews();

		inflater = getLayoutInflater();

		labelText.setText(ResourceHelper.getStringId("mc_forum_posts_repost"));

		repostBox = (LinearLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_posts_repost_box"));
		repostContentLayout = (LinearLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_posts_repost_content_layout"));

		repostBox.setVisibility(View.VISIBLE);
		pollBox.setVisibility(View.GONE);

		repostTimeText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_posts_repost_time"));
		repostBoardNameText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_posts_repost_board_name"));
		repostNameText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_posts_repost_name"));

		// Label text followed by "//", the original author's nickname and a colon.
		repostNameText
				.setText(getResources().getString(
						ResourceHelper.getStringId("mc_forum_posts_repost"))
						+ "//" + topicModel.getUserNickName() + ":");
		
		// Reads the first content item without a size check, so the topic must carry at least one
		// content item.
		if(((PostImage) topicModel.getContentList().get(0)).getPoll() != null){
			List<QuoteModel> quoteModels = ((PostImage) topicModel.getContentList().get(0)).getPoll().getPollItems();
			String quote = "";
			// Numbers poll items from 1, one per line: items A and B give "1.A\n2.B\n".
			for(int i = 0; i < quoteModels.size(); i++) {
				quote += (i + 1) + "." + quoteModels.get(i).getName() + "\n";
			}
			
			PostImage quoteImage = new PostImage();
			quoteImage.setType(0);
			quoteImage.setContent(quote);
			
			// Appended to the topic's own list, so the poll text is rendered last, and being type
			// 0 it is skipped by getDataList.
			topicModel.getContentList().add(quoteImage);
		}
		
		populateRepostLayout(topicModel.getContentList(), repostContentLayout);
		// 表示无版名
		if (StringUtil.isEmpty(boardName) || repostBoardId <= 0
				|| boardName.equals(getResources().getString(ResourceHelper.getStringId("mc_forum_posts_detail")))) {
			// The board name is hidden when it is empty, the target board id is not positive, or
			// it equals the post-detail label; the empty check comes first, so a name that fails
			// it never reaches equals.
			repostBoardNameText.setVisibility(View.GONE);
		} else {
			repostBoardNameText.setText(boardName);
		}
		repostTimeText.setText(TimeUtil.formatTime(topicModel.getCreateDate()));
		
		// 原话部分
		markText.setText(getResources().getString(ResourceHelper
				.getStringId("mc_forum_posts_repost_mark"))
				+ topicModel.getTitle());
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		
		// Enabled here whatever the parent's listener setup left, and the repost listener replaces
		// any click listener set on the button before.
		publishButton.setEnabled(true);
		publishButton.setOnClickListener(new RepostPublishClickListener(this));
	}

	/**
	 * 内容展示 包含普通文字、 表情、图片 其中 type = 0 为文字 type = 1 为图片
	 * 
	 * */
	private LinearLayout populateRepostLayout(List<PostImage> mcImages,
			LinearLayout showContentLayout) {
		// A null or empty list leaves the layout as it is; otherwise its old views are removed
		// first, so repeated calls do not stack items.
		if (mcImages != null && mcImages.size() > 0) {
			showContentLayout.setVisibility(View.VISIBLE);
			showContentLayout.removeAllViews();

			int size = mcImages.size();
			for (int i = 0; i < size; i++) {
				Object object = mcImages.get(i);
				View itemView = null;

				// Only types 0 and 1 produce a view; items of any other type are skipped.
				if (((PostImage) object).getType() == 0) {// 文字
					itemView = inflater.inflate(
							ResourceHelper.getLayoutId("mc_forum_reposts_topic_text_item"),
							null);
					TextView textView = (TextView) itemView
							.findViewById(ResourceHelper
									.getViewId("mc_forum_topic_info_text"));
					textView.setText(((PostImage) object).getContent());
					FaceCache.showFaceText(textView, ((PostImage) object).getContent(), this);
				} else if (((PostImage) object).getType() == 1) {// 图片
					itemView = inflater.inflate(ResourceHelper
							.getLayoutId("mc_forum_posts_topic_img_item"), null);

					final ImageView imageView = (ImageView) itemView
							.findViewById(ResourceHelper
									.getViewId("mc_forum_topic_info_img"));
					// The full image URL is the item's base URL followed by its content; an empty
					// content clears the image instead of loading one.
					String url = ((PostImage) object).getBaseUrl()
							+ ((PostImage) object).getContent();
					if (!StringUtil.isEmpty(((PostImage) object).getContent())) {
						// Loading is asynchronous: the callback is given the image view to fill
						// once the resized image arrives.
						imageLoader.loadImage(ImageUrlUtil.getResizedUrl(url, "320x480"), new RepostImageLoadCallback(this, imageView));
					} else {
						imageView.setImageDrawable(null);
					}
				}

				if (itemView != null) {
					showContentLayout.addView(itemView);
				}
			}
			showContentLayout.setVisibility(View.VISIBLE);
		}
		return showContentLayout;
	}

	@Override
	protected final List getDataList() {
		List<PostImage> postModels = topicModel.getContentList();
		List<String> webImageUrlList = new ArrayList<String>();
		if (postModels != null && !postModels.isEmpty()) {
			int size = postModels.size();
			for (int i = 0; i < size; i++) {
				PostImage postModel = postModels.get(i);
				// Only images whose base URL is non-null, not blank and not the literal text
				// "null" count; for example, base "pics/" with content "a.jpg" yields the 320x480
				// resize of "pics/a.jpg".
				if (postModel.getType() == 1) {
					if (postModel.getBaseUrl() != null
							&& !postModel.getBaseUrl().trim().equals("")
							&& !postModel.getBaseUrl().trim().equals("null")) {
						String webImageUrl = postModel.getBaseUrl()
								+ postModel.getContent();
						webImageUrlList.add(ImageUrlUtil.getResizedUrl(webImageUrl,
								"320x480"));
					}
				} 
			}
		}
		return webImageUrlList;
	}
}
