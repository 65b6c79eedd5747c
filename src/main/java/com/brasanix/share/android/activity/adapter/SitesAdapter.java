/*
 * Lists the shareable sites as text cells in a grid and handles taps on them. A tap on a bound
 * site (bind 1) flips its selected flag between 1 and 0 and redraws. An unbound site shows a
 * suffix after its name, and a tap on it goes to the hosting MCShareAppActivity to open the bind
 * page. updateSites swaps in a new list and redraws.
 */
package com.brasanix.share.android.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.base.model.SiteModel;
import com.brasanix.share.android.activity.MCShareAppActivity;
import com.brasanix.share.android.activity.util.ResourceUtil;

import java.util.List;

/**
 * 可分享的网站: 已绑定的点一下选中或取消, 未绑定的打开它的登录网页
 */
public class SitesAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * A raw list whose elements are all cast to SiteModel.
	 */
	private List sites;

	public SitesAdapter(Context context, List sites) {
		this.context = context;
		this.sites = sites;
	}

	public void updateSites(List sites) {
		this.sites = sites;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sites.size();
	}

	@Override
	public Object getItem(int position) {
		return sites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The grid's item id is the site's own id from the server.
		return ((SiteModel) sites.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused when one is given; the item layout's root must be a TextView
		// for these casts to hold.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = (TextView) LayoutInflater.from(context).inflate(
					ResourceUtil.getResourceId(context, "layout", "mc_share_site_item"), parent, false);
		}
		SiteModel site = (SiteModel) sites.get(position);
		String name = site.getName();
		// Any bind value other than 1 counts as unbound and gets the mc_share_unbind text
		// appended, e.g. a name plus that suffix.
		if (site.getBind() != 1) {
			name += context.getString(ResourceUtil.getResourceId(context, "string", "mc_share_unbind"));
		}
		cell.setText(name);
		cell.setSelected(site.getSelected() == 1);
		return cell;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SiteModel site = (SiteModel) sites.get(position);
		// A bound site's flag flips 1→0 or 0→1 and the grid redraws. An unbound site requires the
		// context to be MCShareAppActivity, since the tap is passed to its showWebView together
		// with this adapter.
		if (site.getBind() == 1) {
			site.setSelected(site.getSelected() == 1 ? 0 : 1);
			notifyDataSetChanged();
		} else {
			((MCShareAppActivity) context).showWebView(site, this);
		}
	}
}
