/*
 * Activity that fetches product items from a Taobao TOP API coupon query and shows them as image
 * tiles in equal-width vertical columns, loaded a page at a time. onCreate checks for a network
 * connection, derives columnWidth from the display, allocates the per-column arrays and maps, then
 * calls initViews, which builds the column layouts and requests the first page. genTaobaoData
 * sends the query asynchronously to a CouponApiCallback that is handed this activity, and
 * ScrollLoadListener receives scroll events from the LazyScrollView. addItemsToContainer wraps
 * each item in a FlowView whose image loading reports through imageHandler. MusicService is
 * stopped while this screen is open and restarted on Back when app sound is enabled.
 */
package cn.com.jalrenia.tuotuo.baobeijie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.dialog.AlertDialog;
import cn.com.jalrenia.tuotuo.util.T;

import com.taobao.top.android.TopAndroidClient;
import com.taobao.top.android.TopParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Baobeijie extends Activity {

    /**
     * Set to the current activity in onCreate; the static addItemsToContainer and isNetConnect
     * read it, so it holds the last created instance.
     */
    static Context context;
    private LinearLayout container;

    private Display display;
    private int[] columnLoadCounts;

    public static List bbList = new ArrayList();
    Handler imageHandler;

    private TopAndroidClient client = TopAndroidClient.getAndroidClientByAppKey("YOUR_APP_KEY");
    LazyScrollView scrollView;

    ArrayList columns;
    int pageWidth;
    int columnWidth; // 每列的宽度

    /**
     * All per-column arrays, the column layouts and columnWidth are sized from this value in
     * onCreate and initViews.
     */
    int columnCount = 3;// 列数
    int pageSize = 10; // 每次加载图片数量
    int pageIndex = 0; // 内容的页面索值

    HashMap imageCache;
    HashMap urlCache;
    /**
     * Holds one map per column, filled in onCreate together with lastItemIds and lastLoadedIds,
     * which both start at -1 for every column.
     */
    HashMap[] columnMaps = null;
    private int scrollRange;
    int itemCount = 0; // 图片列表计数
    public ProgressBar head_progressBar;
    int[] columnHeights;
    Tuotuoapp app;
    int[] lastLoadedIds;
    int[] lastItemIds;


    @Override
    protected void onStop() {
        super.onStop();
    }

    // 返回数组中最小值的下标
    static int getMinIndex(int[] values) {
        int minIndex = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] < values[minIndex]) {
                minIndex = i;
            }
        }
        return minIndex;
    }

    // 为每个宝贝创建FlowView并加载图片
    static void addItemsToContainer(Baobeijie activity, List list) {
        for (BaoBei bb : (List<BaoBei>) list) {
            activity.itemCount++;
            // The 1-based row is the running count divided by the column count, rounded up: with 3
            // columns, items 1 to 3 fall in row 1 and item 4 in row 2.
            int rowIndex = (int) Math.ceil((double) activity.itemCount / activity.columnCount);
            // Ids come from the running itemCount, so they stay distinct across pages while
            // itemCount is not reset.
            int id = activity.itemCount;
            FlowView view = new FlowView(context);
            view.setRowIndex(rowIndex);
            view.setId(id);
            view.setViewHandler(activity.imageHandler);
            FlowTag tag = new FlowTag();
            tag.setFlowId(id);
            tag.setBb(bb);
            tag.setItemWidth(activity.columnWidth);
            view.setFlowTag(tag);
            // The view is added to no layout here; it only carries imageHandler and its tag into
            // LoadImage.
            view.LoadImage();
        }
    }

    private void initViews() {
        scrollView = (LazyScrollView) this.findViewById(R.id.scrollView);
        scrollRange = scrollView.computeVerticalScrollRange();
        // Must run after setContentView, because getView reads the first child and attaches touch
        // handling only when that child exists.
        scrollView.getView();
        scrollView.setOnScrollListener(new ScrollLoadListener(this));
        container = (LinearLayout) findViewById(R.id.container);
        imageHandler = new ImageLoadHandler(this);
        columns = new ArrayList();

        for (int i = 0; i < columnCount; i++) {
            LinearLayout layout = new LinearLayout(this);
            // columnWidth is already set by onCreate before initViews runs, so every column gets
            // an equal share of the screen width.
            LayoutParams params = new LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
            layout.setPadding(2, 2, 2, 2);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(params);

            columns.add(layout);
            container.addView(layout);
        }
        // The first request uses the initial pageIndex 0 and pageSize 10.
        this.genTaobaoData(this.pageIndex, this.pageSize);

    }

    public void genTaobaoData(final int pageIndex, final int pageSize) {

        // head_progressBar is assigned only in the connected branch of onCreate, so this method
        // relies on that branch having run.
        this.head_progressBar.setVisibility(View.VISIBLE);
        TopParameters parameters = new TopParameters();
        parameters.setMethod("taobao.taobaoke.items.coupon.get");
        String keyword = T.getSP(context, "KEYWORD", "keyword");
        // An empty stored keyword falls back to a fixed default.
        if ("".equals(keyword)) {
            keyword = "童装";
        }
        parameters.addParam("nick", "demo_nick");
        parameters.addParam("keyword", keyword);
        parameters.addParam("sort", "commissionNum_desc");
        // The API counts pages from 1 while pageIndex counts from 0: pageIndex 0 requests page_no
        // 1.
        parameters.addParam("page_no", String.valueOf(pageIndex + 1));
        parameters.addParam("page_size", String.valueOf(pageSize));
        parameters.addParam("is_mobile", "true");
        parameters.addFields("num_iid", "title", "pic_url", "price", "coupon_price",
                "click_url", "volume");
        // The callback receives the pageIndex and pageSize of this request.
        client.api(parameters, null, new CouponApiCallback(this, pageIndex, pageSize), true);
    }


    public boolean isNetConnect() {
        // Returns true as soon as any network reports CONNECTED; a null manager or a null info
        // array gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // 判断当前网络是否已经连接
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baobeijie);
        context = this;
        this.app = (Tuotuoapp) this.getApplication();
        if (this.app.isSound()) {
            stopService(new Intent(context,
                    MusicService.class));
        }

        // When offline, only the dialog is shown and none of the fields or views below are set up.
        if (this.isNetConnect()) {
            this.head_progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
            this.display = this.getWindowManager().getDefaultDisplay();
            // Integer division drops leftover pixels: a 720-pixel width gives 240 per column, and
            // 721 also gives 240.
            this.columnWidth = display.getWidth() / columnCount;
            this.columnHeights = new int[this.columnCount];

            this.urlCache = new HashMap();
            this.imageCache = new HashMap();
            this.columnMaps = new HashMap[this.columnCount];
            this.lastItemIds = new int[this.columnCount];
            this.lastLoadedIds = new int[this.columnCount];
            this.columnLoadCounts = new int[this.columnCount];
            for (int i = 0; i < this.columnCount; i++) {
                this.lastItemIds[i] = -1;
                this.lastLoadedIds[i] = -1;
                this.columnMaps[i] = new HashMap();
            }
            this.initViews();
        } else {
            AlertDialog dialog = new AlertDialog(context,
                    R.style.MyDialog, context.getString(R.string.network_not_use));
            dialog.show();
        }


    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        // Back finishes the activity, restarts the music when sound is on, and returns true so the
        // key is consumed here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            if (this.app.isSound()) {
                startService(new Intent(context,
                        MusicService.class));
            }
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving through the user's own action, such as Home, stops the music when sound is on.
        if (this.app.isSound()) {
            stopService(new Intent(context,
                    MusicService.class));
        }
        super.onUserLeaveHint();
    }
}
