/*
 * Tests the phone-learning screen: digit keys, the dial button, the common-number menu and
 * dialling a picked contact. SoundLog is installed as a shadow over the instrumented util package,
 * and its heard list records the names of played sounds, which the tests compare in order.
 * Dialling plays its sounds from another thread, so waitFor sleeps and idles the main looper until
 * the ring or number sound appears.
 */
package cn.com.jalrenia.tuotuo.learnPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.SoundLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
public class LearnPhoneTest {

    /** A contacts book with one contact whose mobile number is 135 (and a home number). */
    public static class Contacts7 extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Queries on the phone data URI return two numbers, mobile 135 and home 6688. Any
            // other URI, such as the picked contact's, gets one row with id 7 and has-phone set to
            // 1.
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[] {Phone.NUMBER, Phone.TYPE});
                c.addRow(new Object[] {"135", Phone.TYPE_MOBILE});
                c.addRow(new Object[] {"6688", Phone.TYPE_HOME});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {Contacts._ID, Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[] {"7", 1});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A fresh LearnPhone screen is built before each test.
     */
    private LearnPhone a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(LearnPhone.class).setup().get();
        // Clearing after setup drops any sounds played while the screen was built.
        SoundLog.heard.clear();
    }

    /** Waits for the dialling thread to play the ring, letting the main thread play the digits meanwhile. */
    private static void waitFor(String ring) throws InterruptedException {
        // Up to 100 rounds of 50 ms (about five seconds). Each round idles the main looper so
        // sounds posted to it get played, and one more idle after the wanted sound runs anything
        // queued with it.
        for (int t = 0; t < 100 && !SoundLog.heard.contains(ring); t++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void digitsSoundAndShowThenDialReplaysThem() throws Exception {
        a.findViewById(R.id.phone_no_1).performClick();
        a.findViewById(R.id.phone_no_2).performClick();
        // Each digit click plays its sound at once, named no plus the digit. The p_no_2 box must
        // be animating.
        assertEquals(Arrays.asList("no1", "no2"), SoundLog.heard);
        assertNotNull(a.findViewById(R.id.p_no_2).getAnimation());

        SoundLog.heard.clear();
        // Dial must replay the two typed digits and then the ring. The digits are played on the
        // main thread while waitFor idles it.
        a.findViewById(R.id.phone_bohao).performClick();
        waitFor("learn_phone_ring");
        assertEquals(Arrays.asList("no1", "no2", "learn_phone_ring"), SoundLog.heard);

        SoundLog.heard.clear();
        // Dialling uses up the typed number, so dialling again plays only learn_phone_qxbh.
        a.findViewById(R.id.phone_bohao).performClick();
        assertEquals("nothing left to dial", Arrays.asList("learn_phone_qxbh"), SoundLog.heard);
    }

    @Test
    public void commonNumbersOpenFromTheMenuAndDial() throws Exception {
        ViewGroup menu = (ViewGroup) a.findViewById(R.id.changyong_dianhua);
        // Child 0 of the menu is the header that toggles it. Child 1 holds the three items and
        // stays hidden until the header is clicked.
        ViewGroup items = (ViewGroup) menu.getChildAt(1);
        assertTrue(!items.isShown());
        menu.getChildAt(0).performClick();
        assertTrue(items.isShown());
        assertEquals(3, items.getChildCount());
        // The typed 5 must not be dialled: picking item 1 plays only 1, 1, 9 and then no119, and
        // afterwards the menu must be closed again.
        a.findViewById(R.id.phone_no_5).performClick();
        SoundLog.heard.clear();
        items.getChildAt(1).performClick();
        waitFor("no119");
        assertEquals(Arrays.asList("no1", "no1", "no9", "no119"), SoundLog.heard);
        assertTrue(!items.isShown());
    }

    @Test
    public void aPickedContactDialsItsMobileNumber() throws Exception {
        // Registers Contacts7 under the contacts authority, so the activity's contact queries
        // reach it.
        Robolectric.setupContentProvider(Contacts7.class, ContactsContract.AUTHORITY);
        ShadowActivity screen = shadowOf(a);
        // The first click only requests READ_CONTACTS. After the permission is granted, the second
        // click starts the pick.
        a.findViewById(R.id.phone_lianxiren).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, screen.getLastRequestedPermission().requestedPermissions[0]);
        screen.grantPermissions(Manifest.permission.READ_CONTACTS);

        a.findViewById(R.id.phone_lianxiren).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is contact 7. Only its mobile number 135 is dialled, digit by digit,
        // before the ring; the home number 6688 is not.
        screen.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "7")));
        waitFor("learn_phone_ring");
        assertEquals(Arrays.asList("no1", "no3", "no5", "learn_phone_ring"), SoundLog.heard);
    }
}
