/*
 * Drives a page bar that is already part of the activity's layout and is found by id, so the
 * activity's content must hold those views before construction. updatePagerInfo computes the page
 * count, then reveals the container and attaches the listeners the first time. goToPage normalizes
 * and records the page, updates the field and notifies the GoToPageDelegate.
 */
package com.brasanix.forum.android.ui.widget;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.forum.android.ui.delegate.GoToPageDelegate;
import com.brasanix.forum.android.util.LogUtils;
import com.brasanix.forum.android.util.ResourceUtil;

public class MCPagerBar extends PagerBar {
	
	String TAG = "PagerBar";
	
	int currentPage = 1;
	int totalPage;

    ResourceUtil resources;
	Activity activity;
    
    private Button prevButton;
    private Button nextButton;
    private RelativeLayout pagerContainer;
    
    Button goToButton;
    private TextView totalPageText;
    
    private GoToPageDelegate goToPageDelegate;
    
	public MCPagerBar(Activity activity, GoToPageDelegate goToPageDelegate) {
		this.activity = activity;
		this.goToPageDelegate = goToPageDelegate;
		resources = ResourceUtil.getInstance(activity);
        prevButton = (Button) this.activity.findViewById(resources.getViewId("mc_forum_pre_page_btn"));
        nextButton = (Button) this.activity.findViewById(resources.getViewId("mc_forum_next_page_btn"));
        goToButton = (Button) this.activity.findViewById(resources.getViewId("mc_forum_go_to_btn"));
        // pageEdit is inherited. If this view is missing, the next line throws
        // NullPointerException.
        pageEdit = (EditText) this.activity.findViewById(resources.getViewId("mc_forum_page_edit"));
        totalPageText = (TextView) this.activity.findViewById(resources.getViewId("mc_forum_total_page_text"));
        pagerContainer = (RelativeLayout) this.activity.findViewById(resources.getViewId("mc_forum_pager_container"));
        pageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	
    public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * Unlike the footer bar, previous and next keep their visibility here. Page 0 becomes 1 before
	 * the field and the delegate see it.
	 */
	public void goToPage(int page){
    	LogUtils.debug(TAG, "Go to page "+page);
    	
    	currentPage = page;
    	if(currentPage==0){currentPage=1;}
    	
    	pageText = ""+currentPage;
    	pageEdit.setText(""+currentPage);
    	pageEdit.clearFocus();
    	goToPageDelegate.goToPage(currentPage);
    }
    
    /**
     * pageSize must be nonzero. Pages are rounded up, so 21 items at 10 per page give 3 pages, and
     * 0 items give 1.
     */
    public void updatePagerInfo(int numb, int pageSize){
        if(numb%pageSize==0){
            totalPage = numb/pageSize;
        }else{
            totalPage = numb/pageSize+1;
        }
        
        if(totalPage==0){totalPage=1;}
        
        // The buttons and the page field get their listeners only on a call that finds the
        // container not visible, so they do nothing before then.
        if(pagerContainer.getVisibility()!=View.VISIBLE){
        	this.totalPage = totalPage;
        	pagerContainer.setVisibility(View.VISIBLE);
            prevButton.setOnClickListener(new FooterPrevClickListener(this));
            nextButton.setOnClickListener(new FooterNextClickListener(this));
            goToButton.setOnClickListener(new FooterGoToClickListener(this));
            pageEdit.addTextChangedListener(new FooterPageTextWatcher(this));
            pageEdit.setOnClickListener(new FooterPageEditClickListener(this));
        }

        pageEdit.setText(""+currentPage);
        totalPageText.setText(" / "+totalPage);
        goToButton.setBackgroundResource(resources.getDrawableId("mc_forum_page_bar_button4"));
    }
}
