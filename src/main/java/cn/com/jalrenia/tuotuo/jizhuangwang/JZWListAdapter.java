/*
 * Feeds an ExpandableListView from two parallel lists: parentList holds one string per group, and
 * childrenList holds that group's child strings at the same index. Each row is inflated once, and
 * its views are cached in a ViewHolder stored as the row's tag and refilled when the row is
 * recycled. The lists are held by reference, not copied, so the owner can append to them and then
 * call notifyDataSetChanged. Group rows get a 1-based number, a badge colour from a ten-step cycle
 * and an arrow that matches their expanded state.
 */
package cn.com.jalrenia.tuotuo.jizhuangwang;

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

public class JZWListAdapter extends BaseExpandableListAdapter{
	Context context;
	/**
	 * Must stay the same length as childrenList, since group i reads its children from
	 * childrenList at index i.
	 */
	public List<String> parentList;
	public List<List<String>> childrenList;
	
	public JZWListAdapter(Context context, List<String> parentList,List<List<String>> childrenList) {
		this.context = context;
		this.parentList = parentList;
		this.childrenList = childrenList;
	}
	
	/**
	 * Only the reference is replaced; the caller must still call notifyDataSetChanged before the
	 * list redraws.
	 */
	public void setPList(List<String> parentList) {
		this.parentList = parentList;
	}
	
	public void setCList(List<List<String>> childrenList) {
		this.childrenList = childrenList;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
		ViewHolder holder;
		// A null v means there is no row to recycle, so one is inflated and its child views are
		// cached in a holder; later reuse then skips findViewById.
		if(v == null){
			v = LayoutInflater.from(context).inflate(R.layout.jizhuangwang_list_item, null);
			holder = new ViewHolder();
			holder.parent_text = (TextView) v.findViewById(R.id.jzw_parent_text);
			holder.jzw_parent_index_rl = (RelativeLayout) v.findViewById(R.id.jzw_parent_index_rl);
			holder.jzw_parent_index = (TextView) v.findViewById(R.id.jzw_parent_index);
			holder.jzw_parent_jiantou = (ImageView) v.findViewById(R.id.jzw_parent_jiantou);
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}
		// This guards only against an empty list. groupPosition must still be below parentList.size().
		if(parentList != null && parentList.size() > 0){
			String parent_string = parentList.get(groupPosition);
			holder.parent_text.setText(parent_string);
			Log.i("TAG", groupPosition+"---"+groupPosition%1);
			// The badge colour cycles every ten groups. groupPosition 1 to 9 each get their own case, while
			// groupPosition 0, 10, 20 use the default; groupPosition 12 falls to case 2.
			switch(groupPosition%10){
				case 1:holder.jzw_parent_index_rl.setBackgroundColor(0xFF29E6FC);break;
				case 2:holder.jzw_parent_index_rl.setBackgroundColor(0xFF04DAA4); break;
				case 3:holder.jzw_parent_index_rl.setBackgroundColor(0xFF17AF02); break;
				case 4:holder.jzw_parent_index_rl.setBackgroundColor(0xFFFF6D27); break;
				case 5:holder.jzw_parent_index_rl.setBackgroundColor(0xFFFFA200); break;
				case 6:holder.jzw_parent_index_rl.setBackgroundColor(0xFF6BA7FF); break;
				case 7:holder.jzw_parent_index_rl.setBackgroundColor(0xFFFF6B7C); break;
				case 8: holder.jzw_parent_index_rl.setBackgroundColor(0xFF916BFF); break;
				case 9:holder.jzw_parent_index_rl.setBackgroundColor(0xFF41FB64); break;
				default:holder.jzw_parent_index_rl.setBackgroundColor(0xFFFE6AB4); break;
			}
			// The shown index is 1-based: groupPosition 0 displays "1".
			holder.jzw_parent_index.setText((groupPosition+1)+"");
			// The list passes isExpanded on every redraw, so the arrow drawable switches as soon
			// as a group opens or closes.
			if(isExpanded){
				holder.jzw_parent_jiantou.setBackgroundResource(R.drawable.jizhuangwang_jiantou_xia);
			}else{
				holder.jzw_parent_jiantou.setBackgroundResource(R.drawable.jizhuangwang_jiantou_you);
			}
		}
		return v;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v,ViewGroup parent) {
		ViewHolder holder;
		if(v == null){
			// Child rows use their own layout, which has a single text view.
			v = LayoutInflater.from(context).inflate(R.layout.jizhuangwang_list_children_item, null);
			holder = new ViewHolder();
			holder.children_text = (TextView) v.findViewById(R.id.jzw_children_text);
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}
		// childrenList.get(groupPosition) needs at least childPosition+1 entries. JZWService adds exactly one child per
		// group.
		if(childrenList != null && childrenList.size() > 0){
			String child_string = childrenList.get(groupPosition).get(childPosition);
			holder.children_text.setText(child_string);
		}
		return v;
	}
	
	/**
	 * One holder class serves both row layouts; each row fills only the fields its own layout has,
	 * and the rest stay null.
	 */
	static class ViewHolder {
		TextView parent_text, children_text,jzw_parent_index;
		ImageView jzw_parent_jiantou;
		RelativeLayout jzw_parent_index_rl;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Same lookup as getChildView but without its null check, so an index out of range throws.
		return childrenList.get(groupPosition).get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group reports as many children as its inner list holds; lists built by JZWService
		// hold one.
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

	/**
	 * Ids are plain positions, and hasStableIds returns false, so the list does not expect them to
	 * survive data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
