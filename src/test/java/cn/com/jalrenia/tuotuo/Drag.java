package cn.com.jalrenia.tuotuo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger drawn straight up or down over a view: DOWN, MOVEs 20 px apart, UP, given to the view as
 * the window would give them.
 */
public class Drag {

    public static void vertical(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        send(view, down, down, MotionEvent.ACTION_DOWN, x, fromY);
        int steps = (int) Math.max(1, Math.abs(toY - fromY) / 20);
        for (int i = 1; i <= steps; i++) {
            send(view, down, down + i * 16, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / steps);
        }
        send(view, down, down + steps * 16 + 300, MotionEvent.ACTION_UP, x, toY);
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
