/*
 * Robolectric tests for the topic posts screen, run against the forum data service. Each test
 * seeds replies or topics through a signed-in service, opens the screen through open with board,
 * topic and author extras, and waits in loaded until the expected row count is in and the footer
 * pager bar shows. Rows are read by asking the adapter for freshly built views, and replies
 * collects the first text of each row of view type 0. The controller field keeps the last opened
 * screen, so a test can pause and resume it to make it reload.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.ForumScreens.id;
import static com.brasanix.forum.android.ui.activity.ForumScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {

    /**
     * Set by open and reused by tests that pause and resume the same screen, so it is only
     * meaningful after open has run.
     */
    private ActivityController<PostsActivity> controller;

    @Before
    public void setUp() throws Exception {
        ForumScreens.fresh();
    }

    /** A topic's posts as a topic list opens them, once count rows are in */
    private PostsActivity open(long boardId, long topicId, long authorId, int count) {
        // The extras follow what a topic list passes: boardId, topicId, and the author's id under
        // topicUserId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostsActivity.class)
                .putExtra("boardId", boardId).putExtra("topicId", topicId).putExtra("topicUserId", authorId);
        // setup() takes the activity through create, start and resume, so loading has already
        // begun when loaded starts waiting.
        controller = Robolectric.buildActivity(PostsActivity.class, intent).setup();
        return loaded(controller.get(), count);
    }

    private static PostsActivity loaded(final PostsActivity posts, final int count) {
        // Waits for two things: exactly count posts, and a visible footer bar. The tests read the
        // page text and buttons from that bar, so it has to be showing.
        AdSdk.until(posts, () -> posts.posts.size() == count
                && posts.footerPagerBar.getView().getVisibility() == View.VISIBLE);
        return posts;
    }

    /** The rows as the list draws them */
    private static View row(PostsActivity posts, int position) {
        // A null convertView makes the adapter inflate a new row on each call, so the row reflects
        // current data even if the list never laid it out.
        return posts.postsAdapter.getView(position, null, posts.listView);
    }

    /** The first text of each reply row */
    private static List<String> replies(PostsActivity posts) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < posts.postsAdapter.getCount(); i++) {
            // Only rows of view type 0 contribute, and rows of other types are skipped. Child 0 of
            // the content layout is read as the reply's first text.
            if (posts.postsAdapter.getItemViewType(i) == 0) {
                texts.add(((TextView) ((ViewGroup) row(posts, i).findViewById(id("mc_forum_posts_content_layout")))
                        .getChildAt(0)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theTopicAndItsRepliesComePageByPageAndAReplyOnAFullLastPageOpensTheNextPage() {
        ForumDataServiceImpl service = ForumScreens.signIn();
        // The topic row and its existing reply plus these 19 make the 21 rows that open waits for,
        // still counted as a single page.
        for (int i = 1; i <= 19; i++) {
            service.replyTopic(12, 7, "回复" + i, 0, 0, "", null);
        }
        PostsActivity posts = open(12, 7, 4, 21);
        View bar = posts.footerPagerBar.getView();
        assertEquals("冬季预防感冒的几个习惯", text(row(posts, 0), "mc_forum_posts_title_text"));
        assertEquals("收藏了", replies(posts).get(0));
        assertEquals(" / 1", text(bar, "mc_forum_total_page_text"));
        assertEquals(3, posts.imageUrls.size());

        // One more reply no longer fits page 1. After notifyReplied, a pause and resume makes the
        // screen reload and jump to page 2 of 2. That page holds only this reply, shown as floor
        // #21.
        service.replyTopic(12, 7, "回复20", 0, 0, "", null);
        ReplyTopicActivity.notifyReplied();
        controller.pause().resume();
        assertEquals(" / 2", text(bar, "mc_forum_total_page_text"));
        assertEquals(2, posts.footerPagerBar.getCurrentPage());
        loaded(posts, 1);
        assertEquals(Arrays.asList("回复20"), replies(posts));
        assertEquals("#21", text(row(posts, 0), "mc_forum_posts_floor_text"));

        // Going back reloads the full first page of 21 rows, where the previous-page button is
        // hidden. Next then returns to the one-row last page.
        bar.findViewById(id("mc_forum_pre_page_btn")).performClick();
        loaded(posts, 21);
        assertEquals(View.GONE, bar.findViewById(id("mc_forum_pre_page_btn")).getVisibility());
        bar.findViewById(id("mc_forum_next_page_btn")).performClick();
        loaded(posts, 1);
    }

    /**
     * Opens the ordering dropdown from the title, picks one item by its id, and checks that the
     * dropdown closes once a choice is made.
     */
    private static void sort(PostsActivity posts, String item) {
        posts.findViewById(id("mc_forum_board_name_layout")).performClick();
        assertEquals(View.VISIBLE, posts.dropdownSelectBox.getVisibility());
        posts.findViewById(id(item)).performClick();
        assertEquals(View.GONE, posts.dropdownSelectBox.getVisibility());
    }

    @Test
    public void theRepliesComeOldestFirstOrNewestFirstOrOnlyTheAuthors() {
        // This seeded reply is the third one on topic 2. open waits for 4 rows, the topic plus
        // three replies, and passes author id 1 for the author-only view.
        ForumScreens.signIn().replyTopic(11, 2, "谢谢大家", 0, 0, "", null);
        final PostsActivity posts = open(11, 2, 1, 4);
        final String first = "午觉前别让孩子太兴奋, 拉上窗帘试试。";
        final String second = "@小雨妈妈 我家也这样";
        assertEquals(Arrays.asList(first, second, "谢谢大家"), replies(posts));
        sort(posts, "mc_forum_posts_by_desc_text");
        // Reordering reloads asynchronously, so the test polls until the replies come back newest
        // first rather than asserting at once.
        AdSdk.until(posts, () -> replies(posts).equals(Arrays.asList("谢谢大家", second, first)));
        sort(posts, "mc_forum_posts_by_user_text");
        AdSdk.until(posts, () -> replies(posts).equals(Arrays.asList("谢谢大家")));
        // In author-only mode the one kept reply sits at row 1, after the topic row, and still
        // shows its floor #3 from the full order.
        assertEquals("#3", text(row(posts, 1), "mc_forum_posts_floor_text"));
        assertTrue(posts.postsByUserText.isSelected());
        sort(posts, "mc_forum_posts_by_asc_text");
        AdSdk.until(posts, () -> replies(posts).equals(Arrays.asList(first, second, "谢谢大家")));
    }

    @Test
    public void replyAsksToSignInFirstThenOpensTheReplyScreen() {
        // While nobody is signed in, reply leads to sign-in with the reply screen as target,
        // carrying topicId 1.
        PostsActivity posts = open(11, 1, 4, 3);
        posts.replyButton.performClick();
        assertEquals(1L, ForumScreens.signInAsked(posts, ReplyTopicActivity.class).get("topicId"));

        ForumScreens.signIn();
        // After signing in, the screen is paused and resumed. Reply then starts the reply screen
        // directly with both topic and board ids.
        controller.pause().resume();
        posts.replyButton.performClick();
        Intent reply = ForumScreens.started(posts, ReplyTopicActivity.class);
        assertEquals(1L, reply.getLongExtra("topicId", 0));
        assertEquals(11L, reply.getLongExtra("boardId", 0));
    }

    @Test
    public void aPictureOpensTheViewerWhichSwipesToTheOtherPicturesAndTapsShowTheBar() {
        // The new topic's content carries two picture references, and open waits for its single
        // row.
        ForumScreens.signIn().publishTopic(13, "两张图", "看\u00df\u00e1img/pic1.png\u00df和\u00df\u00e1img/u2.png\u00df", null,
                0, 0, "", null);
        PostsActivity posts = open(13, 8, 1, 1);
        ViewGroup content = (ViewGroup) row(posts, 0).findViewById(id("mc_forum_posts_content_layout"));
        // Child 3 of the content layout is a picture. Clicking it starts the viewer with both
        // pictures, positioned on item 1.
        assertTrue(content.getChildAt(3) instanceof ImageView);
        content.getChildAt(3).performClick();
        Intent intent = ForumScreens.started(posts, ImageViewerFragmentActivity.class);
        assertEquals(2, ((List) intent.getSerializableExtra("richImageList")).size());

        final ImageViewerFragmentActivity viewer = Robolectric.buildActivity(ImageViewerFragmentActivity.class,
                intent).setup().get();
        ViewPager pager = viewer.getViewPager();
        assertEquals(1, pager.getCurrentItem());
        // A drag from x 100 to 700 in steps of 50, moving rightwards, swipes the pager from item 1
        // back to item 0.
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int x = 150; x <= 700; x += 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 750, MotionEvent.ACTION_UP, 700, 200, 0));
        AdSdk.until(viewer, () -> viewer.currentItem == 0);
        // instantiateItem returns the fragment already made for page 0. The test waits until that
        // fragment's image has a drawable.
        final ImageView image = (ImageView) ((Fragment) viewer.imageAdapter.instantiateItem(pager, 0)).getView()
                .findViewById(id("mc_forum_image_detail_img"));
        AdSdk.until(viewer, () -> image.getDrawable() != null);

        View bar = viewer.findViewById(id("mc_forum_imageviewer_bar"));
        // Each tap toggles the viewer's bar: the first hides it and the second shows it again. The
        // back button then finishes the viewer.
        image.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        viewer.findViewById(id("mc_forum_img_back")).performClick();
        assertTrue(viewer.isFinishing());
    }
}
