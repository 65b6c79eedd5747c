package com.brasanix.forum.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import standin.ForumApi;

/** The forum in tests: the stand-in afresh, a signed-in user who posts, what a screen shows. */
class ForumScreens {

    static void fresh() throws Exception {
        AdSdk.fresh();
        ForumApi.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** xiaoyu (user 1) signed in on this device */
    static ForumDataServiceImpl signIn() {
        ForumDataServiceImpl service = new ForumDataServiceImpl(RuntimeEnvironment.getApplication());
        service.login("xiaoyu@forum.example", "123456");
        return service;
    }

    /** Topics title1..titleN in a board, as the signed-in user */
    static void publish(ForumDataServiceImpl service, long boardId, String title, int count) {
        for (int i = 1; i <= count; i++) {
            service.publishTopic(boardId, title + i, "内容" + i, null, 0, 0, "", null);
        }
    }

    /** The screen a tap started, which must be of that class */
    static Intent started(Activity screen, Class expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap signed out opened the sign-in screen, which then goes to target with these values */
    static Map signInAsked(Activity screen, Class target) {
        Intent login = started(screen, RegLoginFragmentActivity.class);
        assertEquals(target, login.getSerializableExtra("tag"));
        return (Map) login.getSerializableExtra("goParam");
    }

    static int id(String name) {
        return ResourceUtil.getInstance(RuntimeEnvironment.getApplication()).getViewId(name);
    }

    static String text(Activity screen, String name) {
        return text(screen.getWindow().getDecorView(), name);
    }

    static String text(View root, String name) {
        return ((TextView) root.findViewById(id(name))).getText().toString();
    }

    /** The titles of the topics a list holds (its header and footer rows left out) */
    static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Topic) {
                titles.add(((Topic) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }
}
