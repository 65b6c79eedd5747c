/*
 * Robolectric tests for publishing new topics, replies, reposts and polls. All four screens go
 * through BasePublishTopicActivity's publish button, which checks the input, sends, and on success
 * closes the screen with a toast. Each test signs in through its own ForumDataServiceImpl and
 * drives the screen's fields and pickers. send then waits for the screen to finish, and the result
 * is read back through the same service with posts and newest, flattened by joined.
 * HeartBeatScheduler is stopped after every test.
 */
package com.brasanix.forum.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.jalrenia.tuotuo.Frames;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.model.PostImage;
import com.brasanix.forum.android.model.PostItem;
import com.brasanix.forum.android.model.QuoteModel;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.os.service.MentionFriendsOSService;
import com.brasanix.forum.android.os.service.helper.HeartBeatScheduler;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest {

    /**
     * Built fresh for each test and used both to sign in and to read back what the screens
     * published.
     */
    private ForumDataService service;

    @Before
    public void setUp() throws Exception {
        ForumScreens.fresh();
        service = new ForumDataServiceImpl(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        HeartBeatScheduler.stop();
    }

    /**
     * Runs the screen through create, start and resume and returns the live activity.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View view(Activity screen, String id) {
        return screen.findViewById(ForumScreens.id(id));
    }

    /** A topic's posts screen once it shows the topic */
    static PostsActivity topic(long boardId, String boardName, long topicId,
            ActivityController<PostsActivity>[] controller) {
        // The controller goes back through a one-element array while the activity is returned, so
        // the caller can later pause and resume the same screen.
        controller[0] = Robolectric.buildActivity(PostsActivity.class, new Intent().putExtra("boardId", boardId)
                .putExtra("boardName", boardName).putExtra("topicId", topicId)).setup();
        PostsActivity posts = controller[0].get();
        AdSdk.until(posts, () -> !posts.posts.isEmpty());
        return posts;
    }

    /** Publishes and waits until the screen closes; the toast it left. */
    private static String send(BasePublishTopicActivity screen) {
        screen.publishButton.performClick();
        // Sending completes asynchronously, and the screen finishes only after it, so the latest
        // toast is read once finishing has begun.
        AdSdk.until(screen, () -> screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The topic (first post) and the replies of a topic as the stand-in serves them. */
    private List posts(long boardId, long topicId) {
        return service.getPosts(boardId, topicId, 1, 20, ForumDataService.ORDER_ASC, 0);
    }

    /** The topics of a board, newest published first. */
    private Topic newest(long boardId) {
        return (Topic) service.getTopicList(boardId, 1, 20, ForumDataService.SORT_POST_TIME).get(0);
    }

    private static String joined(List<PostImage> parts) {
        StringBuilder all = new StringBuilder();
        for (PostImage part : parts) {
            // Parts of type 1 are written as <path> and all others as their text. A test can then
            // check the order of text and pictures in one string.
            all.append(part.getType() == 1 ? "<" + part.getPath() + ">" : part.getContent());
        }
        return all.toString();
    }

    /** Opens the board chooser from the title and picks the board at that place in the list. */
    private static void chooseBoard(PublishTopicActivity screen, int index) {
        view(screen, "mc_forum_board_name_layout").performClick();
        assertEquals(View.VISIBLE, screen.boardListView.getVisibility());
        // Waits until the chooser has loaded six boards. Index 0 is used for board 11 and index 5
        // for board 31.
        AdSdk.until(screen, () -> screen.boardAdapter.getCount() == 6);
        screen.boardAdapter.getView(index, null, screen.boardListView).performClick();
        assertEquals(View.GONE, screen.boardListView.getVisibility());
    }

    /** Picks a picture of that colour from the gallery and keeps it. */
    private static void pickPhoto(PublishTopicActivity publish, int color) throws Exception {
        // Writes a real 80 by 60 PNG filled with the colour into the cache. The file name is the
        // colour's value, so the red and blue pictures do not overwrite each other.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri uri = Uri.parse("content://gallery.example/images/" + color);
        // The resolver answers the gallery URI with a cursor where every column index is 0 and
        // every string is the file's path.
        shadowOf(publish.getContentResolver()).setCursor(uri, new BaseCursor() {
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            public boolean moveToFirst() {
                return true;
            }

            public String getString(int column) {
                return picture.getPath();
            }
        });
        publish.pictureButton.performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns RESULT_OK with the URI, as the gallery would. The preview box appears, and the
        // confirm button closes it and keeps the picture.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(View.VISIBLE, view(publish, "mc_forum_user_preview_box").getVisibility());
        view(publish, "mc_forum_sure_btn").performClick();
        assertEquals(View.GONE, view(publish, "mc_forum_user_preview_box").getVisibility());
    }

    /** The middle pixel of a picture the stand-in stores */
    private static int stored(String path) throws Exception {
        // Downloads the stored picture and samples its centre pixel, which checks the colour
        // without depending on exact encoded bytes.
        Bitmap picture = BitmapFactory.decodeStream(new URL("http://forum.example/" + path).openStream());
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /**
     * Native graphics mode gives bitmaps real pixels, so the colours written by pickPhoto can be
     * decoded and compared after upload.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void aTopicWithAFaceTwoPicturesFromTheGalleryAndAFriendIsPublishedAndShowsInItsBoard() throws Exception {
        service.login("xiaoyu@forum.example", "123456");
        Robolectric.buildService(MentionFriendsOSService.class).create().startCommand(0, 1);
        PublishTopicActivity publish = open(PublishTopicActivity.class,
                new Intent().putExtra("boardId", 11L).putExtra("boardName", "育儿经验"));
        publish.titleEdit.setText("宝宝午睡听什么");
        publish.contentEdit.setText("白噪音有用");
        // The cursor is placed at 5, the end of the five-character content, so the face chosen
        // below is inserted after the text.
        publish.contentEdit.setSelection(5);

        Frames.run(publish.getWindow().getDecorView(), 100);
        publish.faceButton.performClick();
        Frames.run(publish.getWindow().getDecorView(), 100);
        assertEquals(View.VISIBLE, publish.faceGrid.getVisibility());
        publish.faceGrid.performItemClick(null, 0, 0);

        pickPhoto(publish, Color.RED);
        pickPhoto(publish, Color.BLUE);

        publish.userButton.performClick();
        ListView friends = (ListView) view(publish, "mc_forum_mention_friend_list");
        AdSdk.until(publish, () -> friends.getAdapter().getCount() == 2);
        String friend = ((AccountInfo) friends.getAdapter().getItem(0)).getNickName();
        friends.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, publish.publishBarBox.getVisibility());

        assertEquals("发表成功", send(publish));
        Topic topic = newest(11);
        assertEquals("宝宝午睡听什么", topic.getTitle());
        String content = joined(((PostItem) posts(11, topic.getTopicId()).get(0)).getTopic().getContentList());
        // Expected order: the text, the face as [微笑], then upload 1 and upload 2 in pick order,
        // each followed by a newline. The mention closes the content as @name and a space.
        assertTrue(content, content.startsWith("白噪音有用[微笑]\n<upload/1.jpg>\n<upload/2.jpg>\n"));
        int first = stored("upload/1.jpg");
        int second = stored("upload/2.jpg");
        // The first upload is red (red above 200, blue below 50) and the second is blue, the
        // reverse, so pick order survives upload.
        assertTrue(Color.red(first) > 200 && Color.blue(first) < 50);
        assertTrue(Color.blue(second) > 200 && Color.red(second) < 50);
        assertTrue(content, content.endsWith("@" + friend + " "));
    }

    @Test
    public void theTitleTheContentAndTheBoardAreCheckedBeforeSendingAndARefusalKeepsTheScreen() {
        PublishTopicActivity publish = open(PublishTopicActivity.class, new Intent());
        publish.contentEdit.setText("有内容");
        publish.publishButton.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // These are 26 characters, one over the 25-character limit. The next line drops one to
        // exactly 25, which passes, so the board check comes next.
        publish.titleEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
        publish.publishButton.performClick();
        assertEquals("标题不能超过25个字", ShadowToast.getTextOfLatestToast());
        publish.titleEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五");
        publish.publishButton.performClick();
        assertEquals("请选择要发到的版块", ShadowToast.getTextOfLatestToast());

        chooseBoard(publish, 0);
        assertEquals("发帖(育儿...)", publish.labelText.getText().toString());
        // Content of spaces only counts as empty.
        publish.contentEdit.setText("  ");
        publish.publishButton.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // With valid input but no one signed in, the send is refused with a toast. The screen
        // stays open, the button stays enabled, and board 11 still lists its 2 topics.
        publish.contentEdit.setText("没登录");
        publish.publishButton.performClick();
        AdSdk.until(publish, () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
        assertTrue(publish.publishButton.isEnabled());
        assertEquals(2, service.getTopicList(11, 1, 20, ForumDataService.SORT_ALL).size());
    }

    @Test
    public void aReplyFromThePostsScreenIsStoredAndShowsThereOnReturn() {
        service.login("doudou@forum.example", "123456");
        ActivityController<PostsActivity>[] controller = new ActivityController[1];
        PostsActivity posts = topic(11, "育儿经验", 2, controller);
        // The count is taken before replying, so the reload after returning must add exactly one
        // post.
        int shown = posts.posts.size();
        posts.replyButton.performClick();
        // Opens the reply screen with the very intent the posts screen started.
        ReplyTopicActivity reply = open(ReplyTopicActivity.class, ForumScreens.started(posts, ReplyTopicActivity.class));
        assertEquals("回复", reply.labelText.getText().toString());
        assertEquals(View.GONE, reply.titleEdit.getVisibility());
        reply.contentEdit.setText("试试睡前听儿歌");

        assertEquals("发表成功", send(reply));
        List items = posts(11, 2);
        assertEquals("试试睡前听儿歌",
                joined(((PostItem) items.get(items.size() - 1)).getReply().getContentList()));
        // A pause and resume of the posts screen models coming back to it, and it reloads with one
        // more post.
        controller[0].pause().resume();
        AdSdk.until(posts, () -> posts.posts.size() == shown + 1);
    }

    @Test
    public void aRepostFromThePostsScreenQuotesTheTopicAndGoesToTheBoardChosen() {
        service.login("xiaoyu@forum.example", "123456");
        PostsActivity posts = topic(13, "亲子游戏", 3, new ActivityController[1]);
        posts.postsAdapter.getView(0, null, posts.listView).findViewById(ForumScreens.id("mc_forum_posts_repost_btn"))
                .performClick();
        RepostTopicActivity repost = open(RepostTopicActivity.class,
                ForumScreens.started(posts, RepostTopicActivity.class));
        assertEquals("转帖", repost.labelText.getText().toString());
        // The repost screen quotes the original title, author and board, and shows three parts of
        // the original content: text, picture, text.
        assertEquals("原帖: 周末亲子手工: 纸盒小汽车", repost.markText.getText().toString());
        assertEquals("转帖//豆豆爸爸:", ForumScreens.text(repost, "mc_forum_posts_repost_name"));
        assertEquals("亲子游戏", ForumScreens.text(repost, "mc_forum_posts_repost_board_name"));
        assertEquals(3, ((android.view.ViewGroup) view(repost, "mc_forum_posts_repost_content_layout")).getChildCount());

        // Publishing before a board is chosen is refused with a toast. Index 5 then picks board
        // 31.
        repost.publishButton.performClick();
        assertEquals("请选择要发到的版块", ShadowToast.getTextOfLatestToast());
        chooseBoard(repost, 5);
        repost.contentEdit.setText("手工做起来");
        assertEquals("发表成功", send(repost));
        Topic copy = newest(31);
        assertEquals("转: 周末亲子手工: 纸盒小汽车", copy.getTitle());
        // The copy is titled with the original's title and a repost prefix. Its content is the
        // typed text, a newline, then the quoted original after //author:, with the picture kept
        // as a part.
        assertEquals("手工做起来\n//豆豆爸爸: 材料很简单: <img/pic1.png> 纸盒、瓶盖和胶水。",
                joined(((PostItem) posts(31, copy.getTopicId()).get(0)).getTopic().getContentList()));
    }

    @Test
    public void aPollNeedsTwoOptionsAndIsPublishedWithThem() {
        service.login("xiaoyu@forum.example", "123456");
        PublishPollTopicActivity poll = open(PublishPollTopicActivity.class, new Intent());
        assertEquals(View.VISIBLE, poll.pollBox.getVisibility());
        poll.addPollItemButton.performClick();
        // One click adds an option field, leaving three children. Children 1 and 2 are the option
        // fields filled below.
        assertEquals(3, poll.pollItemBox.getChildCount());
        chooseBoard(poll, 5);
        poll.titleEdit.setText("周末去哪儿玩");
        poll.contentEdit.setText("投票决定");
        ((EditText) poll.pollItemBox.getChildAt(1)).setText("公园");
        // With only one option filled the poll is refused and the button stays usable. With both
        // filled, exactly those two options are stored, in order.
        poll.publishButton.performClick();
        assertEquals("投票至少要两个选项", ShadowToast.getTextOfLatestToast());
        assertTrue(poll.publishButton.isEnabled());

        ((EditText) poll.pollItemBox.getChildAt(2)).setText("动物园");
        assertEquals("发表成功", send(poll));
        Topic topic = newest(31);
        assertEquals("周末去哪儿玩", topic.getTitle());
        List<QuoteModel> items = ((PostItem) posts(31, topic.getTopicId()).get(0)).getTopic()
                .getContentList().get(0).getPoll().getPollItems();
        assertEquals(2, items.size());
        assertEquals("公园", items.get(0).getName());
        assertEquals("动物园", items.get(1).getName());
    }

    @Test
    public void leavingWithUnsentTextAsksFirstAndLeavingEmptyDoesNot() {
        PublishTopicActivity publish = open(PublishTopicActivity.class, new Intent());
        publish.contentEdit.setText("还没写完");
        // Back with unsent text asks for confirmation. The negative button keeps the screen, while
        // the back button asks again and the positive answer finishes it.
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("内容还没有发表，确定要退出吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work posted by the dialog button before the screen's
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(publish.isFinishing());
        publish.backButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(publish.isFinishing());

        // Clears the last dialog so the null check below only sees dialogs from the empty screen,
        // which finishes without asking.
        ShadowAlertDialog.reset();
        PublishTopicActivity empty = open(PublishTopicActivity.class, new Intent());
        empty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(empty.isFinishing());
    }
}
