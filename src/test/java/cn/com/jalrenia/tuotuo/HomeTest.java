/*
 * Checks Home's main screen: three pager pages starting on the middle one, a game grid whose size
 * depends on the stored ad setting, a version label read from the AD_SETTING_SP preferences, an
 * update prompt driven by a config.json file, picture sharing, the settings screen, background
 * music and leaving by back. setUp only starts WebStandIn. Each test builds its own Home through
 * start(), after putting in place any preference or file it needs. The two update tests point
 * WebStandIn at a temporary folder and restore the "stubs/web" root in finally, so later tests get
 * the usual answers.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.jalrenia.tuotuo.util.T;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * TemporaryFolder gives each test a fresh folder and removes it afterwards. The update tests
     * use it as the web root.
     */
    @Rule
    public TemporaryFolder web = new TemporaryFolder();

    private Application app;
    /**
     * Holds the Home that showed the update prompt, so the test can read its preferences and
     * started intents after updatePrompt returns.
     */
    private Home updating;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WebStandIn.start();
    }

    /**
     * Each call builds a new Home. theVersionLabelTellsFreeFromPremium calls it twice so the
     * second Home reads the changed preference.
     */
    private Home start() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Frames.run(home.getWindow().getDecorView(), 200);
        return home;
    }

    private static GridView grid(Home home, int id) {
        return (GridView) home.findViewById(id);
    }

    @Test
    public void threePagesWithDotsAndATapStartsTheGame() {
        Home home = start();
        ViewPager pager = home.findViewById(R.id.myMesPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Home opens on the middle page (index 1). Index 0 holds the games and index 2 holds the
        // grid HomePage2Test covers.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, grid(home, R.id.home_gv_2).getAdapter().getCount());
        home.findViewById(R.id.home_games_btn).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The dot for the page now showing is the disabled one.
        assertFalse(((ViewGroup) home.findViewById(R.id.dot_ll)).getChildAt(0).isEnabled());

        GridView games = grid(home, R.id.home_gv_1);
        // With the ad setting left as it is, the grid has 30 entries. withAdsOffTwoGamesAreLeftOut
        // expects 28 once "false" is stored.
        assertEquals(30, games.getAdapter().getCount());
        View first = games.getChildAt(0);
        assertEquals("拖拖乐", ((TextView) first.findViewById(R.id.home_txt)).getText().toString());
        games.performItemClick(first, 0, 0);
        Frames.run(home.getWindow().getDecorView(), 1000);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.jalrenia.tuotuo.tuotuole.TuotuoMenu", next.getComponent().getClassName());
    }

    @Test
    public void withAdsOffTwoGamesAreLeftOut() {
        // Stored before Home is built, because the grid's size is fixed when Home sets up.
        T.putSP(app, "AD", "ad", "false");
        Home home = start();
        GridView games = grid(home, R.id.home_gv_1);
        assertEquals(28, games.getAdapter().getCount());
        for (int i = 0; i < games.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for every position, so entries
            // off screen are checked too; each row's tag holds the target class name as a String.
            View item = games.getAdapter().getView(i, null, games);
            assertFalse(((String) item.getTag()).endsWith(".dds.Dds"));
            assertFalse(((String) item.getTag()).endsWith(".qiguang.QiGuang"));
        }
    }

    @Test
    public void theVersionLabelTellsFreeFromPremium() {
        TextView label = start().findViewById(R.id.jalrenia);
        assertEquals("版本：1.0  免费版", label.getText().toString());
        // commit() writes synchronously, so the second Home built below already reads isAD as
        // false.
        app.getSharedPreferences("AD_SETTING_SP", 0).edit().putBoolean("isAD", false).commit();
        label = start().findViewById(R.id.jalrenia);
        assertEquals("版本：1.0  高级版", label.getText().toString());
    }

    /** Starts Home with the config server answering json, and waits for its update prompt. */
    private Dialog updatePrompt(String json) throws Exception {
        // The file sits under the root as host folder then path, and it is written before Home
        // starts.
        File config = new File(web.getRoot(), "www.studio.example/tuotuo/config.json");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), json.getBytes("UTF-8"));
        updating = start();
        Dialog dialog = null;
        // Polls at most 100 times, 50 ms each (about 5 s), and stops at the first dialog, since
        // getLatestDialog stays null until one has shown.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Frames.run(updating.getWindow().getDecorView(), 50);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void aNewerVersionOnTheServerBringsTheUpdatePrompt() throws Exception {
        WebStandIn.setRoot(web.getRoot());
        try {
            // The server offers version 2.0 while the label shows 1.0, which is what brings the
            // prompt; "channel" is the address the web update opens.
            Dialog dialog = updatePrompt("{\"value\":\"2\",\"versionName\":\"2.0\",\"channel\":\"http://www.studio.example/dl\"}");
            TextView text = dialog.findViewById(R.id.dialog_update_txt);
            assertTrue(text.getText().toString().endsWith("2.0"));
            // The channel is saved into preferences by the time the prompt shows, before any
            // button is tapped.
            assertEquals("http://www.studio.example/dl", T.getSP(updating, "CHANNEL", "channel"));
            SplashActivityTest.button(dialog, "网页更新").performClick();
            Intent web = shadowOf(updating).getNextStartedActivity();
            assertEquals(Uri.parse("http://www.studio.example/dl"), web.getData());
        } finally {
            WebStandIn.setRoot(new File("stubs/web"));
        }
    }

    @Test
    public void webUpdateWithoutAnAddressSaysSoInsteadOfCrashing() throws Exception {
        WebStandIn.setRoot(web.getRoot());
        try {
            // With activity checks on, starting an intent that nothing resolves throws, so a crash
            // on the missing address fails the test instead of passing silently.
            shadowOf(app).checkActivities(true);
            Dialog dialog = updatePrompt("{\"value\":\"2\",\"versionName\":\"2.0\"}");
            SplashActivityTest.button(dialog, "网页更新").performClick();
            assertEquals(app.getString(R.string.list_null), ShadowToast.getTextOfLatestToast());
        } finally {
            WebStandIn.setRoot(new File("stubs/web"));
        }
    }

    @Test
    public void shareSendsThePictureThroughTheFileProvider() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and both storage permissions are set before Home is built, so the share
        // can write its picture.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Home home = start();
        home.findViewById(R.id.share_logo).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cn.com.jalrenia.tuotuo.rootfileprovider", picture.getAuthority());
        // Checks that the picture file was actually written and is not empty.
        assertTrue(new File(T.getLocalExternalPath(home), "tuotuo/share_home.jpg").length() > 0);
    }

    @Test
    public void settingsOpenFromTheMenuAndTheButton() {
        Home home = start();
        // clickMenuItem takes the menu item id, here 2.
        shadowOf(home).clickMenuItem(2);
        assertEquals(GameSetting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_beiya_btn).performClick();
        assertEquals(GameSetting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void musicPlaysOnHomeAndStopsWhenTheAppIsLeft() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Intent music = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), music.getComponent().getClassName());
        // The first started service after setup is MusicService, asked for the "home" track
        // through the "bgmusic" extra.
        assertEquals("home", music.getStringExtra("bgmusic"));
        controller.pause().stop();
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @SuppressWarnings("removal")
    @Test
    public void backQuitsTheApp() {
        Home home = start();
        SecurityManager before = System.getSecurityManager();
        // The replacement manager turns System.exit into a SecurityException so the test JVM keeps
        // running. Its empty checkPermission lets every other check pass, including putting the
        // old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Makes the exit status part of the message, so the test can check it was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if onKeyDown returns without calling System.exit.
            fail("back should end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
