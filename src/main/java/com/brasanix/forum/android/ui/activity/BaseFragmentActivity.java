/*
 * Gives fragment activities a shared lifecycle. On create it registers the activity with
 * ActivityStack, sets up a Handler, resource lookup and the input method service, and calls the
 * subclass hooks. It then finds a shared navigation bar in the layout those hooks set, wires its
 * buttons and shows it. It keeps one progress dialog tied to an AsyncTask and consumes the back
 * key to close that dialog before finishing. It registers two broadcast receivers from onStart to
 * onStop and reports create, pause and resume to ActivityStatHelper.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumInitializer;
import com.brasanix.forum.android.ui.activity.helper.ActivityStatHelper;
import com.brasanix.forum.android.ui.activity.receiver.HeartBeatReceiver;
import com.brasanix.forum.android.ui.activity.receiver.PopNoticeReceiver;
import com.brasanix.forum.android.util.ResourceUtil;

/**
 * Base for the forum's fragment activities. onCreate registers the activity with ActivityStack and
 * onDestroy removes it. Subclasses supply the hooks they need; onCreate runs initParams, initData,
 * initInflater, initView, initViews, initListener, bindListeners and initAfterViews in that order.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Created in onCreate, so it is null until then, and it posts to the main thread's looper.
     */
    protected Handler uiHandler;
    protected ResourceUtil resourceHelper;
    /**
     * Null until showProgressDialog runs; handleBack and dismissProgress act on whatever dialog
     * was stored here last.
     */
    protected ProgressDialog progressDialog;
    /**
     * Created in the first onStart and reused by every later start.
     */
    protected HeartBeatReceiver heartBeatReceiver = null;
    protected PopNoticeReceiver popNoticeReceiver = null;
    protected InputMethodManager inputMethodManager;
    /**
     * Read from AppConfig once per onCreate, so a token changed later is not seen until the
     * activity is created again.
     */
    protected String userToken;

    /**
     * navMode starts at 1, the mode that shows the navigation bar, and onCreate sets it to 1 again
     * before using it.
     */
    public BaseFragmentActivity() {
        heartBeatReceiver = null;
        popNoticeReceiver = null;
        lastBackPressTime = 0L;
        isBackPending = false;
        navMode = 1;
    }

    /**
     * messageName is a string resource name, not display text. Each call builds a new dialog and replaces
     * the field. Style 0 is the spinner style. Key events on the dialog go to ProgressKeyListener
     * with the given task.
     */
    public final void showProgressDialog(String messageName, AsyncTask task) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(getResources().getString(resourceHelper.getStringId("mc_forum_dialog_tip")));
        progressDialog.setMessage(getResources().getString(resourceHelper.getStringId(messageName)));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // An OnKeyListener sees key events before the dialog's own back handling, so what back
        // does here depends on ProgressKeyListener.
        progressDialog.setOnKeyListener(new ProgressKeyListener(this, task));
        progressDialog.show();
    }

    public final void cancelNotifications() {
        // Only notifications posted with ids 1, 2 or 3 and no tag are removed; any other
        // notification of this app stays.
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        notificationManager.cancel(3);
        notificationManager.cancel(2);
    }

    public final void hideKeyboard() {
        // Needs a focused view, since the window token comes from getCurrentFocus(), which returns
        // null when nothing has focus.
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void dismissProgress() {
        // cancel() rather than dismiss() also fires any cancel listener set on the dialog; if no
        // dialog was ever shown this does nothing.
        if(progressDialog != null) {
                progressDialog.cancel();
        }
    }

    protected static void init() {
    }

    protected void initData() {
    }

    protected void initAfterViews() {
    }

    protected void initParams() {
    }

    protected void initInflater() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void bindListeners() {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc() is only a request, and the VM may ignore it.
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The returned instance is not kept; the record goes through the static method.
        ActivityStatHelper.getInstance();
        ActivityStatHelper.recordPause(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onDestroy removes this same instance.
        ActivityStack.getInstance().addActivity(this);
        uiHandler = new Handler();
        resourceHelper = ResourceUtil.getInstance(this);
        // requestWindowFeature must come before any setContentView, so it runs before the hooks
        // below, any of which may set the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStatHelper.getInstance();
        ActivityStatHelper.recordCreate(this);
        new ForumInitializer();
        userToken = AppConfig.getInstance(this).getUserToken();
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        initParams();
        initData();
        initInflater();
        initView();
        initViews();
        initListener();
        bindListeners();
        // The navigation views are looked up after the view hooks, so they must be in the layout
        // set there. If a layout lacks them, the first setOnClickListener throws, the rest of this
        // block is skipped, and initAfterViews still runs.
        try {
            contentLayout = (RelativeLayout)findViewById(resourceHelper.getViewId("mc_forum_content_layout"));
            navLayout = (LinearLayout)findViewById(resourceHelper.getViewId("mc_forum_nav_layout"));
            navHomeImg = (ImageView)findViewById(resourceHelper.getViewId("mc_forum_nav_home_img"));
            navBoardImg = (ImageView)findViewById(resourceHelper.getViewId("mc_forum_nav_board_img"));
            navUserImg = (ImageView)findViewById(resourceHelper.getViewId("mc_forum_nav_user_img"));
            navRecommendUserImg = (ImageView)findViewById(resourceHelper.getViewId("mc_forum_nav_recommend_user_img"));
            navMoreAppImg = (ImageView)findViewById(resourceHelper.getViewId("mc_forum_nav_more_app_img"));
            navShowImg = (ImageView)findViewById(resourceHelper.getViewId("mc_forum_nav_show_img"));
            // The BoardSettingService is stored through navigationController's AccountStore type.
            navigationController = new BoardSettingService(this);
            navHomeImg.setOnClickListener(new HomeClickListener(this));
            navBoardImg.setOnClickListener(new BoardClickListener(this));
            navUserImg.setOnClickListener(new UserClickListener(this));
            navRecommendUserImg.setOnClickListener(new RecommendUserClickListener(this));
            navMoreAppImg.setOnClickListener(new MoreAppClickListener(this));
            navShowImg.setOnClickListener(new ShowNavClickListener(this));
            // navMode is reset to 1 just before the switch, so this onCreate takes case 1 and
            // shows the bar.
            navMode = 1;
            switch(navMode) {
            default:
                    break;
            case 0: // '\0'
                navLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                navShowImg.setVisibility(View.VISIBLE);
                break;
            case 1: // '\001'
                navShowImg.setVisibility(View.GONE);
                navLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                break;
            }
        } catch(Exception e) {
        	
        }
        initAfterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the id onOptionsItemSelected matches, and the title is passed as a string
        // resource id, not as text.
        menu.add(0, 2, 0, resourceHelper.getStringId("mc_forum_logout"));
        return true;
    }

    @Override
    protected void onDestroy() {
        // ActivityStack work runs after the framework's own teardown, in this order: remove,
        // trimMemory, releaseActivity.
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        ActivityStack.getInstance().trimMemory();
        ActivityStack.getInstance().releaseActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is always consumed here, so the framework's default back action never runs; other
        // keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public final void handleBack() {
        // A back press while the dialog shows only cancels it, and the next press, with nothing
        // showing, finishes the activity. A dialog that exists but is hidden does not stop
        // finishing.
        if(progressDialog != null && progressDialog.isShowing())
            dismissProgress();
        else
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        default:
                break;
        case 2: // '\002'
        ActivityStack.getInstance().exitApp();
            break;
        }
        // Returns true for every item, so unknown ids are reported as handled; id 2, the logout
        // item, exits the app through ActivityStack.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStatHelper.getInstance();
        ActivityStatHelper.recordResume(this);
        MCAdExhibitionHelper.checkReceiver(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receivers are built once but registered on every start, and onStop unregisters them,
        // so each start and stop pair stays balanced.
        if(heartBeatReceiver == null)
            heartBeatReceiver = new HeartBeatReceiver(this);
        if(popNoticeReceiver == null)
            popNoticeReceiver = new PopNoticeReceiver(this);
        heartBeatReceiver.setReplyEnabled(true);
        heartBeatReceiver.setAtEnabled(true);
        IntentFilter heartBeatFilter = new IntentFilter();
        // The action is prefixed with this app's package name, so only a broadcast with exactly
        // "<package>.forum.service.heart.beat.notify" reaches the receiver.
        heartBeatFilter.addAction((new StringBuilder(String.valueOf(getPackageName()))).append(".forum.service.heart.beat.notify").toString());
        registerReceiver(heartBeatReceiver, heartBeatFilter);
        IntentFilter popNoticeFilter = new IntentFilter();
        popNoticeFilter.addAction((new StringBuilder(String.valueOf(getPackageName()))).append(".forum.service.pop.notice.notify").toString());
        registerReceiver(popNoticeReceiver, popNoticeFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After any onStart both receivers are set and registered; the null checks matter only if
        // onStop runs without one.
        if(heartBeatReceiver != null)
            unregisterReceiver(heartBeatReceiver);
        if(popNoticeReceiver != null)
            unregisterReceiver(popNoticeReceiver);
    }

    public void showSoftKeyboard(View view) {
        // showSoftInput expects the view to hold focus, so focus is requested first.
        view.requestFocus();
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    long lastBackPressTime;
    boolean isBackPending;
    /**
     * Set in onCreate's navigation block; it stays null if that block throws before reaching the
     * assignment.
     */
    com.brasanix.forum.android.service.AccountStore navigationController;
    protected RelativeLayout contentLayout;
    protected LinearLayout navLayout;
    protected ImageView navHomeImg;
    protected ImageView navBoardImg;
    protected ImageView navUserImg;
    protected ImageView navRecommendUserImg;
    protected ImageView navMoreAppImg;
    protected ImageView navShowImg;
    /**
     * onCreate's switch handles only 0 and 1: 0 hides the bar and the content and shows
     * navShowImg, and 1 does the reverse.
     */
    protected int navMode;
    protected ViewPager.OnPageChangeListener pageChangeListener;
}
