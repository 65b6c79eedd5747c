/*
 * A ListView with an optional load-more footer whose look follows footerState. The footer is
 * inflated once in initFooter but joins the list only when addFooterView() is called.
 * updateFooterState then switches it between hidden, a more prompt, a loading caption with
 * progress bar, and a loaded caption. Footer clicks go to a FooterClickListener built around this
 * list, and the owner's onFooterListener is kept in footerListener.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.forum.android.util.ResourceUtil;

public class MCRefreshListView extends ListView {

	private Context context;

	
	public static final String REFRESH_LIST_SHARE_NAME = "RefreshListSharedName";

	public static final int REFRESH_LIST_SHARE_MODE = 0x0000;

	private LayoutInflater inflater;
	private RelativeLayout footerView;
	private TextView footerText;
	private MCProgressBar footerProgress;
	private RelativeLayout footerLoading;

	public static final int FOOTER_INIT = 10;

	public static final int FOOTER_MORE = 11;

	public static final int FOOTER_LOADING = 12;

	public static final int FOOTER_LOADED = 13;

	/**
	 * One of the FOOTER_ constants, changed only by updateFooterState; setFooterContent alters the
	 * text without touching it.
	 */
	int footerState = FOOTER_INIT;

	onFooterListener footerListener;

	private ResourceUtil resourceUtil;

	public MCRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initFooter();
	}

	public MCRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initFooter();
	}

	public MCRefreshListView(Context context) {
		super(context);
		this.context = context;
		initFooter();
	}

	/**
	 * 初始化
	 */
	private void initFooter() {
		resourceUtil = ResourceUtil.getInstance(getContext());

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (RelativeLayout) inflater.inflate(resourceUtil
				.getLayoutId("mc_forum_widget_footer_loading"), null);

		footerText = (TextView) footerView.findViewById(resourceUtil
				.getViewId("mc_forum_txt_loading"));

		footerLoading = (RelativeLayout) footerView.findViewById(resourceUtil
				.getViewId("mc_forum_loading_container"));

		footerProgress = (MCProgressBar) footerView.findViewById(resourceUtil
				.getViewId("mc_forum_progress_bar"));

		footerView.setOnClickListener(new FooterClickListener(this));

		// Starts hidden, because FOOTER_INIT sets the footer to GONE.
		updateFooterState(FOOTER_INIT);

	}

	/**
	 * Replaces only the top padding, keeping left, right and bottom as they are.
	 */
	public void addFooterTopPadding(int padding) {
		footerView.setPadding(footerView.getPaddingLeft(), padding,
				footerView.getPaddingRight(), footerView.getPaddingBottom());
		footerView.invalidate();
	}

	/**
	 * Attaches the inflated footer; without this call the footer states change views that are not
	 * in the list.
	 */
	public void addFooterView() {
		addFooterView(footerView);
	}

	public void goneFooter() {
		footerView.setVisibility(View.GONE);
	}

	public void onFooterLoadIng() {
		updateFooterState(FOOTER_LOADING);
	}

	public void onFooterLoaded() {
		updateFooterState(FOOTER_LOADED);
	}

	public void onFooterMore() {
		updateFooterState(FOOTER_MORE);
	}

	/**
	 * 切换回刷新状态
	 */
	public void onFooterReady() {
		updateFooterState(FOOTER_MORE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * Shows a custom caption and hides the spinner, leaving footerState as it was.
	 */
	public void setFooterContent(int res) {
		footerView.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(res);

		footerLoading.setVisibility(View.GONE);
		footerProgress.stop();
	}

	public void setFooterContent(String content) {
		footerView.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(content);

		footerLoading.setVisibility(View.GONE);
		footerProgress.stop();
	}

	public void setFooterVisible() {
		footerView.setVisibility(View.VISIBLE);
	}

	public int getFooterState() {
		return footerState;
	}

	public void setOnFooterListener(onFooterListener footerListener) {
		this.footerListener = footerListener;
	}

	/**
	 * Stores the new state first; a value outside the four constants is kept but changes no view.
	 */
	public void updateFooterState(int footerState) {

		this.footerState = footerState;

		switch (this.footerState) {
		case FOOTER_INIT: {
			footerView.setVisibility(View.GONE);
			break;
		}
		case FOOTER_MORE: {
			footerView.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(context.getString(resourceUtil.getStringId("mc_forum_more")));

			footerLoading.setVisibility(View.GONE);
			footerProgress.stop();
			break;
		}
		// Only the loading state shows the progress container and starts the bar; the other
		// visible states stop it.
		case FOOTER_LOADING: {
			footerView.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.VISIBLE);
			footerText
					.setText(context.getString(resourceUtil.getStringId("mc_forum_doing_update")));

			footerLoading.setVisibility(View.VISIBLE);
			footerProgress.show();
			break;
		}
		case FOOTER_LOADED: {
			footerView.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(context.getString(resourceUtil.getStringId("mc_forum_loaded")));

			footerLoading.setVisibility(View.GONE);
			footerProgress.stop();
			break;
		}
		default:
			break;
		}
	}

	public interface onFooterListener {
		/**
		 * 获取更多列表更多数据
		 */
		public abstract void onLoadMore();
	}
}
