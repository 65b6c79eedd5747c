/*
 * An image view whose moveTo places it at a given top-left corner by setting its frame directly,
 * keeping its current width and height.
 */
package cn.com.jalrenia.tuotuo.shapeBall;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BallView extends AppCompatImageView {

  public BallView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BallView(Context context) {
    super(context);
  }

  public void moveTo(final int left, final int top) {
    super.setFrame(left, top, left + getWidth(), top + getHeight());
  }
}
