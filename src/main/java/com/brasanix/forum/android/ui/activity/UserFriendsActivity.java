/*
 * Shows a user's friend list with pull-to-refresh and load-more, using the user id and nickname
 * from the intent. onCreate starts a refresh task at once. The refresh and load-more tasks, click
 * listeners and ad callback receive this activity and work through its package-private fields and
 * the static helpers resetPage, setLoaded and excludeDuplicates. Each loaded batch is tagged with
 * pageNo and, when its first item carries no ad tag, triggers an ad request for position type 251.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.util.MCPositionUtil;
import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.ui.activity.adapter.FriendsAdapter;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserFriendsActivity extends BasePullDownWithFooterListActivity
        implements MCAdInitDataDelegate, ActivityCallback {

    private Button backButton;
    private Button friendsButton;
    
    /**
     * Page of the current load. resetPage sets it back to 1, and updateDataOnPostExecute copies it
     * onto each friend.
     */
    int pageNo = 1;
    boolean loaded = false;

    /**
     * Friends shown now. excludeDuplicates checks new accounts against this list, and getImageUrls
     * indexes into it.
     */
    List friends;
    List pendingFriends;
    long userId;
    private String nickname;
    AccountStore currentUser;
    FriendsAdapter friendsAdapter;
    private LayoutInflater layoutInflater;
    private MCAdHelper adHelper;
    private int pageSize = 20;

    // Helpers used by the listener, task and callback classes of this screen.
    static int resetPage(UserFriendsActivity activity) {
        activity.pageNo = 1;
        return 1;
    }

    // Keeps the accounts that are not among the loaded friends.
    static List excludeDuplicates(UserFriendsActivity activity, List accounts) {
        // Builds a new list and leaves the input untouched. For example, with loaded friends whose
        // icons are a and b, incoming accounts with icons b, c and none keep c and the one without
        // an icon.
        ArrayList result = new ArrayList();
        for (int i = 0; i < accounts.size(); i++) {
            if (!containsSameAccount((AccountInfo) accounts.get(i), activity.friends))
                result.add(accounts.get(i));
        }
        return result;
    }

    static boolean setLoaded(UserFriendsActivity activity) {
        activity.loaded = true;
        return true;
    }

    @Override
    protected final void initData() {
        adHelper = new MCAdHelper(this);
        layoutInflater = LayoutInflater.from(this);
        // currentUser's id decides in initViews whether the title reads as the viewer's own
        // friends.
        currentUser = new BoardSettingService(this);
        friends = new ArrayList();
        Intent intent = getIntent();
        userId = intent.getLongExtra("userId", 0);
        nickname = intent.getStringExtra("nickname");
        pendingFriends = new ArrayList();
    }

    @Override
    protected final void initViews() {
        setContentView(ResourceHelper.getLayoutId("mc_forum_user_friends_activity"));
        backButton = (Button) findViewById(ResourceHelper
                .getViewId("mc_forum_back_btn"));
        friendsButton = (Button) findViewById(ResourceHelper
                .getViewId("mc_forum_user_friends_btn"));
        // The viewer's own list, or a missing or empty nickname, gets the my-friends caption; any
        // other user's list is titled with the nickname.
        if (userId == currentUser.getUserId() || StringUtil.isEmpty(nickname))
            friendsButton.setText(ResourceHelper.getString("mc_forum_my_friends"));
        else
            friendsButton.setText(nickname);
        
        super.initListView();
        friendsAdapter = new FriendsAdapter(this,
                friends, imageLoader, 0, imageRecycler, adHelper,
                layoutInflater, pageSize);
    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(new UserFriendsBackClickListener(this));
        friendsButton.setOnClickListener(new UserFriendsTitleClickListener(this));
    }
    
    @Override
    protected final List getData() {
        return getImageUrls(0, friends.size());
    }
    
    @Override
    protected final List getImageUrls(int startIndex, int endIndex) {
        // Covers indexes from startIndex up to but not including endIndex, so endIndex may be at
        // most friends.size(). Friends without an icon URL are skipped. getData uses the whole
        // range from 0 to size.
        List imgUrl = new ArrayList();
        int i = startIndex;
        for (int length = endIndex; i < length; i++) {
            AccountInfo friend = (AccountInfo) friends.get(i);
            if (!StringUtil.isEmpty(friend.getIconUrl()))
                imgUrl.add(ImageUrlUtil.formatUrl(friend.getIconUrl(), "100x100"));
        }
        return imgUrl;
    }

    private static boolean containsSameAccount(AccountInfo a, List accounts) {
        int i = 0;
         for (int length = accounts.size(); i < length; i++) {
            AccountInfo account = (AccountInfo) accounts
                    .get(i);
            // Two accounts match only when both icon URLs are non-empty and equal. An account
            // without an icon never matches and is always kept.
            if (StringUtil.isEmpty(a.getIconUrl())
                    || StringUtil.isEmpty(account.getIconUrl())
                    || !a.getIconUrl().equals(account.getIconUrl()))
                continue;
            return true;
        }
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        // Loads the first batch as soon as the screen is created.
        onRefresh();
    }
    
    @Override
    public void onLoadMore() {
        new UserFriendsLoadMoreTask(this, (byte) 0).execute(pageSize);
    }


    @Override
    public void onRefresh() {
        new UserFriendsRefreshTask(this, (byte) 0).execute(pageSize);
    }

    @Override
    public void getDataDoInBackground(List data, int type) {
        // Type 1 marks a refresh and gets a refresh position; any other type gets a load-more
        // position. Both use 251, pageSize, the batch size and 3, and the callback is told the
        // type.
        if (data != null && !data.isEmpty()
                && StringUtil.isEmpty(((AccountInfo) data.get(0)).getAdTag()))
            MCAdExhibitionHelper.getAdData(UserFriendsActivity.this,
                    (type == 1) ? MCPositionUtil.createRefreshPosition(251,
                            pageSize, data.size(), 3) : MCPositionUtil
                            .createMorePosition(251, pageSize,
                                    data.size(), 3), adHelper, null,
                    new UserFriendsAdCallback(this, type), forumKey);
    }

    @Override
    public void initDataOnPreExecute() {
        // A fresh map clears the ad entries kept from the previous load.
        friendsAdapter.setAdInfoMap(new HashMap());
    }

    @Override
    public void updateDataOnPostExecute(List data) {
        // Every account in the batch gets the current pageNo.
        for (int i = 0, size = data.size(); i < size; i++)
            ((AccountInfo) data.get(i)).setPage(pageNo);

    }    

}
