/*
 * Tests the user lists: a given user's friends screen, and the three-tab screen of recommended
 * users, the user's own friends and users nearby. names reads nicknames from an adapter. tab
 * switches the tab host and waits until the fragment of the given class holds a loaded list. The
 * signed-in user's location is saved first, so the nearby tab has a position to search from.
 */
package com.brasanix.forum.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.model.LocationInfo;
import com.brasanix.forum.android.service.impl.LocationDao;
import com.brasanix.forum.android.ui.activity.fragment.RecommendUsersFragment;
import com.brasanix.forum.android.ui.activity.fragment.SurroundUsersFragment;
import com.brasanix.forum.android.ui.activity.fragment.UserFriendsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFriendsActivityTest extends SignedIn {

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<String>();
        // Stopping one short of getCount skips the last adapter row. Together with the > 1 check
        // in tab, a list counts as loaded only when it has at least one user besides that row.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            names.add(((AccountInfo) adapter.getItem(i)).getNickname());
        }
        return names;
    }

    @Test
    public void anotherUsersFriendsAreListedUnderHisNameAndOneOpensHisHome() {
        UserFriendsActivity friends = Forum.open(UserFriendsActivity.class, new Intent().putExtra("userId", 2L)
                .putExtra("nickname", "豆豆爸爸"));
        ListView list = (ListView) friends.findViewById(R.id.mc_forum_lv);
        Forum.until(friends, () -> list.getAdapter() != null);
        // The friends button shows the nickname passed in the intent.
        assertEquals("豆豆爸爸", Forum.text(friends, R.id.mc_forum_user_friends_btn));
        assertEquals(Arrays.asList("小雨妈妈"), names(list.getAdapter()));
        list.getAdapter().getView(0, null, list).performClick();
        // Clicking the row for user 1 starts a screen whose userId extra is 1.
        assertEquals(1L, Forum.next(friends).getLongExtra("userId", 0));
    }

    /** The list of the tab's page, once loaded. */
    private static List<String> tab(UserListFragmentActivity users, int index, Class<?> page) {
        ((TabHost) users.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // The one-element array lets the lambda store the list it finds between polls.
        ListView[] list = new ListView[1];
        Forum.until(users, () -> {
            for (Fragment fragment : users.getSupportFragmentManager().getFragments()) {
                // Every fragment the manager holds is checked, and only one of the wanted class
                // supplies the ListView; fragments of other classes leave the found value
                // unchanged.
                list[0] = page.isInstance(fragment) ? (ListView) fragment.getView().findViewById(R.id.mc_forum_lv) : list[0];
            }
            return list[0] != null && list[0].getAdapter().getCount() > 1;
        });
        return names(list[0].getAdapter());
    }

    @Test
    public void theUserTabsListRecommendedUsersMyFriendsAndUsersNearby() {
        LocationInfo here = new LocationInfo();
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        // A location of 39.9, 116.4 is saved for user 1 before the screen opens, so the nearby tab
        // has a position to search around.
        new LocationDao(org.robolectric.RuntimeEnvironment.getApplication()).saveLocation(1, here);
        UserListFragmentActivity users = Forum.open(UserListFragmentActivity.class, new Intent());
        assertEquals(Arrays.asList("园丁老师", "豆豆爸爸", "乐乐妈"), tab(users, 0, RecommendUsersFragment.class));
        assertEquals(Arrays.asList("豆豆爸爸", "乐乐妈"), tab(users, 1, UserFriendsFragment.class));
        assertEquals(Arrays.asList("豆豆爸爸"), tab(users, 2, SurroundUsersFragment.class));
    }
}
