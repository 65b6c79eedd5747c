/*
 * Boots the app under Robolectric in an 800x480 dp landscape configuration and reports what ends
 * up on screen. start reads the screen system property, builds an explicit intent with string
 * extras, and lets run play the activity for three seconds of frames. It then follows up to five
 * activities that each screen starts in turn. collect prints the visible texts of the last
 * activity and of any showing dialog, and picture draws the window, with the dialog centred over a
 * dimmed backdrop, into a PNG under target/screens.
 */
package cn.com.jalrenia.tuotuo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.WebStandIn;

/**
 * The host's start: `mvn -q test -Dtest=AppStart [-Dscreen=<class>[?key=value&...]]` starts
 * SplashActivity (or the named screen, with the given string extras) with the web stand-in up,
 * lets it run a few seconds, follows the screens it opens, then prints the screen showing, its
 * dialog and visible texts, and saves a picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class AppStart {

    @Test
    public void start() throws Exception {
        WebStandIn.start();
        // One animator frame a step of Frames: drawing each frame in native graphics is slow.
        com.nineoldandroids.animation.ValueAnimator.setFrameDelay(50);
        // Granted at install on a device: the normal permissions the manifest asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Every media source looks like a 60000 ms clip with no preparation delay, so players
        // prepare at once and report a one-minute length.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        String screen = System.getProperty("screen", "SplashActivity");
        Uri extras = Uri.parse("x://x/?" + (screen.contains("?") ? screen.substring(screen.indexOf('?') + 1) : ""));
        screen = screen.contains("?") ? screen.substring(0, screen.indexOf('?')) : screen;
        // Names starting with "cn." or "com." are taken as full class names; any other name gets
        // the app package prefixed, e.g. Home becomes cn.com.jalrenia.tuotuo.Home.
        String name = screen.matches("(cn|com)\\..*") ? screen : "cn.com.jalrenia.tuotuo." + screen;
        Intent intent = new Intent().setComponent(new ComponentName("cn.com.jalrenia.tuotuo", name));
        // Each query pair becomes a string extra; getQueryParameter decodes the value and returns
        // the first one when a key repeats.
        for (String key : extras.getQueryParameterNames()) {
            intent.putExtra(key, extras.getQueryParameter(key));
        }
        Activity activity = run(intent);
        // At most five hops. Each hop takes the next started intent, and an implicit intent with
        // no component ends the chain, because run needs a class name.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = run(next);
        }
        // Only a dialog that is still showing is reported; a dismissed one counts as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Dialog: " + (dialog == null ? "none" : dialog.getClass().getName()));
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("Texts:" + texts);
        // The picture is named after the screen's simple class name, so running the same screen
        // again overwrites it.
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        // PNG is lossless, so the quality value 100 has no effect.
        picture(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    private static Activity run(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible; the 3000
        // ms of frames that follow let posted work and animations play out.
        Activity activity = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        Frames.run(activity.getWindow().getDecorView(), 3000);
        return activity;
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible keeps its whole subtree out of the text list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each found text goes on its own line indented by two
        // spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static Bitmap picture(Activity activity, Dialog dialog) {
        View root = activity.getWindow().getDecorView();
        // Falls back to 800x480 when the window has not been laid out, matching the landscape size
        // in @Config.
        int width = root.getWidth() > 0 ? root.getWidth() : 800;
        int height = root.getHeight() > 0 ? root.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // An alpha of 120 out of 255 dims the screen behind the dialog.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            // Centres the dialog: a 600 px wide dialog on an 800 px screen shifts right by 100.
            // save and restore undo the shift afterwards.
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
