package cn.com.jalrenia.tuotuo.baobeijie;

import android.view.View;

/**
 * The waterfall's scrolling: at the bottom the next page is asked for, unless one is still coming.
 */
public class ScrollLoadListener implements OnScrollListener {
    private final Baobeijie activity;

    public ScrollLoadListener(Baobeijie activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        if (activity.head_progressBar.getVisibility() != View.VISIBLE) {
            activity.genTaobaoData(++activity.pageIndex, activity.pageSize);
        }
    }

    @Override
    public void onTop() {
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onAutoScroll(int l, int t, int oldl, int oldt) {
    }
}
