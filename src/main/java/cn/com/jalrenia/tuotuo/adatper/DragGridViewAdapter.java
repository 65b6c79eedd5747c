/*
 * Backs a draggable grid whose items are drawable names. Each cell shows the drawable named by its
 * string. exchange swaps two entries in the shared list, refreshes the grid and posts the
 * reordered list to the supplied handler as a message with what 0.
 */
package cn.com.jalrenia.tuotuo.adatper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.R;

import java.util.List;

public class DragGridViewAdapter  extends BaseAdapter {
	private Context context;
	/**
	 * Public and held by reference, so the swap in exchange also changes the caller's list.
	 */
	public List<String> lstDate;
	Handler handler;
	public DragGridViewAdapter(Context context,List<String> lstDate,Handler handler){
		this.context=context;
		this.lstDate=lstDate;
		this.handler=handler;
	}
	@Override
	public int getCount() {
		return lstDate.size();
	}

	@Override
	public Object getItem(int position) {
		return lstDate.get(position);
	}
	/**
	 * 调换位置
	 */
	public void exchange(int dragPostion,int dropPostion){
		System.out.println(dragPostion+"--"+dropPostion);
		Object dropItem = getItem(dropPostion);
		Object dragItem = getItem(dragPostion);
		System.out.println(dragPostion+"========"+dropPostion);
		// Inserting at an index and then removing the next slot overwrites that index; e.g.
		// [A,B,C] with drag 0 and drop 2 becomes [C,B,C], then [C,B,A].
		lstDate.add(dragPostion, (String)dropItem);
		lstDate.remove(dragPostion+1);
		lstDate.add(dropPostion, (String)dragItem);
		lstDate.remove(dropPostion+1);
		notifyDataSetChanged();
		//发送排序后的数据
		Message msg = handler.obtainMessage(0, lstDate);
		handler.sendMessage(msg);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view =  LayoutInflater.from(context).inflate(R.layout.drag_gridview_item, null);  
		ImageView charImage = (ImageView) view.findViewById(R.id.char_image);
		// getIdentifier looks up the string as a drawable in this package, so each entry must
		// match a drawable resource name.
		charImage.setBackgroundResource(context.getResources().getIdentifier(lstDate.get(position),"drawable",context.getPackageName()));
		return view;
	}
	
}
