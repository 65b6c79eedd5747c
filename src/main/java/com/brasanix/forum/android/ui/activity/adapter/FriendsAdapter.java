/*
 * Binds AccountInfo users to rows that show nickname, online or offline status and avatar, puts an
 * ad box on the first row of each page, and opens UserHomeActivity for the tapped user. Rows are
 * recycled, so each bind resets every view it touches. The avatar arrives later through
 * AsyncImageLoader and ImageViewLoadCallback, which ignore a result for a row that has since been
 * bound to another user. The ad map set through setAdInfoMap is read on each bind, so a new map
 * affects only rows bound after it.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.ui.activity.UserHomeActivity;
import com.brasanix.forum.android.util.AsyncImageLoader;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 用户列表: 头像、昵称、在线与否; 点一行看他的主页
 */
public class FriendsAdapter extends BaseAdapter {

	private Context context;
	private List users;
	private AsyncImageLoader imageLoader;
	private MCAdHelper adHelper;
	private LayoutInflater inflater;
	/**
	 * Rows per loaded page. getView computes position % pageSize, so a zero value makes it throw
	 * ArithmeticException.
	 */
	private int pageSize;
	private ResourceUtil resource;
	private HashMap adMap;

	public FriendsAdapter(Context context, List<AccountInfo> users, AsyncImageLoader imageLoader,
			int type, AsyncImageLoader imageRecycler, MCAdHelper adHelper, LayoutInflater inflater,
			int pageSize) {
		this.context = context;
		this.users = users;
		this.imageLoader = imageLoader;
		this.adHelper = adHelper;
		this.inflater = inflater;
		this.pageSize = pageSize;
		this.resource = ResourceUtil.getInstance(context);
	}

	public void setAdInfoMap(HashMap adMap) {
		this.adMap = adMap;
	}

	public int getCount() {
		return users.size();
	}

	public Object getItem(int position) {
		return users.get(position);
	}

	/**
	 * The row id is the user id, not the position.
	 */
	public long getItemId(int position) {
		return ((AccountInfo) users.get(position)).getUserId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(
				resource.getLayoutId("mc_forum_user_item"), parent, false);
		// Status 1 shows as online below; any other value shows as offline.
		final AccountInfo user = (AccountInfo) users.get(position);
		((TextView) view.findViewById(resource.getViewId("mc_forum_user_name_text")))
				.setText(user.getNickname());
		((TextView) view.findViewById(resource.getViewId("mc_forum_user_status_text")))
				.setText(resource.getString(user.getStatus() == 1 ? "mc_forum_user_status_online"
						: "mc_forum_user_status_offline"));
		ImageView icon = (ImageView) view.findViewById(resource.getViewId("mc_forum_user_icon_img"));
		// Clearing the tag and picture first means a recycled row never shows the previous user's
		// avatar, and a late callback for that old URL no longer matches the tag.
		icon.setTag(null);
		icon.setImageDrawable(null);
		if (!StringUtil.isEmpty(user.getIconUrl())) {
			String url = ImageUrlUtil.formatUrl(user.getIconUrl(), "100x100");
			imageLoader.loadImage(url, new ImageViewLoadCallback(icon, url));
		}
		RelativeLayout adBox = (RelativeLayout) view.findViewById(resource.getViewId("mc_ad_box"));
		// With pageSize 20, positions 0, 20 and 40 fill the ad box for their user's page. Every
		// other row hides its box, because a recycled view may still have one showing.
		if (position % pageSize == 0) {
			AdBoxHelper.fillAdBox(context, adBox, adMap, user.getPage(), inflater, adHelper);
		} else {
			adBox.setVisibility(View.GONE);
		}
		// A new listener on each bind captures this position's user, not the user the recycled
		// view last held.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, UserHomeActivity.class);
				intent.putExtra("userId", user.getUserId());
				context.startActivity(intent);
			}
		});
		return view;
	}
}
