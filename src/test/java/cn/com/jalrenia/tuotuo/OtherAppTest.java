/*
 * Sets up the package manager so a launcher activity of another package is installed, plus a store
 * activity that accepts VIEW intents with the market scheme. Activity checks are then turned on,
 * so any start that nothing resolves throws. Tapping tuotuo2 must open that installed app's Home.
 * Tapping xuehanzi, which is not installed, must open its store details page.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class OtherAppTest {

    @Test
    public void anInstalledAppOpensAndAnotherOneItsStorePage() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName sister = new ComponentName("cn.com.jalrenia.tuotuo2", "cn.com.jalrenia.tuotuo2.Home");
        // addActivityIfNotPresent also registers the package, so the app looks installed.
        pm.addActivityIfNotPresent(sister);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(sister, launcher);
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        pm.addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        // The DEFAULT category is needed because implicit activity starts resolve only to filters
        // that list it.
        market.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(store, market);
        // From here on, startActivity throws for unresolved intents, so each tap must match one of
        // the filters above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        OtherApp screen = Robolectric.buildActivity(OtherApp.class).setup().get();
        screen.findViewById(R.id.tuotuo2).performClick();
        assertEquals("cn.com.jalrenia.tuotuo2.Home",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.xuehanzi).performClick();
        // The store intent is read only after the main looper has run, so any start the tap posted
        // has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=cn.com.jalrenia.xuehanzi"),
                shadowOf(screen).getNextStartedActivity().getData());
    }
}
