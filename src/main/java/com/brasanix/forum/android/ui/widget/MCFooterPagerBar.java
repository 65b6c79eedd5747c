/*
 * Builds a self-contained page bar from an inflated footer layout, with previous, next and go-to
 * buttons, a numeric page field and a total-page label. The constructor finds the views and
 * attaches click and text listeners that receive this bar. updatePagerInfo sets the page count and
 * refreshes the field, the label and the arrow buttons. goToPage records the chosen page, adjusts
 * the arrows and hands the page to the GoToPageDelegate. Page numbers start at 1.
 */
package com.brasanix.forum.android.ui.widget;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brasanix.forum.android.ui.delegate.GoToPageDelegate;
import com.brasanix.forum.android.util.LogUtils;
import com.brasanix.forum.android.util.ResourceUtil;

public class MCFooterPagerBar extends PagerBar {
	
	String TAG = "PagerBar";
	
	/**
	 * 1-based, and stays on the first page until goToPage changes it.
	 */
	int currentPage = 1;
	int totalPage;

    ResourceUtil resources;
	Activity activity;
    private LayoutInflater inflater;
    private View view;
    
    private Button prevButton;
    private Button nextButton;
    
    Button goToButton;
    private TextView totalPageText;
    
    private GoToPageDelegate goToPageDelegate;
    
	public MCFooterPagerBar(Activity activity, GoToPageDelegate goToPageDelegate) {
		this.activity = activity;
		this.goToPageDelegate = goToPageDelegate;
		resources = ResourceUtil.getInstance(this.activity);
		inflater = LayoutInflater.from(this.activity);
		
		view = inflater.inflate(resources.getLayoutId("mc_forum_widget_footer_page_bar"), null);
        prevButton = (Button) view.findViewById(resources.getViewId("mc_forum_pre_page_btn"));
        nextButton = (Button) view.findViewById(resources.getViewId("mc_forum_next_page_btn"));
        goToButton = (Button) view.findViewById(resources.getViewId("mc_forum_go_to_btn"));
        pageEdit = (EditText) view.findViewById(resources.getViewId("mc_forum_page_edit"));
        totalPageText = (TextView) view.findViewById(resources.getViewId("mc_forum_total_page_text"));
        // Limits the page field to digits, so it only holds a page number.
        pageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        bindListeners();
	}
	
    private void bindListeners() {
        prevButton.setOnClickListener(new FooterPrevClickListener(this));
        nextButton.setOnClickListener(new FooterNextClickListener(this));
        goToButton.setOnClickListener(new FooterGoToClickListener(this));
        pageEdit.addTextChangedListener(new FooterPageTextWatcher(this));
        pageEdit.setOnClickListener(new FooterPageEditClickListener(this));
    }
    
    public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}
	

	public View getView() {
		return view;
	}

	/**
	 * Page 0 is treated as page 1. The arrows follow the new page: with totalPage 3, page 1 hides
	 * previous, page 3 hides next, and page 2 shows both. The delegate is called last, after the
	 * field already shows the page.
	 */
	public void goToPage(int page){
    	LogUtils.debug(TAG, "Go to page "+page);
    	currentPage = page;
    	if(currentPage==0){currentPage=1;}
    	
    	if(currentPage<=1){prevButton.setVisibility(View.GONE);}
    	else{prevButton.setVisibility(View.VISIBLE);}
    	if(currentPage>=totalPage){nextButton.setVisibility(View.GONE);}
    	else{nextButton.setVisibility(View.VISIBLE);}
    	
    	pageText = ""+currentPage;
    	pageEdit.setText(""+currentPage);
    	pageEdit.clearFocus();
    	goToPageDelegate.goToPage(currentPage);
    }
    
    /**
     * pageSize must be nonzero, or the division throws ArithmeticException. totalPage is numb
     * divided by pageSize, rounded up: 45 items at 20 per page give 2 remainder 5, so 3 pages,
     * while 40 items give exactly 2. Zero items still count as one page.
     */
    public void updatePagerInfo(int numb, int pageSize){
        if(numb%pageSize==0){
            totalPage = numb/pageSize;
        }else{
            totalPage = numb/pageSize+1;
        }
        
        if(totalPage==0){totalPage=1;}
        
        // The bar is shown on the first call that finds it hidden.
        if(view.getVisibility()!=View.VISIBLE){
        	this.totalPage = totalPage;
        	view.setVisibility(View.VISIBLE);
        }

        pageEdit.setText(""+currentPage);
        totalPageText.setText(" / "+totalPage);
        goToButton.setBackgroundResource(resources.getDrawableId("mc_forum_page_bar_button4"));
        
        // The arrows are set from the kept currentPage against the new total, without calling the
        // delegate.
        if(currentPage<=1){prevButton.setVisibility(View.GONE);}
    	else{prevButton.setVisibility(View.VISIBLE);}
    	if(currentPage>=totalPage){nextButton.setVisibility(View.GONE);}
    	else{nextButton.setVisibility(View.VISIBLE);}
    }
}
