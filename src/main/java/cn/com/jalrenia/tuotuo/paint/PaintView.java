package cn.com.jalrenia.tuotuo.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板：手指按下到抬起画一笔，每一笔用下笔时选的颜色。
 */
public class PaintView extends View {
	final List<Path> paths = new ArrayList<Path>();
	final List<Paint> paints = new ArrayList<Paint>();
	int color = Color.RED;

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * 擦掉所有笔画
	 */
	public void clear() {
		paths.clear();
		paints.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(12);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			Path path = new Path();
			path.moveTo(event.getX(), event.getY());
			// 只点一下也留下一个点
			path.lineTo(event.getX() + 0.1f, event.getY());
			paths.add(path);
			paints.add(paint);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!paths.isEmpty()) {
				paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
			}
			break;
		}
		invalidate();
		return true;
	}
}
