/*
 * Tests BoardListActivity as the example app opens it, with ForumApi reset and INTERNET granted
 * before each test. open() follows the intent ForumExample starts and builds the board list from
 * it. loaded() waits until the footer shows and the member count reads a given text. The tests
 * cover the grouped list and opening a board, reloading by the refresh box and by a pull-down
 * gesture, an error toast when the base URL cannot be reached, and a signed-out header search
 * being sent to sign-in with its keyword kept.
 */
package com.brasanix.forum.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.jalrenia.tuotuo.example.ForumExample;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.constant.Urls;
import com.brasanix.forum.android.model.BoardCategory;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.widget.MCPullDownView;
import com.brasanix.forum.android.util.StringFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ForumApi;

@RunWith(RobolectricTestRunner.class)
public class BoardListActivityTest {

    @Before
    public void setUp() throws Exception {
        AdSdk.fresh();
        ForumApi.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        // Urls.BASE_URL is static, so without this reset the unreachable address set by one test
        // would carry into those that follow.
        Urls.BASE_URL = "http://forum.example/";
    }

    /** The board list as the example opens it, loaded from the forum stand-in. */
    private static BoardListActivity open() {
        ForumExample example = Robolectric.buildActivity(ForumExample.class).setup().get();
        // The example must have started BoardListActivity; that same intent builds the screen
        // under test.
        Intent intent = shadowOf(example).getNextStartedActivity();
        assertEquals(BoardListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BoardListActivity.class, intent).setup().get();
    }

    private static void loaded(final BoardListActivity board, final String total) {
        // The member count is what changes from one load to the next, so waiting on its text tells
        // a new load from the one already shown.
        AdSdk.until(board, () -> board.footerView.getVisibility() == View.VISIBLE
                && board.totalNumText.getText().toString().equals(total));
    }

    @Test
    public void theExampleOpensTheBoardGroupsAllExpandedWithTheCountsAndABoardOpensItsTopics() {
        BoardListActivity board = open();
        loaded(board, "会员: 4人");
        assertEquals("在线: 37人", board.onlineText.getText().toString());
        assertEquals(3, board.boardAdapter.getGroupCount());
        assertEquals("游戏交流", ((BoardCategory) board.boardAdapter.getGroup(1)).getName());
        for (int i = 0; i < 3; i++) {
            assertTrue(board.boardListView.isGroupExpanded(i));
        }
        // Collapsing group 1 leaves it expanded, so every group stays open.
        board.boardListView.collapseGroup(1);
        assertTrue(board.boardListView.isGroupExpanded(1));

        // Child 0 of group 0 is board 11, and clicking it passes its id and name to
        // TopicListActivity.
        board.boardAdapter.getChildView(0, 0, false, null, board.boardListView).performClick();
        Intent topics = shadowOf(board).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals(11L, topics.getLongExtra("boardId", 0));
        assertEquals("育儿经验", topics.getStringExtra("boardName"));
    }

    @Test
    public void refreshAndPullingDownLoadTheBoardsAgainAndTheLastUpdateTimeMoves() {
        final BoardListActivity board = open();
        loaded(board, "会员: 4人");
        String name = BoardListActivity.class.getName();
        // An old fixed update time is saved first, so the check below can see that the refresh
        // stored a newer one.
        AppConfig.getInstance(board).saveUpdateTime(name, 946684800000L);
        ForumDataServiceImpl service = new ForumDataServiceImpl(board);
        // Registering a user raises the member count from 4 to 5, which is how loaded() recognises
        // the reload.
        service.register("mama@forum.example", "123456");

        board.refreshBox.performClick();
        loaded(board, "会员: 5人");
        long refreshed = AppConfig.getInstance(board).getRefreshTime(name);
        assertTrue(refreshed > 946684800000L);
        // The last-update line must show the refresh time the activity saved, formatted by
        // StringFormatUtil.
        assertEquals("最后更新: " + StringFormatUtil.formatTime(board, refreshed),
                board.lastUpdateText.getText().toString());

        service.register("baba@forum.example", "123456");
        MCPullDownView pull = board.pullDownView;
        long down = SystemClock.uptimeMillis();
        // The pull presses at y 20 and moves down in 20-pixel steps to y 320 before lifting, a
        // drag of 300 pixels over 340 ms. A third registration makes the count 6, and the view
        // must end closed.
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 320; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 340, MotionEvent.ACTION_UP, 100, 320, 0));
        loaded(board, "会员: 6人");
        assertEquals(MCPullDownView.STATE_CLOSE, pull.getState());
    }

    @Test
    public void withTheServerDownTheErrorIsShownAndTheListStaysEmpty() {
        // An address that cannot be reached makes the board request fail.
        Urls.BASE_URL = "http://down.example/";
        final BoardListActivity board = open();
        // The failure shows only as a toast, so the test waits on that.
        AdSdk.until(board, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("连不上论坛，请检查网络后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(board.isFinishing());
        // After the failure the screen stays open with no groups, a hidden footer and a closed
        // pull view.
        assertEquals(0, board.boardAdapter.getGroupCount());
        assertEquals(View.GONE, board.footerView.getVisibility());
        assertEquals(MCPullDownView.STATE_CLOSE, board.pullDownView.getState());
    }

    @Test
    public void searchingFromTheHeaderWhenSignedOutAsksToSignInAndKeepsTheKeyword() {
        BoardListActivity board = open();
        loaded(board, "会员: 4人");
        ((EditText) board.headerSearchView.findViewById(board.ResourceHelper
                .getViewId("mc_forum_search_edit"))).setText("午觉");
        board.headerSearchView.findViewById(board.ResourceHelper.getViewId("mc_forum_search_btn"))
                .performClick();
        // With no one signed in, search goes to RegLoginFragmentActivity, carrying the target
        // screen in "tag" and the keyword in the "goParam" map.
        Intent login = shadowOf(board).getNextStartedActivity();
        assertEquals(RegLoginFragmentActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(SearchTopicListActivity.class, login.getSerializableExtra("tag"));
        assertEquals("午觉", ((java.util.Map) login.getSerializableExtra("goParam")).get("keyword"));
        assertNotEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
