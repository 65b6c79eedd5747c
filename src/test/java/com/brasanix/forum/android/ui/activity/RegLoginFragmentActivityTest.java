/*
 * Robolectric tests for registration and sign-in: registering from a guarded user home, signing in
 * again after logging out, and signing in through another site's web page, both accepted and
 * refused. Each test opens a screen with Forum.open and drives it with click and its text fields.
 * It follows the intent each screen starts via next into the next screen, and checks the stored
 * session through BoardSettingService. Forum.fresh and Forum.end run around every test.
 */
package com.brasanix.forum.android.ui.activity;

import static com.brasanix.forum.android.ui.activity.Forum.click;
import static com.brasanix.forum.android.ui.activity.Forum.next;
import static com.brasanix.forum.android.ui.activity.Forum.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.helper.MCForumLaunchHelper;

import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegLoginFragmentActivityTest {

    @Before
    public void setUp() throws Exception {
        Forum.fresh();
    }

    @After
    public void tearDown() {
        Forum.end();
    }

    /**
     * Puts address in the email field, found by its id, and a fixed password in the password
     * field, found by its id.
     */
    private static void type(RegLoginFragmentActivity screen, int email, String address, int password) {
        ((EditText) screen.findViewById(email)).setText(address);
        ((EditText) screen.findViewById(password)).setText("abc123");
    }

    @Test
    public void aNewUserRegistersCompletesTheProfileAndArrivesAtTheHomeHeWantedToSee() {
        // Opening user 2's home while signed out shows a dialog. Its positive button starts the
        // register/login screen.
        UserHomeActivity home = open(UserHomeActivity.class, new Intent().putExtra("userId", 2L));
        Forum.until(home, () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegLoginFragmentActivity reg = open(RegLoginFragmentActivity.class, next(home));

        click(reg, R.id.mc_forum_user_register_tab);
        assertEquals("注册论坛账号", Forum.text(reg, R.id.mc_forum_title_text));
        type(reg, R.id.mc_forum_user_register_email_edit, "xiaoyu@forum.example",
                R.id.mc_forum_user_register_password_edit);
        click(reg, R.id.mc_forum_user_register_submit_btn);
        // An address that is already registered is refused with a toast, and the screen stays open
        // for a second try.
        Forum.toast(reg, "这个邮箱已经注册过了");
        type(reg, R.id.mc_forum_user_register_email_edit, "mama@forum.example",
                R.id.mc_forum_user_register_password_edit);
        click(reg, R.id.mc_forum_user_register_submit_btn);
        // A new address registers, moves on to the profile screen and closes the registration
        // screen.
        RegSuccActivity succ = open(RegSuccActivity.class, next(reg));
        assertTrue(reg.isFinishing());

        // The suggested name "mama5" joins the new address's local part with the new user id, 5.
        assertEquals("mama5", Forum.text(succ, R.id.mc_forum_user_input_username_btn));
        ((EditText) succ.findViewById(R.id.mc_forum_user_input_username_btn)).setText("小明妈妈");
        click(succ, R.id.mc_forum_user_gender_female_btn);
        click(succ, R.id.mc_forum_user_save_info_submit_btn);
        // Saving the profile leads to the home first asked for, user 2. The stored profile keeps
        // the nickname and gender 0 for the female choice.
        Intent target = next(succ);
        assertEquals(UserHomeActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(2L, target.getLongExtra("userId", 0));

        AccountInfo me = new ForumDataServiceImpl(succ).getUserInfo(5);
        assertEquals("小明妈妈", me.getNickname());
        assertEquals(0, me.getGender());
        assertEquals(5, new BoardSettingService(RuntimeEnvironment.getApplication()).getUserId());
    }

    @Test
    public void aSignedOutUserSignsInAgainWithTheSavedAccountAfterAWrongPasswordIsRefused() {
        ForumScreens.signIn();
        BoardSettingService session = new BoardSettingService(RuntimeEnvironment.getApplication());
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.mc_forum_logout_btn);
        // Logging out finishes asynchronously, so the test waits for the session to report signed
        // out, and the settings screen has then finished.
        Forum.until(setting, () -> !session.isLogin());
        assertTrue(setting.isFinishing());

        MCForumLaunchHelper.launchMoreInfo(setting);
        RegLoginFragmentActivity login = open(RegLoginFragmentActivity.class, next(setting));
        EditText email = (EditText) login.findViewById(R.id.mc_forum_user_login_email_edit);
        EditText password = (EditText) login.findViewById(R.id.mc_forum_user_login_password_edit);
        // The login screen is prefilled with the last account's email.
        assertEquals("xiaoyu@forum.example", email.getText().toString());
        password.setText("654321");
        click(login, R.id.mc_forum_user_login_submit_btn);
        Forum.toast(login, "邮箱或密码不对");
        assertTrue(!session.isLogin() && !login.isFinishing());

        // Clearing the email and picking the saved account refills it and replaces the wrong
        // password, so the next submit signs in as user 1.
        email.setText("");
        ListView saved = (ListView) login.findViewById(R.id.mc_forum_user_login_email_list);
        assertEquals("xiaoyu@forum.example", saved.getAdapter().getItem(0));
        saved.performItemClick(null, 0, 0);
        assertTrue(!password.getText().toString().equals("654321"));
        click(login, R.id.mc_forum_user_login_submit_btn);
        Forum.until(login, () -> login.isFinishing());
        assertEquals(1, session.getUserId());
        // Once signed in, launchMoreInfo starts a screen for userId 1 instead of login.
        MCForumLaunchHelper.launchMoreInfo(login);
        assertEquals(1L, next(login).getLongExtra("userId", 0));
    }

    @Test
    public void signingInThroughAnotherSiteOpensItsPageWhoseLinkSignsInAndOpensTheTarget() throws Exception {
        // tag and goParam name the screen to open after sign-in: UserHomeActivity for user 2.
        HashMap params = new HashMap();
        params.put("userId", 2L);
        RegLoginFragmentActivity login = open(RegLoginFragmentActivity.class, new Intent()
                .putExtra("tag", UserHomeActivity.class).putExtra("goParam", params));
        GridView platforms = (GridView) login.findViewById(R.id.mc_forum_platform_grid);
        platforms.getAdapter().getView(0, null, platforms).performClick();
        // The first platform opens its web login page, and the login screen finishes.
        PlatformLoginActivity site = open(PlatformLoginActivity.class, next(login));
        assertTrue(login.isFinishing());

        WebView web = (WebView) site.findViewById(R.id.mc_forum_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://forum.example/wb/login.do?platformId=1&"));
        // The \A delimiter reads the whole page in one token, and the first href on it is taken as
        // the link.
        Scanner in = new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A");
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(in.next());
        assertTrue(link.find());
        // The WebViewClient takes over this link (returns true), signs in as the platform's
        // account and starts the target, then the page finishes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent target = next(site);
        assertEquals(UserHomeActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(2L, target.getLongExtra("userId", 0));
        assertTrue(site.isFinishing());
        assertEquals("platform1@forum.example",
                new BoardSettingService(RuntimeEnvironment.getApplication()).getEmail());
    }

    @Test
    public void aRefusedSignInOnTheOtherSiteLeavesItsPageOpen() {
        RegLoginFragmentActivity login = open(RegLoginFragmentActivity.class, new Intent());
        GridView platforms = (GridView) login.findViewById(R.id.mc_forum_platform_grid);
        platforms.getAdapter().getView(0, null, platforms).performClick();
        PlatformLoginActivity site = open(PlatformLoginActivity.class, next(login));

        WebView web = (WebView) site.findViewById(R.id.mc_forum_webview);
        // A callback carrying an error is not taken over (returns false). Nothing is started and
        // the page stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://forum.example/wb/callback.do?error=denied"));
        assertFalse(site.isFinishing());
        assertNull(shadowOf(site).getNextStartedActivity());
    }
}
