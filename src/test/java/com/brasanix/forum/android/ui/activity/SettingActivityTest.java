/*
 * Covers the settings screens while signed in. The tests exercise profile editing with its
 * leave-without-saving warning, password changes with their validation, the notification switches
 * and cache clearing, and the recommended-apps list. Results are checked both on the screens and
 * through ForumDataServiceImpl, which reads back the stored account, the login result and the
 * notification flags. Screens are opened through the Forum helpers. Forum.next reads the intent a
 * screen started, so the next screen can be built from it.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.Forum.click;
import static com.brasanix.forum.android.ui.activity.Forum.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.forum.android.cache.ForumCacheManager;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends SignedIn {

    @Test
    public void aNewNicknameAndGenderAreSavedAndTheHomeShowsThemWhenItComesBack() {
        // The home is kept under a controller so it can be paused and stopped while the edit
        // screen is in front, then restarted. This shows the home reloads the user when it comes
        // back.
        ActivityController<UserHomeActivity> controller = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent().putExtra("userId", 1L)).setup();
        UserHomeActivity home = controller.get();
        Forum.until(home, () -> "小雨妈妈".equals(text(home, R.id.mc_forum_user_name_text)));
        UserInfoSettingActivity edit = Forum.open(UserInfoSettingActivity.class, new Intent());
        EditText nickname = (EditText) edit.findViewById(R.id.mc_forum_nickname_edit);
        // The nickname field is filled only after loading, so the test waits for the stored name
        // before typing over it.
        Forum.until(edit, () -> "小雨妈妈".equals(nickname.getText().toString()));
        controller.pause().stop();

        nickname.setText("小雨的妈妈");
        click(edit, R.id.mc_forum_gender_male_btn);
        click(edit, R.id.mc_forum_back_btn);
        // Back with unsaved changes raises a dialog; its negative button keeps the edit screen
        // open, as the isFinishing check proves.
        AlertDialog warn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("资料改过了还没保存, 确定离开吗?", shadowOf(warn).getMessage());
        warn.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(edit.isFinishing());
        click(edit, R.id.mc_forum_save_btn);
        Forum.toast(edit, "资料已保存");
        assertTrue(edit.isFinishing());
        // Reading through the data service confirms the save reached storage; gender 1 goes with
        // the male button clicked above.
        AccountInfo me = new ForumDataServiceImpl(edit).getUserInfo(1);
        assertEquals("小雨的妈妈", me.getNickname());
        assertEquals(1, me.getGender());

        // restart then resume brings the stopped home back to the front; it must then show the new
        // nickname and the gender set by the male button.
        controller.restart().resume();
        Forum.until(home, () -> "小雨的妈妈".equals(text(home, R.id.mc_forum_user_name_text)));
        assertEquals("男", text(home, R.id.mc_forum_user_gender_text));
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() {
        PasswordSettingActivity screen = Forum.open(PasswordSettingActivity.class, new Intent());
        EditText old = (EditText) screen.findViewById(R.id.mc_forum_old_password_edit);
        ((EditText) screen.findViewById(R.id.mc_forum_new_password_edit)).setText("abc123");
        // The old password 12345 has five characters, so the 6-to-20 length rule rejects it first.
        // 654321 passes the length rule but is the wrong password. Only 123456 changes it.
        old.setText("12345");
        click(screen, R.id.mc_forum_save_btn);
        Forum.toast(screen, "密码要6到20位");
        old.setText("654321");
        click(screen, R.id.mc_forum_save_btn);
        Forum.toast(screen, "原密码不对");
        old.setText("123456");
        click(screen, R.id.mc_forum_save_btn);
        Forum.toast(screen, "密码已修改");
        assertTrue(screen.isFinishing());
        ForumDataServiceImpl service = new ForumDataServiceImpl(screen);
        // After the change, the old password fails with login_error and the new one logs in with
        // no error code.
        assertEquals("login_error", service.login("xiaoyu@forum.example", "123456").getErrorCode());
        assertNull(service.login("xiaoyu@forum.example", "abc123").getErrorCode());
    }

    @Test
    public void theNotificationSwitchesFlipAndStayAndClearingTheCacheEmptiesIt() throws Exception {
        SettingActivity setting = Forum.open(SettingActivity.class, new Intent());
        Button reply = (Button) setting.findViewById(R.id.mc_forum_user_reply_notification_flag_btn);
        // The reply switch is flipped once and the mention switch twice, so reply ends disabled
        // and mention ends back at enabled.
        click(setting, R.id.mc_forum_user_reply_notification_flag_btn);
        click(setting, R.id.mc_forum_mention_friend_notification_flag_btn);
        click(setting, R.id.mc_forum_mention_friend_notification_flag_btn);
        ForumDataServiceImpl settings = new ForumDataServiceImpl(setting);
        assertFalse(settings.isReplyNotifyEnabled());
        assertTrue(settings.isAtNotifyEnabled());
        // Index 2 of the compound drawables is the right-hand one. A second SettingActivity shows
        // the same unchecked resource, so the state comes from storage and not only from the first
        // view.
        assertEquals(R.drawable.mc_forum_select1_box1_n,
                shadowOf(reply.getCompoundDrawables()[2]).getCreatedFromResId());
        SettingActivity again = Forum.open(SettingActivity.class, new Intent());
        assertEquals(R.drawable.mc_forum_select1_box1_n, shadowOf(((Button) again.findViewById(
                R.id.mc_forum_user_reply_notification_flag_btn)).getCompoundDrawables()[2]).getCreatedFromResId());

        // A file is created in the cache directory so the clear has something to remove;
        // afterwards the directory itself no longer exists.
        File cache = new ForumCacheManager().getCacheDir(setting);
        cache.mkdirs();
        assertTrue(new File(cache, "icon.png").createNewFile());
        click(setting, R.id.mc_forum_clear_cache_btn);
        Forum.toast(setting, "缓存已清除");
        assertFalse(cache.exists());
    }

    @Test
    public void theRecommendedAppsAreListedAndOneOpensItsPage() {
        SettingActivity setting = Forum.open(SettingActivity.class, new Intent());
        click(setting, R.id.mc_forum_recom_app_btn);
        // The apps screen is built from the intent the recommend button started.
        MoreApplicationActivity apps = Forum.open(MoreApplicationActivity.class, Forum.next(setting));
        ListView list = (ListView) apps.findViewById(R.id.mc_forum_lv);
        Forum.until(apps, () -> list.getAdapter() != null);
        // Row 0 holds two apps side by side, so child 1 is the second app; clicking it starts a
        // VIEW intent for that app's page.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals(2, row.getChildCount());
        assertEquals("宝宝认时钟", ((TextView) row.getChildAt(1).findViewById(R.id.mc_forum_app_name_text)).getText());
        row.getChildAt(1).performClick();
        Intent page = Forum.next(apps);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://forum.example/app/clock.html", page.getDataString());
    }
}
