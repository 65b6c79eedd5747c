package cn.com.jalrenia.tuotuo.baobeijie;

import android.os.Handler;
import android.os.Message;

/**
 * Looks where a LazyScrollView has come to rest after a touch and tells its listener: at the
 * bottom, at the top, or in between.
 */
public class ScrollHandler extends Handler {
    private final LazyScrollView view;

    public ScrollHandler(LazyScrollView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.scrollListener == null || view.childView == null) {
            return;
        }
        if (view.childView.getMeasuredHeight() <= view.getScrollY() + view.getHeight()) {
            view.scrollListener.onBottom();
        } else if (view.getScrollY() == 0) {
            view.scrollListener.onTop();
        } else {
            view.scrollListener.onScroll();
        }
    }
}
