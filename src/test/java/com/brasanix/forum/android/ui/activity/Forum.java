/*
 * Helpers that forum tests in any package use to reset state, open screens and wait on them. Every
 * wait goes through AdSdk.until with a screen's activity. fresh() delegates to ForumScreens, and
 * end() stops HeartBeatScheduler for tests that started it.
 */
package com.brasanix.forum.android.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.forum.android.os.service.helper.HeartBeatScheduler;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forum in tests, for other packages too: a fresh stand-in, screens started and waited on. */
public class Forum {

    public static void fresh() throws Exception {
        ForumScreens.fresh();
    }

    public static void end() {
        HeartBeatScheduler.stop();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already in the intent, so an intent captured from one
        // screen can be reopened as the given class.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    public static void until(Activity activity, BooleanSupplier condition) {
        AdSdk.until(activity, condition);
    }

    /** Waits for a toast with this text. */
    public static void toast(Activity activity, String text) {
        // The wait ends only when the latest toast text equals this one; an earlier toast with the
        // same text would satisfy it at once.
        until(activity, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent next(Activity activity) {
        // peek leaves the intent queued, so the wait does not consume it, and the get below
        // returns that same intent.
        until(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
