/*
 * Draws point images in rows of three and lets the user link one first-row point to one later-row
 * point per gesture, drawing lines between linked pairs. Touch down selects an unselected
 * first-row point, and a move over an unselected later point records the link. Lifting the finger
 * deselects points left without a link. Link state lives in each PointInfo (nextId and peiduied),
 * while lockString holds the ids picked in the current gesture. When xianTiaoCount reaches zero
 * the handler gets message 2 carrying whether every link joined matching tags.
 */
package cn.com.jalrenia.tuotuo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LianXianView extends View {
	/**
	 * 一些变量：
	 */
	int width;// 屏幕宽度
	int height;// 屏幕高度
	int defaultBitmapDiameter;// 掐点背景图片直径
	int defaultBitmapRadius;// 掐点背景图片半径
	int selectedBitmapDiameter;// 掐点选中背景图片直径
	int selectedBitmapRadius;// 掐点选中背景图片半径

	Paint linePaint = new Paint();// 画线画笔
	Paint whiteLinePaint = new Paint();
	Paint textPaint = new Paint();// 画数字画笔

	/**
	 * 问题素材来源
	 */
	List<String> zhimuList;
	Handler handler;// 消息机制
	/**
	 * Starts at 3 and drops by one per link; the result message is sent once it is 0.
	 */
	int xianTiaoCount = 3;// 判断连线是否达到要求，既全部连接完
	String downTag = "";// 按下的点的标记
	String moveTag = "";// 连到的点的标记
	boolean isPass = true;// 是否全部通过
	boolean isClick = true;// 是否点击
	/**
	 * Becomes true at the first link and stops onMeasure from rebuilding the points.
	 */
	boolean isLianXian = false;// 是否已有连线
	// 手指移动的坐标
	int moveX;
	int moveY;
	String picNameTop = "";// 上排背景图片名称
	String picNameBottom = "";// 下排背景图片名称
	Bitmap selectedBitmap = null;
	/**
	 * Static, so all instances share the pool and map passed to the latest constructor.
	 */
	static Map<String, Integer> soundPoolMap;
	static SoundPool soundPool;
	PointInfo[] points = null;// 存储掐点的数组
	PointInfo startPoint = null;
	boolean isUp = false;
	/**
	 * Ids of the points picked in the current gesture, one char each; emptied in finishDraw.
	 */
	StringBuffer lockString = new StringBuffer();
	private int startX = 0;
	private int startY = 0;
	Context self;
	Map<String, Bitmap> BmpMap = new HashMap<String, Bitmap>();

	public LianXianView(Context self, List<String> name_list, Handler handler,
			SoundPool soundPool, Map<String, Integer> soundPoolMap,
			String picName, String picNameTop, String picNameBottom) {
		super(self);
		this.self = self;
		// The selected size is 30 px larger so an unselected image fits centered inside it; e.g.
		// 800 gives diameter 100, radius 50, selected 130 and 65.
		defaultBitmapDiameter = T.getScreenWidth(this.self) / 8;
		defaultBitmapRadius = defaultBitmapDiameter / 2;
		selectedBitmapDiameter = defaultBitmapDiameter + 30;
		selectedBitmapRadius = selectedBitmapDiameter / 2;
		this.zhimuList = name_list;
		this.handler = handler;
		LianXianView.soundPool = soundPool;
		LianXianView.soundPoolMap = soundPoolMap;
		Drawable selectedDrawable = T.getImageFromAssets(self,
				picName + ".dll");
		selectedBitmap = T.drawableToBitmap(selectedDrawable,
				selectedBitmapDiameter, selectedBitmapDiameter);
		// The slots stay null until initPoints runs from onMeasure.
		points = new PointInfo[name_list.size()];
		this.picNameTop = picNameTop;
		this.picNameBottom = picNameBottom;
		xianTiaoCount = 3;
		downTag = "";
		moveTag = "";
		isPass = true;
		isClick = true;
		initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until the first link, each measure pass with nonzero sizes rebuilds all points, dropping
		// any selection.
		if (!isLianXian) {
			width = T.getScreenWidth(self);
			height = T.getScreenHeigth(self);
			if (width != 0 && height != 0) {
				// 一般是第一次画的时候执行一次
				initPoints(points, picNameTop, picNameBottom);// 初始化掐点
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The line to the finger is drawn only while both the line start and the finger position
		// are nonzero; ACTION_UP zeroes all four.
		if (moveX != 0 && moveY != 0) {
			if (startX != 0 && startY != 0) {
				drawLine(canvas, startX, startY, moveX, moveY);
			}
		}
		drawNinePoint(canvas);// 画9个掐点（分点选中与未选中两种情况）
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handlingEvent(event);
		// Consuming every event keeps the move and up events of the gesture coming here.
		return true;
	}

	// 点击事件：
	private void handlingEvent(MotionEvent event) {
		int cell;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isClick) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				for (PointInfo point : points) {
					// Only ids 0 to 2 can start a link, and only when not yet selected; the first
					// matching point ends the search.
					if (point.isInMyPlace(x, y) && point.isNotSelected()
							&& point.getId() < 3) {
						Constant.playSound(self, soundPool, soundPoolMap,
								"level_click");
						Constant.playSound(self, soundPool, soundPoolMap,
								"sport_" + point.getTag());
						point.setSelected(true);
						startPoint = point;
						startX = point.getCenterX();
						startY = point.getCenterY();
						lockString.append(point.getId());
						downTag = point.getTag();
						break;
					}
				}
				invalidate(0, 0, width, height);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isClick) {
				moveX = (int) event.getX();
				moveY = (int) event.getY();

				// A lockString length of 1 means a start point was picked in this gesture and no
				// link made yet, so a gesture makes at most one link.
				for (PointInfo point : points) {
					// 只能从上排已按下的点连到下排未选中的点
					if (point.isInMyPlace(moveX, moveY) && point.isNotSelected()
							&& lockString.length() == 1 && point.getId() > 2) {
						Constant.playSound(self, soundPool, soundPoolMap,
								"level_click");
						point.setSelected(true);
						// The line start moves to the linked point, so the line to the finger now
						// starts there.
						startX = point.getCenterX();
						startY = point.getCenterY();
						cell = lockString.length();
						if (cell != 0) {
							// Subtracting 48, the code of '0', turns the digit back into an id;
							// e.g. '2' gives 50 - 48 = 2.
							int index = lockString.charAt(cell - 1) - 48;
							points[index].setNextId(point.getId());
							point.setPeiduied(true);
						}
						lockString.append(point.getId());
						xianTiaoCount--;
						moveTag = point.getTag();
						// A mismatch sets isPass false, and no later link sets it back.
						if (!downTag.equals(moveTag)) {
							isPass = false;
						}
						isLianXian = true;
						break;
					}
				}
				invalidate(0, 0, width, height);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (isClick) {
				startX = startY = moveX = moveY = 0;
				isUp = true;
				invalidate();
				finishDraw();
			}
			break;
		}
	}

	// 取消未连上的点的选中状态
	private void finishDraw() {
		// A point stays selected only if it links onward or was linked to; a start point left
		// without a link can be picked again.
		for (PointInfo point : points) {
			if (!point.hasNextId() && !point.isPeiduied()) {
				point.setSelected(false);
			} else {
				point.setSelected(true);
			}
		}
		lockString.delete(0, lockString.length());
		isUp = false;
		invalidate();
		/*
		 * *********点击检查**************
		 */
		if (xianTiaoCount == 0) {
			// Sent on every ACTION_UP after the count reaches 0, with isPass as the message
			// object.
			handler.sendMessage(handler.obtainMessage(2, isPass));
		}
	}

	// 初始化各掐点的位置：
	private void initPoints(PointInfo[] points, String picNameTop,
			String picNameBottom) {
		// Ids 0 to 2 form the first row and use the top image prefix, later ids the bottom prefix.
		// Each point has a selected box at seletedX, seletedY and a default image inset by the
		// radius difference.
		int nameListSize = points.length;
		// With diameter 100 and selected 130, margin is 75: point 0 has its box at (75, 0) and
		// image at (90, 15), each column adds 205 to x, and rows 2 and 3 sit 175 and 350 lower.
		int margin = defaultBitmapDiameter * 3 / 4;

		int defaultX = margin + selectedBitmapRadius - defaultBitmapRadius;
		int defaultY = selectedBitmapRadius - defaultBitmapRadius;
		int seletedX = margin;
		int seletedY = 0;
		for (int i = 0; i < nameListSize; i++) {
			if (i == 3 || i == 6) {
				seletedX = margin;
				defaultX = selectedBitmapRadius + margin - defaultBitmapRadius;
				seletedY += defaultBitmapDiameter + margin;
				defaultY += defaultBitmapDiameter + margin;
			}
			String tag = zhimuList.get(i);
			String pic;
			if (i > 2) {
				pic = picNameBottom + tag;
				points[i] = new PointInfo(tag, pic, i, defaultX, defaultY,
						seletedX, seletedY);
			} else {
				pic = picNameTop + tag;
				points[i] = new PointInfo(tag, pic, i, defaultX, defaultY,
						seletedX, seletedY);
			}
			seletedX += selectedBitmapDiameter + margin;
			defaultX += selectedBitmapDiameter + margin;
		}
	}

	private void initPaint() {
		initLinePaint(linePaint);
		initTextPaint(textPaint);
	}

	private void initTextPaint(Paint paint) {
		textPaint.setTextSize(30);

		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.MONOSPACE);
	}

	// 初始化画线的画笔：
	private void initLinePaint(Paint paint) {
		paint.setColor(0xFFFF0000);// 填所需颜色
		paint.setStrokeWidth(15);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	// 画9个掐点（分点选中与未选中两种情况）：
	private void drawNinePoint(Canvas canvas) {
		if (startPoint != null) {
			drawEachLine(canvas, startPoint);
		}
		for (final PointInfo point : points) {
			if (point.isSelected()) {
				if (point.hasNextId()) {
					int nextId = point.getNextId();
					drawLine(canvas, point.getCenterX(), point.getCenterY(),
							points[nextId].getCenterX(),
							points[nextId].getCenterY());
				}
				canvas.drawBitmap(selectedBitmap, point.getSeletedX(),
						point.getSeletedY(), null);
			}
			// With clicks off, every point shows the selected background.
			if (!isClick) {
				canvas.drawBitmap(selectedBitmap, point.getSeletedX(),
						point.getSeletedY(), null);
			}
			// The default image is drawn last, over the selected background.
			Bitmap bmp = readBmpFromMemory(point.getPic());
			canvas.drawBitmap(bmp, point.getDefaultX(), point.getDefaultY(),
					null);
		}
	}

	/**
	 * Caches images by name so each is built once; a null result is not stored, so that name is
	 * tried again on the next call.
	 */
	public Bitmap readBmpFromMemory(String name) {
		Bitmap bitmap = null;
		if (BmpMap.containsKey(name)) {
			bitmap = BmpMap.get(name);
		} else {
			Drawable drawable = T.getImageFromAssets(self, name
					+ ".dll");
			bitmap = T.drawableToBitmap(drawable,
					defaultBitmapDiameter, defaultBitmapDiameter);
			if (bitmap != null) {
				BmpMap.put(name, bitmap);
			}
		}
		return bitmap;
	}

	// 画两个分点连线
	private void drawEachLine(Canvas canvas, PointInfo point) {
		if (point.hasNextId()) {
			int nextId = point.getNextId();
			drawLine(canvas, point.getCenterX(), point.getCenterY(),
					points[nextId].getCenterX(), points[nextId].getCenterY());
		}
	}

	// 画线
	private void drawLine(Canvas canvas, float startX, float startY,
			float stopX, float stopY) {
		canvas.drawLine(startX, startY, stopX, stopY, linePaint);
	}

	/**
	 * Existing points keep their tags until initPoints runs again.
	 */
	public void setContent(Handler handler, List<String> zhimulist) {
		this.handler = handler;
		this.zhimuList = zhimulist;
	}

	public void setIsClick(boolean b) {
		isClick = b;
	}

	// 掐点对外封装
	private class PointInfo {
		private int id;
		private String tag;
		private String pic;
		private int defaultX;
		private int defaultY;
		private int seletedX;
		private int seletedY;
		private boolean selected;
		private boolean peiduied;
		private int nextId;

		public PointInfo(String tag, String pic, int id, int defaultX,
				int defaultY, int seletedX, int seletedY) {
			this.id = id;
			// nextId equal to the point's own id means no link, which hasNextId relies on.
			nextId = id;
			this.defaultX = defaultX;
			this.defaultY = defaultY;
			this.seletedX = seletedX;
			this.seletedY = seletedY;
			this.tag = tag;
			this.pic = pic;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public boolean isSelected() {
			return selected;
		}

		public boolean isNotSelected() {
			return !isSelected();
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isPeiduied() {
			return peiduied;
		}

		public void setPeiduied(boolean peiduied) {
			this.peiduied = peiduied;
		}

		public int getId() {
			return id;
		}

		public int getDefaultX() {
			return defaultX;
		}

		public int getDefaultY() {
			return defaultY;
		}

		public int getSeletedX() {
			return seletedX;
		}

		public int getSeletedY() {
			return seletedY;
		}

		/**
		 * Center of the selected box, used for line ends; e.g. box at 75 with radius 65 gives 140.
		 */
		public int getCenterX() {
			return seletedX + selectedBitmapRadius;
		}

		public int getCenterY() {
			return seletedY + selectedBitmapRadius;
		}

		public boolean hasNextId() {
			return nextId != id;
		}

		public int getNextId() {
			return nextId;
		}

		public void setNextId(int nextId) {
			this.nextId = nextId;
		}

		/*
		 * 判断是否在该点内
		 */
		public boolean isInMyPlace(int x, int y) {
			// Bounds are open, so a touch exactly on the box edge misses.
			boolean a = false;
			if (x > seletedX && x < seletedX + selectedBitmapDiameter) {
				a = true;
			}
			boolean b = false;
			if (y > seletedY && y < seletedY + selectedBitmapDiameter) {
				b = true;
			}
			return a && b;
		}

	}
}
