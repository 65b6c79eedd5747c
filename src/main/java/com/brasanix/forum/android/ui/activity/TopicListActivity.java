/*
 * Shows one board's topics a page at a time, with a drop-down filter that switches between sort
 * types. initData reads the board id and name from the launching intent and builds the arrow
 * rotations. initViews wires the layout, a hidden search header, a pager footer and the adapter.
 * onCreate then asks the pager bar for page 1, and every page load runs through goToPage, which
 * starts the loading task matching sortType with the board id and page number. The listener, task
 * and callback classes receive this activity and use its package-private fields and static helpers
 * to toggle the filter, clear the list and collect image URLs.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.util.MCPositionUtil;
import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.TopicListAdapter;
import com.brasanix.forum.android.ui.delegate.GoToPageDelegate;
import com.brasanix.forum.android.ui.delegate.RefreshContentDelegate;
import com.brasanix.forum.android.ui.widget.MCFooterPagerBar;
import com.brasanix.forum.android.ui.widget.MCHeaderSearchView;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.LogUtils;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicListActivity extends BasePullDownListActivity implements
        MCAdInitDataDelegate, ActivityCallback, GoToPageDelegate {

    private Button backButton;
    private RelativeLayout boardNameLayout;
    TextView boardNameText;
    private ImageView selectArrow;
    RelativeLayout transparentBox;
    LinearLayout topicTypeBox;
    private TextView allPostsText;
    TextView essencePostsText;
    TextView hotPostsText;
    TextView postsTimeText;
    TextView votePostsText;
    Button publishButton;
    LayoutInflater layoutInflater;
    private Animation expandAnimation;
    private Animation collapseAnimation;
    MCAdHelper adHelper;

    /**
     * Topics currently shown. clearTopics replaces this reference with a new list, so the adapter
     * must be handed the new list each time.
     */
    List topics;
    /**
     * Board id from the intent. It is 0 when the extra is absent, and it is passed to every
     * loading task.
     */
    long boardId = 0;
    String boardName = "";
    /**
     * Chooses the loader in goToPage. 1, 2, 3 and 5 start the all, essence, hot and post-time
     * tasks, 4 loads nothing, and any other value falls back to all topics.
     */
    int sortType = 1;
    ForumDataService topicService;
    TopicListAdapter topicAdapter;

    View headerSearchView;

    /**
     * Mirrors whether the type box is shown, so setFilterVisible can ignore calls that would not
     * change it.
     */
    boolean filterOpen = false;
    /**
     * Page size given to the adapter and to the ad position built for each loaded batch.
     */
    int pageSize = 20;
    MCFooterPagerBar footerPagerBar;

    private RefreshContentDelegate refreshDelegate = new TopicListRefreshDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topicService = new ForumDataServiceImpl(this);
        // Relies on initViews having already assigned headerSearchView and footerPagerBar. It
        // hides the search header again and asks the pager bar for page 1.
        headerSearchView.setVisibility(View.GONE);
        footerPagerBar.goToPage(1);

    }

    // Helpers used by the listener, task and callback classes of this screen.
    static List collectImageUrls(List topics) {
        return extractImageUrls(topics);
    }

    static void showFilter(TopicListActivity activity, boolean visible) {
        activity.setFilterVisible(visible);
    }

    /**
     * Only clears the flag and leaves the views as they are. The fixed false return lets a caller
     * use the call as its own result.
     */
    static boolean resetFilterOpen(TopicListActivity activity) {
        activity.filterOpen = false;
        return false;
    }

    /**
     * Recycles the image URLs of the old topics first, while they are still reachable. It then
     * gives the adapter a fresh empty list and notifies it, so the list view drops the old rows.
     */
    static void clearTopics(TopicListActivity activity) {
        activity.imageRecycler.recycle(extractImageUrls(activity.topics));
        activity.topics = new ArrayList();
        activity.topicAdapter.setTopics(activity.topics);
        activity.topicAdapter.notifyDataSetInvalidated();
        activity.topicAdapter.notifyDataSetChanged();
    }
    
    private void setFilterVisible(boolean visible) {
        // The guard stops a repeated call from replaying the arrow animation. Opening shows the
        // type box and the transparent overlay, swaps the title background and rotates the arrow;
        // closing undoes each step.
        if (filterOpen != visible) {
            filterOpen = visible;
            if (filterOpen) {
                topicTypeBox.setVisibility(View.VISIBLE);
                transparentBox.setVisibility(View.VISIBLE);
                boardNameLayout.setBackgroundResource(ResourceHelper.getDrawableId("mc_forum_top_title_bg"));
                selectArrow.startAnimation(expandAnimation);
            } else {
                topicTypeBox.setVisibility(View.GONE);
                transparentBox.setVisibility(View.GONE);
                boardNameLayout.setBackgroundResource(ResourceHelper.getDrawableId("mc_forum_top_title_bg_n"));
                selectArrow.startAnimation(collapseAnimation);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open filter instead of reaching the superclass, so the first press
            // only hides the type box.
            if (topicTypeBox.getVisibility() == View.VISIBLE) {
                setFilterVisible(false);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected final void initData() {
        layoutInflater = LayoutInflater.from(this);
        adHelper = new MCAdHelper(this);

        Intent intent = getIntent(); 
        // A missing boardId extra leaves 0. boardName is kept as given and shown in the title by
        // initViews.
        boardId = intent.getLongExtra("boardId", 0);
        boardName = intent.getStringExtra("boardName");

        topics = new ArrayList();

        // Rotates the arrow from 0 to -180 degrees about its own centre in 250 ms. Fill-after
        // keeps it turned once the animation ends, and collapseAnimation turns it back from -180
        // to 0.
        expandAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setInterpolator(new LinearInterpolator());
        expandAnimation.setDuration(250);
        expandAnimation.setFillAfter(true);

        collapseAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setInterpolator(new LinearInterpolator());
        collapseAnimation.setDuration(250);
        collapseAnimation.setFillAfter(true);
    }

    @Override
    protected final void initViews() {
        setContentView(ResourceHelper.getLayoutId("mc_forum_topic_list_activity"));

        super.initListView();

        footerPagerBar = new MCFooterPagerBar(this, this);
        backButton = (Button) findViewById(ResourceHelper
                .getViewId("mc_forum_back_btn"));
        publishButton = (Button) findViewById(ResourceHelper
                .getViewId("mc_forum_publish_btn"));
        boardNameLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_forum_board_name_layout"));
        boardNameText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_board_name_text"));
        selectArrow = (ImageView) findViewById(ResourceHelper.getViewId("mc_forum_select_arrow_img"));
        transparentBox = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_forum_transparent_box"));
        topicTypeBox = (LinearLayout) findViewById(ResourceHelper.getViewId("mc_forum_topic_type_box"));
        allPostsText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_all_posts_text"));
        essencePostsText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_essence_posts_text"));
        hotPostsText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_hot_posts_text"));
        votePostsText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_vote_posts_text"));
        postsTimeText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_posts_time_text"));

        headerSearchView = new MCHeaderSearchView(this).getHeaderSearchView();
        // Header and footer are added before setAdapter and both start hidden. onCreate hides the
        // header once more.
        listView.addHeaderView(headerSearchView);

        listView.addFooterView(footerPagerBar.getView());
        headerSearchView.setVisibility(View.GONE);
        footerPagerBar.getView().setVisibility(View.GONE);
        

        boardNameText.setText(boardName);
        
        topicAdapter = new TopicListAdapter(TopicListActivity.this,
                topics, boardName, imageLoader, layoutInflater, adHelper, pageSize, imageRecycler);
        listView.setAdapter(topicAdapter);
    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(new TopicListBackClickListener(this));
        publishButton.setOnClickListener(new TopicListPublishClickListener(this));
        boardNameLayout.setOnClickListener(new TopicListBoardNameClickListener(this));
        allPostsText.setOnClickListener(new TopicListAllPostsClickListener(this));
        essencePostsText.setOnClickListener(new TopicListEssencePostsClickListener(this));
        hotPostsText.setOnClickListener(new TopicListHotPostsClickListener(this));
        transparentBox.setOnTouchListener(new TopicListTransparentBoxTouchListener(this));
        postsTimeText.setOnClickListener(new TopicListPostsTimeClickListener(this));
        votePostsText.setOnClickListener(new TopicListVotePostsClickListener(this));
    }

    @Override
    public void getDataDoInBackground(List data, int type) {
        // Ads are fetched only for a non-empty batch whose first topic has an empty ad tag. The
        // position is built from the fixed value 201, pageSize, the batch size and 3, and
        // TopicListAdCallback receives the result.
        if (data != null && !data.isEmpty()
                && StringUtil.isEmpty(((Topic) data.get(0)).getAdTag()))
            MCAdExhibitionHelper.getAdData(this, MCPositionUtil
                    .createRefreshPosition(201, pageSize, data.size(), 3), adHelper, null,
                    new TopicListAdCallback(this), forumKey);
    }

    @Override
    protected final List getData() {
        // Image URLs of the topics in memory, built by the same helper clearTopics uses before it
        // recycles them.
        return extractImageUrls(topics);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the publish button is enabled again whatever
        // state it was left in.
        publishButton.setEnabled(true);
    }

    @Override
    public void initDataOnPreExecute() {
        // A new empty map drops the ad entries of the previous load before the next one starts.
        topicAdapter.setAdInfoMap(new HashMap());
    }

    private static List extractImageUrls(List topics) {
        // Returns an empty list for null or empty input. Topics without a picture path add
        // nothing, so the result can be shorter than the input. Each URL is the base URL joined
        // with the picture path and passed to formatUrl with the size 100x100.
        List imgUrl = new ArrayList();
        if (topics != null && !topics.isEmpty()) {
            int size = topics.size();
            for (int i = 0; i < size; i++) {
                Topic topic = (Topic) topics.get(i);
                if (!StringUtil.isEmpty(topic.getPicPath()))
                    imgUrl.add(ImageUrlUtil.formatUrl(topic.getBaseUrl()
                            + topic.getPicPath(), "100x100"));
            }
        }
        LogUtils.debug("TopicListActivity", "imgUrl.size() = " + imgUrl.size());
        return imgUrl;
    }

    @Override
    public void updateDataOnPostExecute(List data) {
        // Tags every topic of the batch with page 1, whatever page was requested.
        for (int i = 0, size = data.size(); i < size; i++)
            ((Topic) data.get(i))
                    .setPage((new Integer(1)).intValue());

    }

    @Override
    public void goToPage(int page) {
        // For example, with sortType 2, a request for page 3 runs the essence task with boardId
        // and 3.
        switch (sortType) {
        case 1:
            new TopicListAllTopicsTask(this, (byte) 0).execute(boardId, page);
            break;
        case 2:
            new TopicListEssenceTopicsTask(this, (byte) 0).execute(boardId, page);
            break;
        case 3:
            new TopicListHotTopicsTask(this, (byte) 0).execute(boardId, page);
            break;
        case 4:
            // no list is loaded for this sort type
            break;
        case 5:
            new TopicListPostTimeTopicsTask(this, (byte) 0).execute(boardId, page);
            break;
        default:
            new TopicListAllTopicsTask(this, (byte) 0).execute(boardId, page);
            break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the page the pager bar currently shows rather than going back to page 1.
        footerPagerBar.goToPage(footerPagerBar.getCurrentPage());
    }
}
