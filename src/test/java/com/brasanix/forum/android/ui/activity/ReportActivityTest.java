/*
 * Drives the report screen end to end under Robolectric. A post is reported starting from a
 * topic's post list, and a user is reported from an intent built by hand. Both go through the
 * submit helper, which clicks submit, accepts the confirmation dialog and waits for the screen to
 * finish. The reports the forum API recorded are then read back in order and checked field by
 * field. setUp resets the forum data and signs in before each test, so every report carries the
 * signed-in user as its sender.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.PublishTopicActivityTest.open;
import static com.brasanix.forum.android.ui.activity.ForumScreens.text;
import static com.brasanix.forum.android.ui.activity.PublishTopicActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.brasanix.ad.android.AdSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ForumApi;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void setUp() throws Exception {
        ForumScreens.fresh();
        ForumScreens.signIn();
    }

    /** Submits, confirms, and waits until the screen closes; the confirmation asked. */
    private static String submit(ReportActivity report) {
        view(report, "mc_forum_report_submit_btn").performClick();
        // The latest dialog is read right after the click, so it is the confirmation this submit
        // raised; its message is returned for the caller to check.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        String question = shadowOf(ask).getMessage().toString();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive click before the finish is
        // polled for.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is checked only after the screen is finishing, so it is the toast from the
        // finished submit and not the earlier validation toast.
        AdSdk.until(report, () -> report.isFinishing());
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
        return question;
    }

    @Test
    public void aPostAndAUserAreReportedWithTheReasonPicked() throws Exception {
        PostsActivity posts = PublishTopicActivityTest.topic(21, "拖拖乐玩法", 4, new ActivityController[1]);
        posts.postsAdapter.getView(0, null, posts.listView).findViewById(ForumScreens.id("mc_forum_posts_report_btn"))
                .performClick();
        // The report screen is opened from the intent the post list started, so its extras come
        // from the post row and not from the test.
        ReportActivity post = open(ReportActivity.class, ForumScreens.started(posts, ReportActivity.class));
        assertEquals("举报帖子", text(post, "mc_forum_report_text"));
        // Submitting with no reason chosen only shows a toast; the null dialog check proves the
        // confirmation is never reached.
        view(post, "mc_forum_report_submit_btn").performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        post.reasonButton.performClick();
        assertEquals(View.VISIBLE, post.detailBox.getVisibility());
        // A touch-down on the transparent overlay hides the reason panel, just as picking a reason
        // does a few lines below.
        post.transparentBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, post.detailBox.getVisibility());
        post.reasonButton.performClick();
        view(post, "mc_forum_report_adult_content").performClick();
        assertEquals("成人内容", post.reasonEdit.getText().toString());
        assertEquals(View.GONE, post.detailBox.getVisibility());
        post.detailEdit.setText("帖子里有广告图片");
        assertEquals("确定要举报这个帖子吗？", submit(post));

        // This intent is built directly with reportType 3 and oid 2, the same extras the user
        // home's report link sends.
        ReportActivity user = open(ReportActivity.class,
                new Intent().putExtra("reportType", 3).putExtra("oid", 2L));
        assertEquals("举报用户", text(user, "mc_forum_report_text"));
        user.reasonButton.performClick();
        // No detail is typed for this report, so its recorded detail comes back empty and shows as
        // "[]" below.
        view(user, "mc_forum_other_reason").performClick();
        assertEquals("确定要举报这个用户吗？", submit(user));

        assertEquals(2, ForumApi.reports().length());
        JSONObject first = ForumApi.reports().getJSONObject(0);
        // The first report joins type 1, oid 4, the picked reason, the typed detail and a sender
        // of 1; type and oid come from the post-list path.
        assertEquals("1 4 成人内容 帖子里有广告图片 1", first.getString("type") + " " + first.getString("oid") + " "
                + first.getString("reason") + " " + first.getString("detail") + " " + first.getLong("from"));
        JSONObject second = ForumApi.reports().getJSONObject(1);
        assertEquals("3 2 其他原因 []", second.getString("type") + " " + second.getString("oid") + " "
                + second.getString("reason") + " [" + second.getString("detail") + "]");
    }
}
