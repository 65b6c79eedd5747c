/*
 * Shows a paged, pull-to-refresh list of coupons for the type passed in the intent. genYhq
 * installs refresh and load-more listeners and requests the first page through YhqService. Replies
 * arrive at handlerYhq, which passes each page to initYhq to replace or extend the shared yhqList
 * and adapter. Tapping a row opens YhqDetail with that coupon's title, id and expiry date. Paging
 * state and views live in static fields that the handler and listeners share.
 */
package cn.com.jalrenia.tuotuo.yhq;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.pulltorefresh.P2refreshListView;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YhqList extends Activity {

	Tuotuoapp app;
	public static LinearLayout loading_ll;
	public static LinearLayout null_ll;
	public static Context self;
	static YhqService ys;
	public static String type;
	public static P2refreshListView yhq_ptrlv;
	public static YhqListAdapter yhq_adapter;
	public static String pid;
	/**
	 * curPageNo is the page last requested, and myPageCount is the count from the latest
	 * successful reply.
	 */
	public static int curPageNo = 1;
	public static int pageSize = 5;
	public static int myPageCount = 1;
	public static String selectIndex = "0";
	public static List<Yhq> yhqList;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhq_list);
        self = this;
		app = (Tuotuoapp)getApplication();

		// The permission request is made before the list loads and does not wait for the user's
		// answer.
		showSySPermissionDialog();

        yhq_ptrlv = (P2refreshListView) findViewById(R.id.yhq_ptrlv);
        yhq_ptrlv.setCanLoadMore(yhq_ptrlv.isCanLoadMore());
        loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
        null_ll = (LinearLayout) findViewById(R.id.null_ll);
        Intent intent = this.getIntent();
		if (intent != null) {
			type = intent.getStringExtra("type");
			genYhq(type, 1);
		}
    }

	/**
	 * The listeners capture type, so refresh and load-more use the type from the latest call.
	 * Refresh resets to page 1 with action init. Load-more requests the next page with action
	 * update while curPageNo <= myPageCount; for example, curPageNo 1 with myPageCount 3 requests
	 * page 2.
	 */
	public static void genYhq(final String type, int initPageNo) {
		yhq_ptrlv.setOnRefreshListener(new P2refreshListView.OnRefreshListener() {
			public void onRefresh() {
				yhq_ptrlv.setCanLoadMore(true);
				loading_ll.setVisibility(View.GONE);
				curPageNo = 1;
				ys.getYhqListFromNet(type, curPageNo, "init");
			}
		});

		yhq_ptrlv.setOnLoadListener(new P2refreshListView.OnLoadMoreListener() {
			public void onLoadMore() {
				if (curPageNo <= myPageCount) {
					loading_ll.setVisibility(View.GONE);
					curPageNo = curPageNo + 1;
					ys.getYhqListFromNet(type, curPageNo, "update");
				}
			}
		});

		loading_ll.setVisibility(View.VISIBLE);
		// Recreated before the first request so initYhq always has a list to clear or extend.
		yhqList = new ArrayList<Yhq>();
		curPageNo = initPageNo;
		ys = new YhqService(YhqList.self, handlerYhq);
		if (!T.isNetworkAvailable(YhqList.self)) {
			loading_ll.setVisibility(View.GONE);
			T.customToast(self,
					self.getString(R.string.network_error), 3000, "no");
		} else {
			ys.getYhqListFromNet(type, initPageNo,"init");
		}
	}
	/**
	 * Codes: 1 delivers a map with tList, action and myPageCount. 2 shows the empty panel and
	 * installs an empty list. 3 shows list_error, ends both spinners and undoes the page
	 * increment. 4 ends loading and disables further load-more.
	 */
	static Handler handlerYhq = new Handler() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			List<Yhq> mList;
			switch (msg.what) {
			case 1:
				HashMap<String, Object> mMap = (HashMap<String, Object>) msg.obj;
				mList = (List) mMap.get("tList");
				String action = (String) mMap.get("action");
				// 0 is given to T.intValue as the fallback value.
				myPageCount = T.intValue((String) mMap
						.get("myPageCount"), 0);
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				initYhq(mList, action);
				break;
			case 2:
				null_ll.setVisibility(View.VISIBLE);
				loading_ll.setVisibility(View.GONE);
				yhqList = new ArrayList<Yhq>();
				initYhq(yhqList, "init");
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				T.customToast(self,
						self.getString(R.string.list_error), 3000, "no");
				yhq_ptrlv.onRefreshComplete();
				yhq_ptrlv.onLoadMoreComplete();
				if (curPageNo > 1) {
					// Undoing the increment makes the next load-more retry the same page; for
					// example, a failed request for page 3 sets curPageNo back to 2.
					curPageNo--;
				}
				break;
			case 4:
				yhq_ptrlv.onLoadMoreComplete();
				yhq_ptrlv.setCanLoadMore(false);// 不允许再加载
				break;
			default:
				break;
			}
		}
	};

	public static void initYhq(final List<Yhq> tList, String action) {
		// init copies the page into yhqList and builds a new adapter over tList. update appends to
		// yhqList and points the existing adapter at it.
		if ("init".equals(action)) {
			yhqList.clear();
			yhqList.addAll(tList);
			yhq_adapter = new YhqListAdapter(self, tList, yhq_ptrlv);
			yhq_ptrlv.setAdapter(yhq_adapter);
			yhq_ptrlv.onRefreshComplete();
		} else {
			yhqList.addAll(tList);
			yhq_adapter.setList(yhqList);
			yhq_adapter.notifyDataSetChanged();
			yhq_ptrlv.onLoadMoreComplete();
		}
		// Set again on every call. Row positions are offset by one from yhqList indexes.
		yhq_ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Yhq yhq = yhqList.get(position - 1);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.setClass(YhqList.self, YhqDetail.class);
				intent.putExtra("title", yhq.getTitle());
				intent.putExtra("id", yhq.getId());
				intent.putExtra("over_date", yhq.getOver_date());
				YhqList.self.startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onUserLeaveHint() {
		if(app.isBgsound()){
			Intent music=new Intent(YhqList.self, MusicService.class);
			stopService(music);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}

	/**
	 * Collects the permissions not yet granted and requests them with code 102. Below Android M,
	 * or when all are granted, nothing is requested.
	 */
	public void showSySPermissionDialog() {

		String[] okPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> mPermissionList = new ArrayList<>();
			//逐个判断你要的权限是否已经通过
			for (int i = 0; i < okPermissions.length; i++) {
				if (ContextCompat.checkSelfPermission(self, okPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(okPermissions[i]);//添加还未授予的权限
				}
			}
			//申请权限
			if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
				String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
				ActivityCompat.requestPermissions((Activity) self, permissions, 102);
			}
		}
	}
}
