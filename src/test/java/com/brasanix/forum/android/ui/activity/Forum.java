package com.brasanix.forum.android.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.forum.android.os.service.helper.HeartBeatScheduler;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ForumApi;

/** The forum in tests: a fresh stand-in, a signed-in user, screens started and waited on. */
public class Forum {

    public static void fresh() throws Exception {
        AdSdk.fresh();
        ForumApi.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** Signs in through the SDK's own service (the heart beat is not started). */
    public static void signIn(String email) {
        new ForumDataServiceImpl(RuntimeEnvironment.getApplication()).login(email, "123456");
    }

    public static void end() {
        HeartBeatScheduler.stop();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    public static void until(Activity activity, BooleanSupplier condition) {
        AdSdk.until(activity, condition);
    }

    /** Waits for a toast with this text. */
    public static void toast(Activity activity, String text) {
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
        until(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
