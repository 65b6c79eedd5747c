/*
 * Shows a topic's posts in a pull-down list with a footer pager, a sort dropdown, a reply button
 * and ad slots. onCreate asks the footer pager for page 1, and goToPage starts a load task picked
 * by sortType for boardId, topicId and that page. Around each load, initDataOnPreExecute gives the
 * adapter an empty ad map and getDataDoInBackground requests ads for positions worked out from the
 * loaded items. The posts list is shared with the adapter, and imageUrls is filled by
 * collectIconUrls and read back by collectAllImageUrls. When a reply returns, needReload is set so
 * that onResume reloads the last page.
 */
package com.brasanix.forum.android.ui.activity;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.util.MCPositionUtil;
import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.model.PostImage;
import com.brasanix.forum.android.model.PostInfo;
import com.brasanix.forum.android.model.PostItem;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.PostsAdapter;
import com.brasanix.forum.android.ui.delegate.GoToPageDelegate;
import com.brasanix.forum.android.ui.delegate.RefreshContentDelegate;
import com.brasanix.forum.android.ui.delegate.ReplyRetrunDelegate;
import com.brasanix.forum.android.ui.widget.MCFooterPagerBar;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 贴子列表
 */
public class PostsActivity extends BasePullDownListActivity implements MCAdInitDataDelegate, ActivityCallback, GoToPageDelegate, ReplyRetrunDelegate {

	TextView boardNameText; 
	private RelativeLayout boardNameLayout;
	LinearLayout dropdownSelectBox;
	RelativeLayout transparentBox;
	TextView postsByUserText;
	TextView postsByDescText;
	TextView postsByAscText;
	private Button backButton;
	Button replyButton;
	private ImageView arrowImage;
	private Animation arrowOpenAnimation;
	private Animation arrowCloseAnimation;
    private LayoutInflater layoutInflater;
	private MCAdHelper adHelper;
    
	/**
	 * Selects the loader in goToPage: 2 and 3 pick the desc and asc tasks, and 1 or any other
	 * value picks the default page task.
	 */
	int sortType = 1;

	/**
	 * Tracks what the dropdown currently shows, so setDropdownVisible can skip repeat calls.
	 */
	private boolean dropdownExpanded = false;
	/**
	 * Set by replyReturn and cleared in onResume once the reload has been started.
	 */
	private boolean needReload = false;
    
	String boardName = "";

    /**
     * Items per page. It is used both for ad positions and for deciding in onResume whether a
     * reply has spilled onto a new page.
     */
    private final int pageSize = 20;
    
	ListView listView;
	MCFooterPagerBar footerPagerBar;
	PostsAdapter postsAdapter;
	
	/**
	 * The same list object is handed to postsAdapter, so changes to it show up in the adapter's
	 * data.
	 */
	List posts;
	List pendingItems;
    /**
     * Icon URLs added by collectIconUrls, kept without duplicates and merged into
     * collectAllImageUrls.
     */
    List imageUrls;
    List extraItems;
	
	// 服务类
	ForumDataService dataService;
	
	// 贴子list参数 
	long boardId;
	long topicId;
	/**
	 * Read from the "topicUserId" extra and 0 when absent.
	 */
	long userId;
	// baseUrl
	private String baseUrl;
	private String thumbnailImageUrl;
	// 主贴
	Topic topic;
	
	/**
	 * Read from the "type" extra and passed to the adapter unchanged.
	 */
	private int postType = 0;

	private RefreshContentDelegate refreshDelegate = new PostsRefreshCallback(this); 


	/**
	 * Gathers attachment URLs only from items whose type is 0. Each such item's reply content list
	 * goes through collectAttachmentUrls, so a null or empty content list adds nothing.
	 */
	protected static List collectImageUrls(List posts) {
        List ret = new ArrayList();

        for (int i = 0, n = posts.size(); i < n; i++) {
            PostItem item = (PostItem) posts.get(i);
            boolean isPost = item.getType() == 0;

            if ( isPost ) {
                List images = item.getReply().getContentList();
                ret.addAll( collectAttachmentUrls(images) );
            }
        }
        
        return ret;
	}

	/**
	 * Matches on userId alone, so two entries with the same id but different nicknames count as
	 * the same user.
	 */
	private static boolean containsItem(List list, AccountInfo item) {
	    boolean ret = false;
	    
	    for (Iterator iter = list.iterator(); iter.hasNext();) {
            AccountInfo accountInfo = (AccountInfo) iter.next();
            if ( accountInfo.getUserId() == item.getUserId() ) {
                ret = true;
                break;
            }
        }

	    return ret;
	}

	// 每个用户只收录一次
	static List collectUsers(List items) {
	    List ret = new ArrayList();

	    for (Iterator iter = items.iterator(); iter.hasNext();) {
	        PostItem item = (PostItem) iter.next();
	        AccountInfo accountInfo = new AccountInfo();
	        Topic itemTopic = item.getTopic();
	        if ( itemTopic != null ) {
	            accountInfo.setUserId(itemTopic.getUserId());
	            accountInfo.setNickname(itemTopic.getNickname());
	            accountInfo.setStatus(0L);
	        } else {
	            PostInfo reply = item.getReply();
	            accountInfo.setUserId(reply.getUserId());
	            accountInfo.setNickname(reply.getNickname());
	            accountInfo.setStatus(0L);
	        }
	        if ( !containsItem(ret, accountInfo) ) {
	            ret.add(accountInfo);
	        }
	    }

	    return ret;
	}

	/**
	 * Adds each item's icon as a 100x100 resized URL to the activity's imageUrls. Type 1 items
	 * read the icon from their topic and all others from their reply, and items with an empty icon
	 * are skipped. The contains check keeps imageUrls free of duplicates across repeated calls.
	 */
	static void collectIconUrls(PostsActivity activity, List items) {
	    for (int i = 0, n = items.size(); i < n; i++) {
	        PostItem item = (PostItem) items.get(i);
	        if ( item.getType() == 1 ) {
	            Topic itemTopic = item.getTopic();
	            if ( !StringUtil.isEmpty(itemTopic.getIcon()) ) {
	                String url = ImageUrlUtil.getResizedUrl(itemTopic.getBaseUrl() + itemTopic.getIcon(), "100x100");
	                if ( !activity.imageUrls.contains(url) ) {
	                    activity.imageUrls.add(url);
	                }
	            }
	        } else {
	            PostInfo reply = item.getReply();
	            if ( !StringUtil.isEmpty(reply.getIcon()) ) {
	                String url = ImageUrlUtil.getResizedUrl(reply.getBaseUrl() + reply.getIcon(), "100x100");
	                if ( !activity.imageUrls.contains(url) ) {
	                    activity.imageUrls.add(url);
	                }
	            }
	        }
	    }
	}
	
    /**
     * Returns a new list and never null. An image is kept only when its type is 1 and its baseUrl
     * is non-null, not blank and not the literal text "null". Each kept image becomes baseUrl plus
     * path, resized to 320x480.
     */
    private static List collectAttachmentUrls(List images) {
        List ret = new ArrayList();
        
        if ( images == null || images.isEmpty() ) {
            return ret;
        }
        
        for (int i = 0, n = images.size(); i < n; i++) {
            PostImage image = (PostImage) images.get(i);
            if ( image.getType() != 1  ||
                    image.getBaseUrl() == null || 
                    image.getBaseUrl().trim().equals("") ||
                    image.getBaseUrl().trim().equals("null")) {
                continue;
            }
            
            String url = ImageUrlUtil.getResizedUrl(image.getBaseUrl() + image.getPath(), "320x480");
            ret.add(url);
        }
        
        return ret;
    }

	@Override
	protected final void initFields() {
	    // initViews hands this inflater and the ad helper to the adapter, so they are created here
	    // first.
	    layoutInflater = LayoutInflater.from(this);
	    adHelper = new MCAdHelper(this);
		
		boardId = getIntent().getLongExtra("boardId", 0);
		boardName = getIntent().getStringExtra("boardName");
		
		// Falls back to the localized detail title when the intent carries no board name or an
		// empty one.
		if (StringUtil.isEmpty(boardName)) {
		    boardName = getString(ResourceHelper.getStringId("mc_forum_posts_detail"));
		}
		
		topicId = getIntent().getLongExtra("topicId", 0);
		userId = getIntent().getLongExtra("topicUserId", 0);
		baseUrl = getIntent().getStringExtra("baseUrl");
		thumbnailImageUrl = getIntent().getStringExtra("thumbnailImageUrl");
		postType = getIntent().getIntExtra("type", 0);
		// Registers this activity so that replyReturn is called after a reply, which arms the
		// reload in onResume.
		ReplyTopicActivity.setReplyReturnDelegate(this);
		
		pendingItems = new ArrayList();

		imageUrls = new ArrayList();
		extraItems = new ArrayList();
	}

    public final void setDropdownVisible(boolean visible) {
        // Returns early when the state is unchanged, so the arrow animation is not restarted and
        // stays in place.
        if (dropdownExpanded == visible) return;
        
        dropdownExpanded = visible;
        
        if (dropdownExpanded) {
            dropdownSelectBox.setVisibility(View.VISIBLE);
            transparentBox.setVisibility(View.VISIBLE);
            boardNameLayout.setBackgroundResource(ResourceHelper
                    .getDrawableId("mc_forum_top_title_bg"));
            // Both animations use fillAfter, so the arrow stays at -180 degrees while the dropdown
            // is open and goes back to 0 when it closes.
            arrowImage.startAnimation(arrowOpenAnimation);
        } else {
            dropdownSelectBox.setVisibility(View.GONE);
            transparentBox.setVisibility(View.GONE);
            boardNameLayout.setBackgroundResource(ResourceHelper
                    .getDrawableId("mc_forum_top_title_bg_n"));
            arrowImage.startAnimation(arrowCloseAnimation);
        }
    }
	
	@Override
    protected final void initViews() {
		setContentView(ResourceHelper.getLayoutId("mc_forum_posts_list_activity"));
		
		initListView();
		footerPagerBar = new MCFooterPagerBar(this, this);
		
		backButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_back_btn"));
		replyButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_reply_btn"));
		boardNameLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_forum_board_name_layout"));
		boardNameText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_board_name_text"));
		boardNameText.setText(boardName);
		arrowImage = (ImageView) findViewById(ResourceHelper.getViewId("mc_forum_select_arrow_img"));
        
		dropdownSelectBox = (LinearLayout) findViewById(ResourceHelper.getViewId("mc_forum_dropdown_select_box"));
		postsByUserText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_posts_by_user_text"));
		postsByDescText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_posts_by_desc_text"));
		postsByAscText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_posts_by_asc_text"));
		transparentBox = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_forum_transparent_box"));
		
		// Takes the list that initListView set up in the base class, so this line has to come
		// after initListView.
		listView = super.listView;
		// The footer is added before setAdapter, because older ListView versions reject footers
		// added after an adapter is set. It stays hidden until paging is shown.
		listView.addFooterView(footerPagerBar.getView());
		footerPagerBar.getView().setVisibility(View.GONE);
		
		posts = new ArrayList();
		
		postsAdapter = new PostsAdapter(this,
				posts,
				boardId,
				boardName,
				baseUrl,
				thumbnailImageUrl,
				handler,
				layoutInflater,
				adHelper,
				postType,
				imageLoader);
		
        listView.setAdapter(postsAdapter);
		
		arrowOpenAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowOpenAnimation.setInterpolator(new LinearInterpolator());
		arrowOpenAnimation.setDuration(250);
		arrowOpenAnimation.setFillAfter(true);
		
		arrowCloseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowCloseAnimation.setInterpolator(new LinearInterpolator());
		arrowCloseAnimation.setDuration(250);
		arrowCloseAnimation.setFillAfter(true);
    }

	@Override
    protected final void bindListeners() {
		boardNameLayout.setOnClickListener(new BoardNameClickListener(this));
		
		backButton.setOnClickListener(new PostsBackClickListener(this));
		
        replyButton.setOnClickListener(new ReplyClickListener(this));
        
		postsByUserText.setOnClickListener(new SortByUserListener(this));
		postsByDescText.setOnClickListener(new SortByDescListener(this));
		postsByAscText.setOnClickListener(new SortByAscListener(this));
        
		transparentBox.setOnTouchListener(new TransparentTouchListener(this));
    }

	/**
	 * Merges URLs in this order: the board thumbnail at 100x100, post attachments, the icons in
	 * imageUrls, the adapter's content list and the adapter topic's content list. Duplicates
	 * across these sources are not removed.
	 */
	@Override
    protected final List collectAllImageUrls() {
        List ret = new ArrayList();
        
        if ( !StringUtil.isEmpty(thumbnailImageUrl) ) {
            String url = ImageUrlUtil.getResizedUrl(baseUrl + thumbnailImageUrl, "100x100");
            ret.add(url);
        }

        ret.addAll( collectImageUrls(posts) );
        ret.addAll( imageUrls );
        ret.addAll( collectAttachmentUrls(postsAdapter.getContentList()) );
        if ( postsAdapter.getTopic() != null ) {
            ret.addAll( collectAttachmentUrls(postsAdapter.getTopic().getContentList()) );
        }
        
        return ret;
    }

	@Override
	public void getDataDoInBackground(List currentData, int page) {
        // Null, empty or error results make no ad request. An error is recognized by a non-empty
        // error code on the first item.
        if(null != currentData && !currentData.isEmpty()){
            boolean hasValidData = StringUtil.isEmpty(((PostItem)currentData.get(0)).getErrorCode());
            
            if(hasValidData){
                List positions = new ArrayList();
                // A first item of type 1 takes position 311, and the rest get refresh positions
                // from base 211. With 21 items (one topic and 20 replies), positions are 311 plus
                // createRefreshPosition(211, 20, 20, 3). With 20 plain items, they are
                // createRefreshPosition(211, 20, 20, 3) alone.
                boolean hasTopic = ((PostItem) currentData.get(0)).getType() == 1;
                int listCount = currentData.size();
                if(hasTopic && listCount == 1){
                    positions.add(new Integer(311));
                }else if(hasTopic && listCount > 1){
                    positions.add(new Integer(311));
                    positions.addAll(MCPositionUtil.createRefreshPosition(211, pageSize, currentData.size() - 1, 3));
                }else if(!hasTopic){
                    positions.addAll(MCPositionUtil.createRefreshPosition(211, pageSize, currentData.size(), 3));
                }
                MCAdExhibitionHelper.getAdData(this, positions, adHelper, null, new PostsAdCallback(this), forumKey);
            }
        }
    }
	
	@Override
	public void goToPage(int page) {
	    switch (sortType) {
            case 1:
                // Each task gets boardId, topicId and the page widened to long.
                new LoadPostsPageTask(this).execute(boardId, topicId, (long) page);
                break;
            
            case 2:
                new LoadDescPostsTask(this).execute(boardId, topicId, (long) page);
                break;
                
            case 3:
                new LoadAscPostsTask(this).execute(boardId, topicId, (long) page);
                break;     
                
            default:
                new LoadPostsPageTask(this).execute(boardId, topicId, (long) page);
	    }
    }

    public final MCFooterPagerBar getFooterPagerBar() {
        return footerPagerBar;
    }

    public final RefreshContentDelegate getRefreshDelegate() {
        return refreshDelegate;
    }

    @Override
    public void initDataOnPreExecute() {
        // A fresh, empty ad map for each load, so ads from an earlier page are not reused.
        Map adMap = new HashMap();
        postsAdapter.setAdMap(adMap);
    }

    @Override
	public void updateDataOnPostExecute(List currentData) {
		
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		dataService = new ForumDataServiceImpl(this);
        // Depends on footerPagerBar having already been built in initViews.
        footerPagerBar.goToPage(1);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open dropdown and does not go on to the default back handling.
            if (dropdownSelectBox.getVisibility() == View.VISIBLE) {
                setDropdownVisible(false);
            } else {
            	result = super.onKeyDown(keyCode, event);
            }
		} else {
		    result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
    @Override
    public void onRefresh() {
        // Pull-down refresh reloads the page the pager is on now, with the current sort.
        footerPagerBar.goToPage(footerPagerBar.getCurrentPage());
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		replyButton.setEnabled(true);
		
		int currentPage = footerPagerBar.getCurrentPage();
		int totalPage = footerPagerBar.getTotalPage();
		
    	// Runs only after a reply, and only when the user is on the last page. A full last page
    	// means the new reply went to a new page. For example, with currentPage 3, totalPage 3 and
    	// 20 posts, the pager is set to 80 items and page 4 is loaded. Page 1 needs one extra item
    	// (21, not 20), which matches the leading topic item counted in getDataDoInBackground.
    	if ( currentPage >= totalPage && needReload ) {
    	    if ( currentPage > 1 && posts.size() >= pageSize ) {
    	        footerPagerBar.updatePagerInfo((totalPage + 1) * pageSize, pageSize);
    	        currentPage += 1;
    	    } else if ( currentPage == 1 && posts.size() - 1 >= pageSize ) {
    	        footerPagerBar.updatePagerInfo((totalPage + 1) * pageSize, pageSize);
    	        currentPage += 1;
    	    }
    	    
    	    needReload = false;
    	    footerPagerBar.goToPage(currentPage);
    	}
	}

    @Override
    public void replyReturn() {
        // Only raises the flag, because the reload happens in onResume once this screen is visible
        // again.
        needReload = true;
    }

    public final List getPendingItems() {
        return pendingItems;
    }
}
