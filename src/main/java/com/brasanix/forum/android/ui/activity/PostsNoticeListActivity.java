/*
 * Lists reply notices for the current user in a pull-down list with a footer, with ad slots.
 * Refresh and load-more tasks receive the user id, the page and pageSize 20, and onRefresh resets
 * the page to 1 first. getDataDoInBackground requests ads for refresh or more positions, depending
 * on the page. updateDataOnPostExecute stamps each item with currentPage. A new intent marks the
 * adapter for refresh, and onResume carries out that refresh once.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.util.MCPositionUtil;
import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.NoticeItem;
import com.brasanix.forum.android.model.PostImage;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.NoticeListAdapter;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostsNoticeListActivity extends BasePullDownWithFooterListActivity implements
		ActivityCallback, MCAdInitDataDelegate {

	private Button backButton;
	private Button titleButton;
	
	private LayoutInflater layoutInflater;
    private MCAdHelper adHelper;
	
	ForumDataService noticeService;

	String noticeTitle;
	
	List noticeList;
	/**
	 * Read from BoardSettingService in initFields and sent as the first argument of every load
	 * task.
	 */
	long currentUserId = 0;
    int currentPage = 1;
    private int pageSize = 20;
	boolean needRefresh = false;
	NoticeListAdapter noticeAdapter;

	private List pendingList;

	/**
	 * Always returns true. It sets this activity's needRefresh field, which is separate from the
	 * adapter flag checked in onResume.
	 */
	static boolean markNeedRefresh(PostsNoticeListActivity activity) {
		activity.needRefresh = true;
		return true;
	}

	@Override
	public void onRefresh() {
		// Goes back to page 1 before loading, so a refresh never resumes from a later page.
		currentPage = 1;
		new ReplyNoticeRefreshTask(this).execute(new Long[]{Long.valueOf(currentUserId), Long.valueOf(currentPage), Long.valueOf(pageSize)});
	}
	
	@Override
	public void onLoadMore() {
		// Loads from currentPage as it stands. This method itself does not move the page forward.
		new ReplyNoticeLoadMoreTask(this).execute(new Long[]{Long.valueOf(currentUserId), Long.valueOf(currentPage), Long.valueOf(pageSize)});
	}

    /**
     * Works on the range fromIndex (inclusive) to toIndex (exclusive) of noticeList. Per item, it
     * adds type 1 attachments with a usable baseUrl as 320x480 URLs, followed by a non-empty icon
     * as a 100x100 URL.
     */
    @Override
    protected final List collectNoticeImageUrls(int fromIndex, int toIndex) {
        List ret = new ArrayList();

        for (; fromIndex < toIndex; fromIndex++) {
            NoticeItem item = (NoticeItem) noticeList.get(fromIndex);
            List images = item.getContentList();

            if (images != null && !images.isEmpty()) {
            	int size = images.size();
                for (int i = 0; i < size; i++) {
                    PostImage image = (PostImage) images.get(i);
                    if (image.getType() != 1  ||
                            image.getBaseUrl() == null || 
                            image.getBaseUrl().trim().equals("") ||
                            image.getBaseUrl().trim().equals("null")) {
                        continue;
                    }

                    String url = ImageUrlUtil.getResizedUrl(image.getBaseUrl() + image.getPath(), "320x480");
                    ret.add(url);
                }
            }

            if ( !StringUtil.isEmpty(item.getIcon()) ) {
                String url = ImageUrlUtil.getResizedUrl(item.getBaseUrl() + item.getIcon(), "100x100");
                ret.add(url);
            }
        }

        return ret;
    }

	@Override
	protected final void initFields() {
        layoutInflater = LayoutInflater.from(this);
        adHelper = new MCAdHelper(this);
	    noticeService = new ForumDataServiceImpl(this);
        
	    BoardSettingService settingService = new BoardSettingService(this);
        currentUserId = settingService.getUserId();
        
        noticeList = new ArrayList();
        pendingList = new ArrayList();
	}
	
	@Override
    public void initDataOnPreExecute() {
        Map adMap = new HashMap();
        noticeAdapter.setAdMap(adMap);
    }

	@Override
	protected final void resetFooterState() {
		super.resetFooterState();
		// Clears the reply-notice flag and asks the notice helper to refresh it.
		noticeHelper.setHasNotice(false);
		noticeHelper.refreshNotice();
	}

	@Override
    protected final void initViews() {
		setContentView(ResourceHelper.getLayoutId("mc_forum_posts_notice_list_activity"));
		
        backButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_back_btn"));
		titleButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_posts_notice_title_btn"));
		initListView();
		//去掉下拉加载更多功能
		refreshListView.setOnScrollListener(null);
		noticeAdapter = new NoticeListAdapter(this, 
		        noticeList,
				handler,
				adHelper,
				layoutInflater,
				pageSize);
	}
	
    @Override
	protected final void bindListeners() {
		backButton.setOnClickListener(new ReplyNoticeBackClickListener(this));
		titleButton.setOnClickListener(new ReplyNoticeTitleClickListener(this));
	}

    @Override
    protected final List collectAllImageUrls() {
        return null;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ReplyNoticeRefreshTask(this).execute(new Long[]{Long.valueOf(currentUserId), Long.valueOf(currentPage), Long.valueOf(pageSize)});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only sets a mark, so the reload waits until onResume.
		noticeAdapter.setNeedRefresh(true);
	}

    @Override
	protected void onResume() {
	    super.onResume();
		// Clears the flag before calling onRefresh, so a single new intent leads to one reload.
		if(noticeAdapter.isNeedRefresh()){
			noticeAdapter.setNeedRefresh(false);
            this.onRefresh();
		}
	}

    @Override
    public void getDataDoInBackground(List currentData, int page) {
        if(null != currentData && !currentData.isEmpty()){
            boolean hasValidData = StringUtil.isEmpty(((NoticeItem)currentData.get(0)).getErrorCode());
            
            if(hasValidData){
                // Page 1 gets refresh positions and later pages get more positions, both from base
                // 261. Null, empty or error data makes no ad request.
                List positions = page == 1 ? 
                        MCPositionUtil.createRefreshPosition(261, pageSize, currentData.size(), 3) :
                            MCPositionUtil.createMorePosition(261, pageSize, currentData.size(), 3);
                MCAdExhibitionHelper.getAdData(this, positions, adHelper, null, new ReplyNoticeAdCallback(this, page), forumKey);
            }
        }
    }
    
    @Override
    public void updateDataOnPostExecute(List currentData) {
        // Stamps each item with the currentPage in effect when the load finishes.
        int size = currentData.size();
        for (int i = 0; i < size; i++) {
            NoticeItem item = (NoticeItem) currentData.get(i);
            item.setPage(currentPage);
        }
    }
}
