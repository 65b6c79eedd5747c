/*
 * Lists the notices in which the current user was mentioned, in a pull-down list with a footer,
 * with ad slots. onRefresh and onCreate start a refresh task for page 1, and onLoadMore starts a
 * load-more task for currentPage with pageSize 20. getDataDoInBackground requests ads for refresh
 * or more positions, depending on the page. updateDataOnPostExecute stamps each loaded item with
 * currentPage. A new intent marks the adapter for refresh, and onResume acts on that mark.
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

public class PostsAtNoticeListActivity extends BasePullDownWithFooterListActivity implements
		ActivityCallback, MCAdInitDataDelegate {

	private Button backButton;
	private Button titleButton;
	
	private LayoutInflater layoutInflater;
    private MCAdHelper adHelper;
	
	ForumDataService noticeService;

	String noticeTitle;
	
	List noticeList;
	/**
	 * Read from BoardSettingService in initFields. It is not sent to the tasks on this screen.
	 */
	long currentUserId = 0;
	int currentPage = 1;
    private int pageSize = 20;
	boolean needRefresh = false;
	NoticeListAdapter noticeAdapter;

	private List pendingList;

	/**
	 * Always returns true. It sets this activity's own needRefresh field, not the adapter flag
	 * that onResume checks.
	 */
	static boolean markNeedRefresh(PostsAtNoticeListActivity activity) {
		activity.needRefresh = true;
		return true;
	}

	@Override
	public void onRefresh() {
		// A refresh always starts again from page 1.
		currentPage = 1;
        new AtNoticeRefreshTask(this).execute(new Long[]{Long.valueOf(currentPage), Long.valueOf(pageSize)});
	}
	
	@Override
    public void onLoadMore() {
        new AtNoticeLoadMoreTask(this).execute(new Long[]{Long.valueOf(currentPage), Long.valueOf(pageSize)});
    }

    /**
     * fromIndex is inclusive and toIndex exclusive, both into noticeList. For each item, it adds
     * attachments of type 1 with a usable baseUrl (non-null, not blank, not "null") at 320x480,
     * then the item's icon at 100x100 when it is non-empty.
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
                    if (image.getType() != 1 || 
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
		// Clears the at-notice flag and refreshes it, each time the footer state is reset.
		noticeHelper.setHasAtNotice(false);
		noticeHelper.refreshAtNotice();
	}

    @Override
	protected final void initViews() {
		setContentView(ResourceHelper.getLayoutId("mc_forum_posts_notice_list_activity"));
		
        backButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_back_btn"));
		titleButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_posts_notice_title_btn"));
		initListView();
        //去掉下拉加载更多功能
        refreshListView.setOnScrollListener(null);
		
		titleButton.setText(ResourceHelper.getStringId("mc_forum_user_at_reply_msg"));
		noticeAdapter = new NoticeListAdapter(this, 
		        noticeList,
				handler,
				adHelper,
				layoutInflater,
				pageSize);
	}
	
    @Override
	protected final void bindListeners() {
		backButton.setOnClickListener(new AtNoticeBackClickListener(this));
		titleButton.setOnClickListener(new AtNoticeTitleClickListener(this));
	}

    @Override
    protected final List collectAllImageUrls() {
        return null;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AtNoticeRefreshTask(this).execute(new Long[]{Long.valueOf(currentPage), Long.valueOf(pageSize)});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only marks the adapter, because the reload itself is deferred to onResume.
		noticeAdapter.setNeedRefresh(true);
	}
	
	@Override
    protected void onResume() {
	    super.onResume();
        // Clears the mark before refreshing, so one new intent triggers only one reload.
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
                // Page 1 uses refresh positions and later pages use more positions, both from base
                // 321 with pageSize 20. Null, empty or error results make no ad request.
                List positions = page == 1 ? 
                        MCPositionUtil.createRefreshPosition(321, pageSize, currentData.size(), 3) :
                            MCPositionUtil.createMorePosition(321, pageSize, currentData.size(), 3);
                MCAdExhibitionHelper.getAdData(this, positions, adHelper, null, new AtNoticeAdCallback(this, page), forumKey);
            }
        }
    }

    @Override
    public void updateDataOnPostExecute(List currentData) {
        // Tags every loaded item with the page current at this moment.
        int size = currentData.size();
        for (int i = 0; i < size; i++) {
            NoticeItem item = (NoticeItem) currentData.get(i);
            item.setPage(currentPage);
        }
    }
}
