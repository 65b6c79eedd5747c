package cn.com.jalrenia.tuotuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What a player does in the tests: wait, touch, drag a piece onto its place. */
public final class Play {

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets time pass in frame-sized steps, so animations that start one another run as on a device. */
    public static void frames(long ms) {
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets time pass in frame-sized steps until done holds, for at most ms; says whether it holds. */
    public static boolean waitFor(BooleanSupplier done, long ms) {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 10) frames(10);
        return done.getAsBoolean();
    }

    /** The colour the view draws at one point, as the player sees it. */
    public static int pixel(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    public static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Taps the entry of Home's game grid whose class name ends with name, checks that the screen
     * it starts is declared, and gives that screen, started as the tap asked.
     */
    public static Activity startFromHome(Activity home, String name) throws Exception {
        GridView games = home.findViewById(R.id.home_gv_1);
        for (int i = 0; i < games.getAdapter().getCount(); i++) {
            View item = games.getAdapter().getView(i, null, games);
            if (((String) item.getTag()).endsWith(name)) {
                games.performItemClick(item, i, i);
            }
        }
        Frames.run(home.getWindow().getDecorView(), 1000);
        Intent next = shadowOf(home).getNextStartedActivity();
        home.getPackageManager().getActivityInfo(next.getComponent(), 0);
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Taps the item at position in the grid of the menu and gives the screen it opened. */
    public static String open(Activity menu, int grid, int position) {
        idle(0);
        GridView items = menu.findViewById(grid);
        items.performItemClick(items.getChildAt(position), position, position);
        idle(500);
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Drags the piece through its own touch listener until its centre is over the centre of
     * target, as both are placed on the screen, and lets go.
     */
    public static void dropOn(View piece, View target) {
        int[] t = new int[2];
        int[] p = new int[2];
        target.getLocationInWindow(t);
        ((View) piece.getParent()).getLocationInWindow(p);
        int left = t[0] - p[0] + (target.getWidth() - piece.getWidth()) / 2;
        int top = t[1] - p[1] + (target.getHeight() - piece.getHeight()) / 2;
        touch(piece, MotionEvent.ACTION_DOWN, 0, piece.getTop());
        touch(piece, MotionEvent.ACTION_MOVE, left, top);
        touch(piece, MotionEvent.ACTION_UP, left, top);
    }
}
