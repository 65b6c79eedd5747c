/*
 * Feeds a list view with microblog search results: getCount reports the list size and getView
 * inflates blog_list_item or reuses the recycled row, then fills it from the SearchResult at that
 * position. Network pictures are requested through PhotoUtil with an AvatarLoadCallback or
 * ImageLoadCallback built for the target ImageView. nextPage, pageNo and pageSize are only stored
 * here, for callers to read and update through the accessors and public fields.
 */
package cn.com.jalrenia.tuotuo.adatper;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.entity.SearchResult;
import cn.com.jalrenia.tuotuo.util.BlogTimeUtil;
import cn.com.jalrenia.tuotuo.util.PhotoUtil;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.List;

/**
 * 微博展示列表数据适配器
 */
public class BlogsAdapter extends BaseAdapter implements ListAdapter {
	Context context;
	List list;					//数据列表
	String nextPage = "";		//是否有下一页数据
	public int pageNo = 1;				//当前页码
	public int pageSize = 10;			//微博分页大小 
	
	public BlogsAdapter(Context context,List list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return (list != null) ? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the SearchResult; callers needing the
		// item must go through getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getList() {
		return list;
	}

	public String getNextPage() {
		return nextPage;
	}

	public int getPageNo() {
		return pageNo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;

		// A null convertView means there is no row to recycle; otherwise the old row is refilled,
		// so each view state set below is set on both branches of its condition.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = (RelativeLayout) inflater.inflate(
					R.layout.blog_list_item, null);// 创建一个Layout的实例
		} else {
			layout = (RelativeLayout) convertView;
		}
		ImageView headView = (ImageView)layout.findViewById(R.id.blog_item_head);	//头像
		TextView nickText = (TextView)layout.findViewById(R.id.blog_item_nick);		//昵称
		TextView contentText = (TextView)layout.findViewById(R.id.blog_item_content);	//微博内容
		ImageView vipIcon = (ImageView)layout.findViewById(R.id.blog_item_vip); //vip图标
		TextView timeText = (TextView)layout.findViewById(R.id.blog_item_time);	//发表时间
		ImageView imageView = (ImageView)layout.findViewById(R.id.blog_item_image);//图片显示
		TextView fromText = (TextView)layout.findViewById(R.id.blog_item_from);	//来自
		TextView forwardText = (TextView)layout.findViewById(R.id.blog_item_forward);	//转发
		TextView commentText = (TextView)layout.findViewById(R.id.blog_item_comment);	//评论
		// Rows are filled only from a non-empty list; otherwise the layout is returned as inflated
		// or as recycled.
		if(this.list != null && this.list.size() > 0){
			SearchResult searchResult = (SearchResult)this.list.get(position);
			nickText.setText(searchResult.getNick());
			// The timestamp string is parsed as a long; a non-numeric value throws
			// NumberFormatException here.
			timeText.setText(BlogTimeUtil.converTime(Long.parseLong(searchResult.getTimestamp())));
			fromText.setText("来自 " + searchResult.getFrom());
			forwardText.setText("转发(" + searchResult.getCount() + ")");
			commentText.setText("评论(" + searchResult.getMcount() + ")");
			PhotoUtil photoUtil = new PhotoUtil(context);
			if(!T.isBlank(searchResult.getHead())){
				// The size suffix is appended to the head URL; the returned drawable is set at
				// once, and the callback is built with this headView.
				headView.setImageDrawable(photoUtil.getNetLogoDrawable(searchResult.getHead() + "/50", new AvatarLoadCallback(this,headView), null));
			}else {
				headView.setImageResource(R.drawable.person_head);	//无头像时显示默认的头像
			}
			
			SpannableString spannableString = new SpannableString(Html.fromHtml(searchResult.getText()));	//将html标签转换为文本样式
			contentText.setText(spannableString, BufferType.SPANNABLE);
			T.textHighlight(contentText, "#", "#", Color.argb(255, 60, 187, 237));
			T.textHighlight(contentText, "@", ":", Color.argb(255, 60, 187, 237));
			T.textHighlight(contentText, "http://", " ", Color.argb(255, 60, 187, 237));
			// Only an isvip value of exactly 1 shows the icon; a non-numeric value throws
			// NumberFormatException.
			if(Integer.parseInt(searchResult.getIsvip()) != 1){
				vipIcon.setVisibility(View.GONE);
			}else {
				vipIcon.setVisibility(View.VISIBLE);	//复用的列表项需重新显示vip图标
			}
			
			//需要显示的图片
			if(searchResult.getImage() != null && searchResult.getImage().size() > 0){
				// Only the first image of the result is shown; a blank first entry hides the view.
				if(!T.isBlank((String)searchResult.getImage().get(0))){
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageDrawable(photoUtil.getNetLogoDrawable(searchResult.getImage().get(0) + "/160", new ImageLoadCallback(this,imageView), null));
				}else {
					imageView.setVisibility(View.GONE);
				}
			}else {
				// Hiding here also clears a picture left visible by the row this view was recycled
				// from.
				imageView.setVisibility(View.GONE);
			}
		}
		return layout;// 返回Layout实例
	}

	public void setList(List list) {
		this.list = list;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}	
}
