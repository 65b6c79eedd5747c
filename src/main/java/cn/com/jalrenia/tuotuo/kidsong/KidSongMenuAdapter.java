/*
 * Binds KidSongMenu items to grid cells. Each cell shows the item's title shortened by T.cutString
 * to 10 with "..." and a picture fetched by its own ImageLoader. Cell views are recycled through a
 * ViewHolder kept in the view tag. setList swaps the backing list, and the caller then calls
 * notifyDataSetChanged.
 */
package cn.com.jalrenia.tuotuo.kidsong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.picutil.ImageLoader;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.List;

public class KidSongMenuAdapter extends BaseAdapter{
	 Context context;
	 public List<KidSongMenu> list;
	 private ImageLoader mImageLoader;

	 public KidSongMenuAdapter(Context tuotuo, List<KidSongMenu> list, GridView gridview)
	 {
		this.context=tuotuo;
		this.list=list;
		this.mImageLoader = new ImageLoader(context);
	 }
	 
	 @Override
	 public int getCount() {
		// A null or empty list gives zero cells.
		if(list!=null && list.size()>0)
		{
			return this.list.size();
		}else{
			return 0;
		}
	 }
	 
	 public void setList(List<KidSongMenu> list) {
	    	this.list = list;
	 }

	 @Override
	 public Object getItem(int position) {
		 // Returns the position rather than the item, so callers look items up in their own list.
		 return position;
	 }  

	 @Override
	 public long getItemId(int position) {
		 return position;
	 }
	 
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) 
	 {
		 ViewHolder holder;
		 
		 // Child views are looked up only when a cell is first inflated; recycled cells take them
		 // from the tag.
		 if (convertView == null) 
		 {
			  convertView = LayoutInflater.from(context).inflate(R.layout.kidsong_menu_item, null);
			 
			  holder = new ViewHolder();
			 
			  holder.kidsong_title= (TextView)convertView.findViewById(R.id.kidsong_title);
			  holder.kidsong_pic=(ImageView)convertView.findViewById(R.id.kidsong_pic);			  
			  convertView.setTag(holder);
		} else {
		   holder = (ViewHolder) convertView.getTag();
		}
		if(list!=null && list.size()>0)
		{
			final KidSongMenu kidsongmenu=list.get(position);
			if(kidsongmenu!=null)
			{
				holder.kidsong_title.setText(T.cutString(kidsongmenu.getTitle(), 10, "..."));
			 	// The last argument false is passed unchanged to ImageLoader.DisplayImage for
			 	// every cell.
			 	mImageLoader.DisplayImage(kidsongmenu.getPic(), holder.kidsong_pic,false);
			}
		}

	  	return convertView;
	 }
	 
	 static class ViewHolder {
		TextView kidsong_title;
		ImageView kidsong_pic;
	 }
}
