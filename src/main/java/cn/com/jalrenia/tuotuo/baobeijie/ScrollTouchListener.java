package cn.com.jalrenia.tuotuo.baobeijie;

import android.view.MotionEvent;
import android.view.View;

/**
 * When the finger leaves a LazyScrollView, asks its handler to look where the scroll comes to rest
 * a moment later; the touch itself goes on to the scroll view.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    private final LazyScrollView view;

    public ScrollTouchListener(LazyScrollView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && view.handler != null) {
            view.handler.sendMessageDelayed(view.handler.obtainMessage(1), 200);
        }
        return false;
    }
}
