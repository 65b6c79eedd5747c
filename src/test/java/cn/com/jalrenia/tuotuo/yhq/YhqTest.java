/*
 * Drives the coupon section on Robolectric, with WebStandIn started before each test. One test
 * follows a brand from the menu to its coupon list and into a coupon's detail screen, checking the
 * extras handed along. The other saves a coupon picture into a folder picked through
 * FileChooserActivity and then shares it. Both wait on the UI by running frames in short steps
 * under a cap, so a screen that never loads fails an assertion rather than hanging.
 */
package cn.com.jalrenia.tuotuo.yhq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.FileChooserActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class YhqTest {

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
    }

    @Test
    public void aBrandListsItsCouponsAndOpensOne() {
        YhqMenu menu = Robolectric.buildActivity(YhqMenu.class).setup().get();
        GridView tiles = menu.findViewById(R.id.yhq_menu_list);
        // Tile position 1 is the second brand, whose list type must be mdl.
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        Frames.run(tiles, 500);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("mdl", next.getStringExtra("type"));

        YhqList screen = Robolectric.buildActivity(YhqList.class, next).setup().get();
        ListView list = screen.findViewById(R.id.yhq_ptrlv);
        // Waits until the adapter exists and holds at least 4 rows, so the row at position 2 used
        // below is loaded.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 4); i++) {
            Frames.run(list, 50);
        }
        list.setSelection(0);
        Frames.run(list, 100);
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible one; after setSelection(0) that is 2 − 0 = 2.
        View row = list.getChildAt(2 - list.getFirstVisiblePosition());
        assertEquals("麦辣鸡翅优惠券", ((TextView) row.findViewById(R.id.yhq_title)).getText().toString());
        // The click must hand the detail screen the coupon id and its end date as extras.
        list.performItemClick(row, 2, 2);
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(YhqDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("2030-12-31", next.getStringExtra("over_date"));
        assertEquals("1010", next.getStringExtra("id"));
    }

    @Test
    public void theCouponIsSavedInAPickedFolderAndShared() {
        Intent intent = new Intent().putExtra("id", "1001").putExtra("title", "香辣鸡腿堡优惠券");
        YhqDetail detail = Robolectric.buildActivity(YhqDetail.class, intent).setup().get();
        View download = detail.findViewById(R.id.yhq_download);
        for (int i = 0; i < 100 && download.getVisibility() != View.VISIBLE; i++) {
            Frames.run(download, 50);
        }
        // Without a storage card there is nowhere to save to.
        download.performClick();
        // Storage is not mounted at this point, so the first click must only show the sdcard_error
        // toast.
        TextView toast = ShadowDialog.getLatestDialog().findViewById(R.id.toast_text);
        assertEquals(detail.getString(R.string.sdcard_error), toast.getText().toString());
        // Once storage reports mounted, the same click must ask for a folder through
        // FileChooserActivity for a result instead of saving at once.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        download.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(FileChooserActivity.class.getName(), pick.intent.getComponent().getClassName());

        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // The folder is made before the chooser opens so the chooser has it to list; the saved
        // file is expected in it, so grid item 0 must be this folder.
        folder.mkdirs();
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, pick.intent).setup().get();
        GridView files = chooser.findViewById(R.id.gvFileChooser);
        files.performItemClick(files.getChildAt(0), 0, 0);
        chooser.findViewById(R.id.btChoose).performClick();
        assertTrue(chooser.isFinishing());
        // The result intent the chooser set is delivered to the detail screen by hand, and that
        // delivery is what starts the save.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Frames run until the folder holds a file, then 100 ms more before the toast is read.
        for (int i = 0; i < 100 && folder.list().length == 0; i++) {
            Frames.run(download, 50);
        }
        Frames.run(download, 100);
        // The saved name is tuotuole-yhq- plus digits, for example tuotuole-yhq-1234.jpg.
        assertTrue(folder.list()[0].matches("tuotuole-yhq-\\d+\\.jpg"));
        toast = ShadowDialog.getLatestDialog().findViewById(R.id.toast_text);
        assertEquals(detail.getString(R.string.download_success), toast.getText().toString());

        detail.findViewById(R.id.yhq_share).performClick();
        // Share starts a chooser whose ACTION_SEND intent sits inside it as EXTRA_INTENT; the
        // picture it sends must have been written to tuotuo/yhq.jpg.
        Intent chooserIntent = shadowOf(detail).getNextStartedActivity();
        Intent send = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tuotuo/yhq.jpg").length() > 0);
    }
}
