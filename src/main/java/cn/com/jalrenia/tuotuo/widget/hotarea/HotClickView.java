package cn.com.jalrenia.tuotuo.widget.hotarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture with hot areas on it. The areas come from an XML file,
 * {@code <Areas><Area areaId=".." areaTitle=".." pts="x,y,x,y,..."/>...</Areas>}, with the
 * polygon points in the picture's pixels; each area is outlined and titled on the picture. A tap
 * inside an area, while clicking is allowed, is told to the listener with that area (null for a
 * tap outside every area).
 */
public class HotClickView extends View {

	/** fitMode: the picture is stretched to fill the view. Any other mode keeps its shape. */
	static final short FIT_XY = 3;

	public interface OnClickListener {
		void OnClick(View v, HotArea area);
	}

	Bitmap bitmap;
	List<HotArea> areas = new ArrayList<HotArea>();
	short fitMode;
	boolean canClick = true;
	OnClickListener listener;
	RectF dst = new RectF();
	Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HotClickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		linePaint.setColor(0xFF1565C0);
		textPaint.setColor(0xFF0D47A1);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setImageBitmap(InputStream hotXml, Bitmap bmp, short fitMode) {
		this.bitmap = bmp;
		this.fitMode = fitMode;
		areas.clear();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(hotXml, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "Area".equals(parser.getName())) {
					String[] parts = parser.getAttributeValue(null, "pts").split(",");
					float[] pts = new float[parts.length];
					for (int i = 0; i < parts.length; i++) {
						pts[i] = Float.parseFloat(parts[i].trim());
					}
					areas.add(new HotArea(parser.getAttributeValue(null, "areaId"),
							parser.getAttributeValue(null, "areaTitle"), pts));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		invalidate();
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	/**
	 * Where the picture is drawn in the view.
	 */
	RectF picture() {
		float sx = getWidth() / (float) bitmap.getWidth();
		float sy = getHeight() / (float) bitmap.getHeight();
		if (fitMode != FIT_XY) {
			sx = sy = Math.min(sx, sy);
		}
		float w = bitmap.getWidth() * sx;
		float h = bitmap.getHeight() * sy;
		dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		return dst;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && canClick && bitmap != null && listener != null) {
			RectF r = picture();
			float x = (event.getX() - r.left) * bitmap.getWidth() / r.width();
			float y = (event.getY() - r.top) * bitmap.getHeight() / r.height();
			HotArea hit = null;
			for (HotArea area : areas) {
				if (area.contains(x, y)) {
					hit = area;
					break;
				}
			}
			listener.OnClick(this, hit);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		RectF r = picture();
		canvas.drawBitmap(bitmap, null, r, null);
		float sx = r.width() / bitmap.getWidth();
		float sy = r.height() / bitmap.getHeight();
		for (HotArea area : areas) {
			Path path = new Path();
			for (int i = 0; i < area.pts.length; i += 2) {
				float x = r.left + area.pts[i] * sx;
				float y = r.top + area.pts[i + 1] * sy;
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			path.close();
			canvas.drawPath(path, linePaint);
			if (area.areaTitle != null) {
				RectF box = new RectF();
				path.computeBounds(box, true);
				textPaint.setTextSize(Math.min(box.height(), box.width()) / 2.5f);
				canvas.drawText(area.areaTitle, r.left + area.centerX() * sx,
						r.top + area.centerY() * sy + textPaint.getTextSize() / 3, textPaint);
			}
		}
	}
}
