/*
 * Lists week, month or year horoscope rows, one row per map in the list it is given, reading the
 * keys luckly, weekcontext and ratingBar1 that StarView.getweek writes. The list is kept by
 * reference, so the owner adds rows and then calls notifyDataSetChanged to show them.
 */
package cn.com.jalrenia.tuotuo.star;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeeklyAdapter extends BaseAdapter {
	private Context context = null;
	Map<String, String> itemData;
    Map<String, List<String>> getdata=new HashMap<String, List<String>>();
    ViewHolder viewHolder =null;
    private List<Map<String, String>> data;
    ViewGroup viewGroup;
    public Map<String, List<String>> getdata(){   	
    	return getdata;   	
    }
	public WeeklyAdapter(Context context, List<Map<String, String>> data){
		
		this.context = context;
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		viewHolder = new ViewHolder();
		// 获得整个view的
		viewGroup = (ViewGroup) inflater.inflate(R.layout.star_weeklylist, null);
		// 取得控制视图
		viewHolder.luckly = (TextView) viewGroup.findViewById(R.id.luckly);
		viewHolder.weekcontext = (TextView) viewGroup
				.findViewById(R.id.weekcontext);
		viewHolder.ratingBar1 =  (ImageView)viewGroup.findViewById(R.id.ratingBar1);
		
		viewHolder.linear =  (LinearLayout)viewGroup.findViewById(R.id.linear);
         if (position%2==1) {
        	 viewHolder.linear.setBackgroundResource(R.color.linear_b);
        	 }
		viewGroup.setTag(viewHolder);
      
			itemData = data.get(position);

		viewHolder.luckly.setText(itemData.get("luckly"));
		viewHolder.weekcontext.setText("\t\t"+itemData.get("weekcontext"));
		int rt=(int)Float.parseFloat(itemData.get("ratingBar1"));
		if(rt==0){
			rt=1;
		}
		int id=context.getResources().getIdentifier("xing"+String.valueOf(rt), "drawable", context.getPackageName());
		viewHolder.ratingBar1.setImageResource(id);
		return viewGroup;
	}
	class ViewHolder {
		TextView luckly;
		TextView weekcontext;
		ImageView ratingBar1;
		LinearLayout linear;
	}
}
