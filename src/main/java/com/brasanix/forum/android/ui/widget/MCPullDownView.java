/*
 * A FrameLayout that adds a pull-to-refresh header above one content child. The content child is
 * either an AdapterView or a ViewGroup whose first child is one. dispatchTouchEvent feeds touches
 * to a GestureDetector. Its onScroll turns downward drags at the top of the list into a negative
 * offset and steps state through closed, open and open-max, and refreshLayout moves the header and
 * content to match. Releasing past MAX_LENGHT snaps the header to full height, enters an updating
 * state and fires UpdateHandle.onRefresh; the owner ends it with end or endUpdate. While enabled
 * and updating, touches never reach the content.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.Calendar;

public class MCPullDownView extends FrameLayout implements
		OnGestureListener {
	/**
	 * One of the STATE_ constants; starts at STATE_CLOSE and is changed by onScroll,
	 * dispatchTouchEvent, update, reset and end.
	 */
	private int state;
	
	/**
	 * Full header height in pixels, read from a dimension resource in init; being static, each new
	 * instance overwrites the value for all instances.
	 */
	public static  int MAX_LENGHT = 0; 

	public static  int MAX_PADDING = 120;

	private ResourceUtil resourceUtil;
	
	public static final int STATE_CLOSE = 1;

	public static final int STATE_OPEN = 2;

	public static final int STATE_OPEN_RELEASE = 3; 

	public static final int STATE_OPEN_MAX = 4;

	public static final int STATE_OPEN_MAX_RELEASE = 5; 

	public static final int STATE_UPDATE = 6; 

	public static final int STATE_UPDATE_SCROLL = 7;

	public static final long PROGRESS_BAR_DELAY = 100l;
	
	public final String TAG = "MCPullDownView";

	private GestureDetector gestureDetector;

	private boolean intercepted; 

	private ImageView arrowImage; 

	MCProgressBar progressBar; 

	RelativeLayout loadingContainer; 

	private TextView titleText; 

	private View headerView;

	/**
	 * Drag distance in pixels: zero when closed and negative while the header is pulled down;
	 * header bottom and content top are both placed at -offset.
	 */
	private int offset; 

	private Animation arrowUpAnimation;

	private Animation arrowDownAnimation;

	/**
	 * Time in milliseconds shown on the second caption line; starts as construction time and is
	 * replaced by setUpdateDate or endUpdate.
	 */
	private long updateTime; 

	private UpdateHandle updateHandle;

	/**
	 * When false, dispatchTouchEvent passes every event straight to the children and no pull is
	 * tracked.
	 */
	private boolean enable = true; 

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public MCPullDownView(Context context) {
		super(context);
		init();
		initViews();
	}

	public MCPullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initViews();
	}

	private void init() {
		gestureDetector = new GestureDetector(this);
		state = STATE_CLOSE; 
		
		resourceUtil = ResourceUtil.getInstance(getContext());
		
		MAX_LENGHT = getResources().getDimensionPixelSize(resourceUtil.getDimenId("mc_forum_pull_down_height"));

		setDrawingCacheEnabled(false); 

		setBackgroundDrawable(null); 

		setClipChildren(false); 

		gestureDetector.setIsLongpressEnabled(true); 

		updateTime = Calendar.getInstance().getTimeInMillis(); 

	}

	/**
	 * Builds the caption from the given text, adding a newline and the localized update-time label
	 * only when DateUtil returns a non-blank string for updateTime.
	 */
	private void setTipText(String text) {
		StringBuilder sb = new StringBuilder();
		sb.append(text);

		String updateTime = DateUtil.formatUpdateTime(getContext(),
				this.updateTime);
		if (updateTime != null && updateTime.trim().length() > 0) {
			sb.append("\n").append(getResources().getString(resourceUtil.getStringId("mc_forum_update_time")) + updateTime);
		}
		titleText.setText(sb);
	}

	private void initViews() {


		// The arrow turns 180 degrees about its centre in 250 ms, and fill-after keeps it turned
		// until the opposite animation runs.
		arrowUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowUpAnimation.setInterpolator(new LinearInterpolator());
		arrowUpAnimation.setDuration(250);
		arrowUpAnimation.setFillAfter(true);

		arrowDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowDownAnimation.setInterpolator(new LinearInterpolator());
		arrowDownAnimation.setDuration(250);
		arrowDownAnimation.setFillAfter(true);

		headerView = LayoutInflater.from(getContext()).inflate(
				resourceUtil.getLayoutId("mc_forum_widget_pull_down_view"), null);

		// Added in the constructor, before any children inflated from XML are attached, so the
		// header is child 0 and the content becomes child 1, the indices onLayout, onScroll and
		// refreshLayout rely on.
		headerView.setVisibility(View.INVISIBLE);
		addView(headerView);
		arrowImage = (ImageView) headerView.findViewById(resourceUtil
				.getViewId("mc_forum_arrow_img"));
		loadingContainer = (RelativeLayout) headerView.findViewById(resourceUtil
				.getViewId("mc_forum_loading_container"));
		progressBar = (MCProgressBar) headerView
				.findViewById(resourceUtil.getViewId("mc_forum_progress_bar"));
		titleText = (TextView) headerView.findViewById(resourceUtil
				.getViewId("mc_forum_tv_title"));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The header sits just above the content: with MAX_LENGHT 80 and offset -30 it spans -50
		// to 30, and the content starts at 30.
		getChildAt(0).layout(0, -MAX_LENGHT - offset, getMeasuredWidth(),
				-offset); 

		getChildAt(1).layout(0, -offset, getMeasuredWidth(),
				getMeasuredHeight() - offset); 

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean flag = true;
		if (!enable) {
			flag = super.dispatchTouchEvent(event);
		} else if (intercepted) {
			flag = super.dispatchTouchEvent(event);
		} else if ((state == MCPullDownView.STATE_UPDATE_SCROLL) || (state == MCPullDownView.STATE_UPDATE)) {
			update();
		} else {
			boolean consumed = gestureDetector.onTouchEvent(event);
			if (consumed || offset != 0) {
				// Releasing short of MAX_LENGHT closes the header. At or beyond it, for example
				// offset -100 with MAX_LENGHT 80, the header snaps to -80, enters
				// STATE_UPDATE_SCROLL and the listener is told to refresh.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					switch (state) {
					case STATE_OPEN:
					case STATE_OPEN_RELEASE:
					case STATE_OPEN_MAX:
					case STATE_OPEN_MAX_RELEASE:
						if (Math.abs(offset) < MAX_LENGHT) {
							state = STATE_OPEN_RELEASE;
							reset();
						} else {
							state = STATE_OPEN_MAX_RELEASE;
							state = STATE_UPDATE_SCROLL;
							offset = -MAX_LENGHT;
							refreshLayout();
							if (updateHandle != null) {
								updateHandle.onRefresh();
							}
						}
						return flag;
					// An up event in any other state is not dispatched to the content.
					default:
						return false;
					}
				}
				// While the header is showing, the event is turned into a cancel before it is
				// dispatched, so the list neither scrolls nor clicks.
				if (state != STATE_UPDATE
						&& state != STATE_UPDATE_SCROLL
						&& (consumed || state == STATE_OPEN
								|| state == STATE_OPEN_MAX
								|| state == STATE_OPEN_MAX_RELEASE || state == STATE_OPEN_RELEASE)
						&& getChildAt(1).getTop() != 0) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(event);
					return flag;
				}
			}
			// Reached when the gesture did not pull the header: offset is zeroed and the layout
			// refreshed before the event goes to the content as usual.
			offset = 0;
			refreshLayout();
			flag = super.dispatchTouchEvent(event);
		}
		return flag;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean flag = false;
		boolean flag_consumed = true;
				 			
		// Halved so the header moves at half the finger's speed; a downward drag gives negative
		// distanceY, so offset drops below zero.
		float y = distanceY * 0.5f;

		AdapterView<?> contentView;
		// The content child may be the AdapterView itself or a container holding it as its first
		// child.
		try {
			contentView = ((AdapterView<?>) getChildAt(1));
		} catch (ClassCastException e) {
			
			contentView = ((AdapterView<?>) ((ViewGroup) getChildAt(1))
					.getChildAt(0));
		}
		// 仅当列表在顶部（或无可见子项）时才允许下拉
		if (contentView.getFirstVisiblePosition() == 0
				&& !(contentView != null && contentView.getCount() > 0 && contentView
						.getChildAt(0) != null && contentView.getChildAt(0)
						.getTop() != 0)) {
			
			// Compound assignment truncates the float sum toward zero, so offset 0 plus y -1.5
			// gives -1.
			offset += y; 

			// A positive offset, from pushing up while closed, leaves flag false so the scroll is
			// not claimed.
			if (offset <= 0) {
				boolean handled;
				switch (state) {
				case STATE_CLOSE:
					if (offset <= 0) {
						state = STATE_OPEN;
						loadingContainer.setVisibility(View.INVISIBLE);
						arrowImage.setVisibility(View.VISIBLE);
						arrowImage.setAnimation(arrowUpAnimation);
						setTipText(getResources().getString(resourceUtil.getStringId("mc_forum_drop_dowm")));
						refreshLayout();
					}
					handled = true;
					break;
				case STATE_OPEN:
					// Crossing the full header height flips the arrow and switches the caption to
					// release-to-update; refreshLayout runs on every move so the header follows
					// the finger.
					if (Math.abs(offset) >= MAX_LENGHT) {
						state = STATE_OPEN_MAX;
						loadingContainer.setVisibility(View.INVISIBLE);
						arrowImage.setVisibility(View.VISIBLE);
						arrowImage.clearAnimation();
						arrowImage.startAnimation(arrowDownAnimation);
						setTipText(getResources().getString(resourceUtil.getStringId("mc_forum_release_update")));
					}
					refreshLayout(); 
					handled = true;
					break;
				case STATE_OPEN_MAX:
					// Dragging back within the threshold reverses the arrow and restores the pull
					// caption.
					if (Math.abs(offset) <= MAX_LENGHT) {
						state = STATE_OPEN;
						loadingContainer.setVisibility(View.INVISIBLE);
						arrowImage.setVisibility(View.VISIBLE);
						arrowImage.clearAnimation();
						arrowImage.startAnimation(arrowUpAnimation);
						setTipText(getResources().getString(resourceUtil.getStringId("mc_forum_drop_dowm")));
						refreshLayout(); 

					}
					handled = true;
					break;
				// A drag during an update hides the arrow and posts a PullDownResetTask after
				// PROGRESS_BAR_DELAY milliseconds, then falls through to report the scroll as
				// unhandled.
				case STATE_UPDATE:
				case STATE_UPDATE_SCROLL:
					arrowImage.clearAnimation();
					arrowImage.setVisibility(View.INVISIBLE);

					new Handler().postDelayed(new PullDownResetTask(
							MCPullDownView.this), PROGRESS_BAR_DELAY);
					refreshLayout(); 
					// falls through
				default:
					handled = false;
					break;
				}

				// Returning exactly to zero closes the header; otherwise the result is whether the
				// current state handled the move.
				if (offset == 0) {
					state = STATE_CLOSE;
					refreshLayout();  
				} else {
					flag_consumed = handled;
				}
				flag = flag_consumed;
			}
		}
		return flag;
	}

	
	/**
	 * Starts the refresh look without a gesture, opening the header fully with the loading
	 * indicator on; it does not call the UpdateHandle.
	 */
	public void update() {
		offset = -MAX_LENGHT;
		state = STATE_UPDATE_SCROLL;
		refreshLayout();
	}

	/**
	 * Marks the view as updating without moving the header or content; only a redraw is requested.
	 */
	public void updateWithoutOffset() {
		state = STATE_UPDATE_SCROLL;
		invalidate();
	}

	
	private void reset() {
		state = STATE_CLOSE;
		offset = 0;

		refreshLayout();

		
	}

	/**
	 * The layout is reset only when the header is displaced, but the state always ends as
	 * STATE_CLOSE.
	 */
	public void end() {
		if (offset != 0) {
			reset();
		}
		state = STATE_CLOSE;
	}

	/**
	 * Stores the new time so the next caption shows it, then closes.
	 */
	public void endUpdate(long updateDate) {
		this.updateTime = updateDate;
		end();
	}

	private void refreshLayout() {
		View headerView = getChildAt(0);
		View contentView = getChildAt(1);

		// Read from this view's own layout params, which must be MarginLayoutParams or the cast
		// throws; while the stored value is 0 it is read again on each call.
		if (initialTopMargin == 0) {
			MarginLayoutParams mp = (MarginLayoutParams) getLayoutParams();
			initialTopMargin = mp.topMargin;
		}

		switch (state) { 

		case STATE_CLOSE: 
			if (headerView.getVisibility() != View.INVISIBLE) {
				headerView.setVisibility(View.INVISIBLE);

			}
			// Shifting by minus the current top puts the content back at 0.
			contentView.offsetTopAndBottom(-contentView.getTop());
			break;
		case STATE_OPEN: 

		case STATE_OPEN_MAX:
			// Moves the content so its top lands at -offset: top 10 and offset -50 shift it by 40
			// to 50; the header's top is set to -MAX_LENGHT - offset the same way.
			contentView.offsetTopAndBottom(-offset - contentView.getTop());
			if (headerView.getVisibility() != View.VISIBLE) {
				headerView.setVisibility(View.VISIBLE);

			}
			headerView.offsetTopAndBottom(-MAX_LENGHT - offset
					- headerView.getTop());
			break;
		case STATE_OPEN_RELEASE:

		case STATE_OPEN_MAX_RELEASE:
			contentView.offsetTopAndBottom(-offset - contentView.getTop());
			if (headerView.getVisibility() != View.VISIBLE) {
				headerView.setVisibility(View.VISIBLE);

			}
			headerView.offsetTopAndBottom(-MAX_LENGHT - offset
					- headerView.getTop());
			setTipText(getResources().getString(resourceUtil.getStringId("mc_forum_release_update")));
			break;
		case STATE_UPDATE:
		case STATE_UPDATE_SCROLL:
			contentView.offsetTopAndBottom(-offset - contentView.getTop());
			if (headerView.getVisibility() != View.VISIBLE) {
				headerView.setVisibility(View.VISIBLE);

			}
			if (arrowImage.getVisibility() != View.INVISIBLE) {
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.INVISIBLE);

			}

			// progressBar.show runs only when the loading container becomes visible, so repeated
			// refreshes in the updating states do not restart it.
			if (loadingContainer.getVisibility() != View.VISIBLE) {
				loadingContainer.setVisibility(View.VISIBLE);
				progressBar.show();
			}
			headerView.offsetTopAndBottom(-MAX_LENGHT - offset
					- headerView.getTop());
			setTipText(getResources().getString(resourceUtil.getStringId("mc_forum_doing_update")));
			break;
		}
		invalidate();
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
	
    private int initialTopMargin = 0;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setUpdateHandle(UpdateHandle updateHandle) {
		this.updateHandle = updateHandle;
	}

	public int getState() {
		return state;
	}

	public void setUpdateDate(long updateDate) {
		this.updateTime = updateDate;
	}

	/**
	 * Implemented by the owner to start loading when a pull is released past the full header
	 * height.
	 */
	public interface UpdateHandle {
		void onRefresh();
	}
}
