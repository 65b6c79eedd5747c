/*
 * A LinearLayout that slides its content horizontally by one screen width with a Scroller
 * animation, and keeps left and right LinearLayout references for callers. Starting a slide
 * invalidates the view, and computeScroll then applies each step until the Scroller finishes.
 */
package com.brasanix.share.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.brasanix.core.util.ScreenUtil;

public class MCShareLinearLayout extends LinearLayout {

  private int scrollDistance = 0;
  private LinearLayout leftLayout;
  private LinearLayout rightLayout;
  private Scroller scroller;

  public MCShareLinearLayout(Context context) {
    super(context);
    init();
  }

  public MCShareLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    scroller = new Scroller(getContext());
    // The context must be an Activity because the screen width is read from it; that width is the
    // slide distance.
    scrollDistance = ScreenUtil.getScreenWidth((Activity)getContext());
  }

  @Override
  public void computeScroll() {
    // Runs during drawing; each step posts another invalidate until computeScrollOffset reports
    // the slide is done.
    if (scroller.computeScrollOffset()) {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      postInvalidate();
    }
  }

  public LinearLayout getLeftLayout() {
    return leftLayout;
  }

  public LinearLayout getRightLayout() {
    return rightLayout;
  }

  public void scrollerToLeft() {
    // Ignored while a slide is running. From scrollX 0 the start moves to the full width: with a
    // width of 720, the content jumps to 720 and slides back to 0 over 300 ms.
    if (scroller.isFinished()) {
      int startX = getScrollX();
      if (startX == 0)
        startX = scrollDistance;
      this.scroller.startScroll(startX, 0, -this.scrollDistance, 0, 300);
      invalidate();
    }
  }

  public void scrollerToRight() {
    if (scroller.isFinished()) {
      // Always adds one full width to the current offset, so with a width of 720 it slides from 0
      // to 720.
      this.scroller.startScroll(getScrollX(), 0, this.scrollDistance, 0, 300);
      invalidate();
    }
  }

  public void setLeftLayout(LinearLayout layout) {
    leftLayout = layout;
  }

  public void setRightLayout(LinearLayout layout) {
    rightLayout = layout;
  }
}
