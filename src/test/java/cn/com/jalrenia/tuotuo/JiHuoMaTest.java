/*
 * Checks the activation-code screen. An empty code is refused with a toast. A code the server
 * refuses leaves the ad setting on and the button clickable again. toast() reads the text of the
 * latest ToastDialog and is also used by PointsWallTest.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.dialog.ToastDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class JiHuoMaTest {

    /** The text of the toast dialog showing last, after the main looper has caught up. */
    static String toast() {
        // Running the main looper first lets posted show calls happen before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when the latest dialog is not a ToastDialog, so pollers compare with
        // error.equals(toast()) rather than calling a method on the result.
        return dialog instanceof ToastDialog ? ((TextView) dialog.findViewById(R.id.toast_text)).getText().toString() : null;
    }

    @Test
    public void anEmptyCodeIsRefusedAndASentCodeIsRefusedByTheServer() throws Exception {
        WebStandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission and the device id are set before the screen is built, so it can read the
        // id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        JiHuoMa screen = Robolectric.buildActivity(JiHuoMa.class).setup().get();

        screen.findViewById(R.id.jihuoma_btn).performClick();
        assertEquals(app.getString(R.string.no_jihuoma), toast());

        ((EditText) screen.findViewById(R.id.jihuoma_value)).setText("ABCD-1234");
        screen.findViewById(R.id.jihuoma_btn).performClick();
        String error = app.getString(R.string.jihuoma_error);
        // Uses real sleeps, up to 100 rounds of 50 ms, because the server's reply does not come
        // from the main looper alone; each toast() call runs the looper again.
        for (int i = 0; i < 100 && !error.equals(toast()); i++) {
            Thread.sleep(50);
        }
        assertEquals(error, toast());
        // true is also the default here, so the assertion holds only if the refusal left isAD on
        // or never wrote it.
        assertTrue(app.getSharedPreferences("AD_SETTING_SP", 0).getBoolean("isAD", true));
        assertTrue(screen.findViewById(R.id.jihuoma_btn).isClickable());
    }
}
