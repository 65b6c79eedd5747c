/*
 * Lets a scrolling content view be pulled past its top or end, moving it by half the finger travel
 * to uncover a tip row, and calls the listener's onRefresh or onLoadMore when the pull is released
 * beyond the trigger distance. dispatchTouchEvent drives state, pullY and the content's
 * translation. After a refresh or load starts, only refreshFinish or loadmoreFinish, through their
 * delayed reset, return the layout to INIT.
 */
package cn.com.jalrenia.tuotuo.pulltorefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

/**
 * Holds a list (its first child in the layout). Pulled down while the list is at its top it
 * refreshes, pulled up while the list is at its end it loads more; the listener does the work and
 * answers with refreshFinish / loadmoreFinish: SUCCEED, FAIL, or NO_MORE when there is no further page.
 */
public class PullToRefreshLayout extends RelativeLayout {
	/**
	 * Being private, these reach outside callers only as the raw values 0, 1 and 2; any other
	 * value shows the failure text.
	 */
	private static final int SUCCEED = 0;
	private static final int FAIL = 1;
	private static final int NO_MORE = 2;

	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener listener;
	private View content;
	private TextView headView;
	private TextView loadmoreView;
	private int state = INIT;
	private float downY;
	/**
	 * Current pull in pixels, positive down and negative up; 0 means no pull owns the gesture yet.
	 */
	private float pullY;
	private final float trigger;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60dp in pixels: at density 2 it is 120px, so with the halving below the finger must
		// travel 240px. It is also each tip's height and the offset the content is parked at while
		// working.
		trigger = 60 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the tips go in at index 0, which puts them beneath the content so they show
		// only where it has moved away.
		content = getChildAt(0);
		headView = tip(ALIGN_PARENT_TOP);
		loadmoreView = tip(ALIGN_PARENT_BOTTOM);
	}

	private TextView tip(int verb) {
		TextView tip = new TextView(getContext());
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(Color.DKGRAY);
		tip.setHeight((int) trigger);
		tip.setVisibility(INVISIBLE);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(verb);
		addView(tip, 0, lp);
		return tip;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state != INIT) {
				break;
			}
			float dy = (ev.getY() - downY) / 2;
			// A pull down counts only at the content's top, a pull up only at its end; otherwise
			// the move reaches the children as usual.
			if ((dy > 0 && !content.canScrollVertically(-1)) || (dy < 0 && !content.canScrollVertically(1))) {
				if (pullY == 0) {
					// the list had the press: the pull takes the finger from it
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				pullY = dy;
				show(pullY > 0 ? headView : loadmoreView, Math.abs(pullY) >= trigger
						? (pullY > 0 ? R.string.pull_release_refresh : R.string.pull_release_load)
						: (pullY > 0 ? R.string.pull_to_refresh : R.string.pull_up_load));
				content.setTranslationY(pullY);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The content parks at exactly the trigger distance while the listener works; without
			// a listener the release falls through and springs back below.
			if (pullY >= trigger && listener != null) {
				state = REFRESHING;
				content.setTranslationY(trigger);
				show(headView, R.string.refreshing);
				listener.onRefresh(this);
				return true;
			}
			if (pullY <= -trigger && listener != null) {
				state = LOADING;
				content.setTranslationY(-trigger);
				show(loadmoreView, R.string.loading);
				listener.onLoadMore(this);
				return true;
			}
			// A short pull springs back; with pullY 0 the event reaches the children untouched.
			if (pullY != 0) {
				reset();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void show(TextView tip, int text) {
		tip.setText(text);
		tip.setVisibility(VISIBLE);
	}

	public void refreshFinish(int refreshResult) {
		finish(headView, refreshResult == SUCCEED ? R.string.refresh_succeed
				: refreshResult == NO_MORE ? R.string.no_more : R.string.refresh_fail);
	}

	public void loadmoreFinish(int loadResult) {
		finish(loadmoreView, loadResult == SUCCEED ? R.string.load_succeed
				: loadResult == NO_MORE ? R.string.no_more : R.string.load_fail);
	}

	private void finish(TextView tip, int text) {
		show(tip, text);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				reset();
			}
		}, 800);
	}

	private void reset() {
		state = INIT;
		pullY = 0;
		content.setTranslationY(0);
		headView.setVisibility(INVISIBLE);
		loadmoreView.setVisibility(INVISIBLE);
	}
}
