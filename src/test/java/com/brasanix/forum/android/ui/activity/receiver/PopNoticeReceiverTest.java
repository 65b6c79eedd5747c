/*
 * Robolectric test of the pop-notice broadcast. Each PopNotice sent should show an AlertDialog
 * whose link view is hidden for an empty url and shows the url otherwise. Confirming a dialog that
 * has a link should start an ACTION_VIEW intent for that url. Forum.fresh runs before each test.
 */
package com.brasanix.forum.android.ui.activity.receiver;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.forum.android.model.PopNotice;
import com.brasanix.forum.android.ui.activity.Forum;
import com.brasanix.forum.android.ui.activity.UserListFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopNoticeReceiverTest {

    @Before
    public void setUp() throws Exception {
        Forum.fresh();
    }

    /**
     * Builds a type 1 notice, broadcasts it under the extra returnPopNoticeModel and returns the
     * dialog that appears. The cast fails with a ClassCastException if the receiver shows some
     * other kind of Dialog.
     */
    private static AlertDialog show(UserListFragmentActivity screen, String content, String url) {
        PopNotice notice = new PopNotice();
        notice.setContent(content);
        notice.setUrl(url);
        notice.setType(1);
        screen.sendBroadcast(new Intent(screen.getPackageName() + ".forum.service.pop.notice.notify")
                .putExtra("returnPopNoticeModel", notice));
        // The isShowing check is needed because the latest dialog can still be the previous,
        // dismissed one until the new one is shown. Without it, the second call would return the
        // first dialog.
        Forum.until(screen, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNoticeWithALinkAfterOneWithoutShowsTheLinkAndConfirmOpensIt() {
        UserListFragmentActivity screen = Forum.open(UserListFragmentActivity.class, new Intent());
        // An empty url, not null, is the no-link case tested here.
        AlertDialog first = show(screen, "论坛新版上线了", "");
        assertEquals(View.GONE, first.findViewById(R.id.mc_forum_pop_notice_url).getVisibility());
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Forum.until(screen, () -> !first.isShowing());

        AlertDialog second = show(screen, "亲子活动报名", "http://forum.example/activity.html");
        TextView url = (TextView) second.findViewById(R.id.mc_forum_pop_notice_url);
        assertEquals(View.VISIBLE, url.getVisibility());
        assertEquals("http://forum.example/activity.html", url.getText().toString());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent browser = Forum.next(screen);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://forum.example/activity.html", browser.getDataString());
    }
}
