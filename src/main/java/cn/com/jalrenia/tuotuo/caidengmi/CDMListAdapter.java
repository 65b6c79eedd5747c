/*
 * Feeds an expandable list from two parallel lists: parentList holds one title per group, and
 * childrenList holds that group's child strings at the same index. Group rows and child rows
 * inflate their own layouts and cache their views in a ViewHolder kept in the view's tag, so
 * recycled rows skip findViewById. Each group row gets a 1-based number, a background colour
 * chosen by position, and an arrow that follows the expanded state. Counts and items come straight
 * from the two lists, so the lists must stay the same length.
 */
package cn.com.jalrenia.tuotuo.caidengmi;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import java.util.List;

public class CDMListAdapter extends BaseExpandableListAdapter {
	Context context;
	/**
	 * Index i here pairs with index i of childrenList; getChildrenCount reads childrenList at each
	 * group index.
	 */
	public List<String> parentList;
	public List<List<String>> childrenList;

	public CDMListAdapter(Context context, List<String> pList,
			List<List<String>> cList) {
		this.context = context;
		parentList = pList;
		childrenList = cList;
	}

	/**
	 * These setters only swap the list references; nothing in this class refreshes the list view
	 * afterwards.
	 */
	public void setPList(List<String> pList) {
		parentList = pList;
	}

	public void setCList(List<List<String>> cList) {
		childrenList = cList;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// views cached; otherwise the holder comes back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.caidengmi_list_item, null);
			holder.parent_text = (TextView) view
					.findViewById(R.id.cdm_parent_text);
			holder.cdm_parent_index_rl = (RelativeLayout) view
					.findViewById(R.id.cdm_parent_index_rl);
			holder.cdm_parent_index = (TextView) view
					.findViewById(R.id.cdm_parent_index);
			holder.cdm_parent_jiantou = (ImageView) view
					.findViewById(R.id.cdm_parent_jiantou);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// With a null or empty list the row is returned unfilled.
		if (parentList != null && parentList.size() > 0) {
			String parent_item = parentList.get(groupPosition);
			holder.parent_text.setText(parent_item);
			Log.i("TAG", groupPosition + "---" + groupPosition % 1);

			// Colours repeat every ten groups: positions ending in 1 to 9 each get their own
			// colour, and 0, 10, 20 and so on take the else branch.
			int tempGroupPosition = groupPosition % 10;
			if (tempGroupPosition == 1) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFF29E6FC);
			} else if (tempGroupPosition == 2) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFF04DAA4);
			} else if (tempGroupPosition == 3) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFF17AF02);
			} else if (tempGroupPosition == 4) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFFFF6D27);
			} else if (tempGroupPosition == 5) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFFFFA200);
			} else if (tempGroupPosition == 6) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFF6BA7FF);
			} else if (tempGroupPosition == 7) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFFFF6B7C);
			} else if (tempGroupPosition == 8) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFF916BFF);
			} else if (tempGroupPosition == 9) {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFF41FB64);
			} else {
				holder.cdm_parent_index_rl.setBackgroundColor(0xFFFE6AB4);
			}
			// The shown number is 1-based, so group 0 reads 1.
			holder.cdm_parent_index.setText(groupPosition + 1 + "");
			// The arrow drawable follows the state: caidengmi_jiantou_xia when the group is open,
			// caidengmi_jiantou_you when it is closed.
			if (isExpanded) {
				holder.cdm_parent_jiantou
						.setBackgroundResource(R.drawable.caidengmi_jiantou_xia);
			} else {
				holder.cdm_parent_jiantou
						.setBackgroundResource(R.drawable.caidengmi_jiantou_you);
			}
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			// Child rows use their own layout, so only children_text of the holder is filled for
			// them.
			view = inflater.inflate(R.layout.caidengmi_list_children_item, null);
			holder.children_text = (TextView) view
					.findViewById(R.id.cdm_children_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (childrenList != null && childrenList.size() > 0) {
			String children_item = childrenList.get(groupPosition).get(
					childPosition);
			holder.children_text.setText(children_item);
		}
		return view;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrenList.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions, which is why hasStableIds returns false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childrenList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Child rows can never be selected.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * One holder type serves both row kinds: group rows fill the first four fields, and child rows
	 * fill only children_text.
	 */
	static class ViewHolder {
		TextView parent_text;
		TextView cdm_parent_index;
		RelativeLayout cdm_parent_index_rl;
		ImageView cdm_parent_jiantou;
		TextView children_text;
	}
}
