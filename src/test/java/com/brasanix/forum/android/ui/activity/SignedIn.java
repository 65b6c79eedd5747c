package com.brasanix.forum.android.ui.activity;

import org.junit.After;
import org.junit.Before;

/** Tests run with a fresh forum stand-in, signed in as user 1 (xiaoyu@forum.example). */
public abstract class SignedIn {

    @Before
    public void signIn() throws Exception {
        ForumScreens.fresh();
        ForumScreens.signIn();
    }

    @After
    public void stopHeartBeat() {
        Forum.end();
    }
}
