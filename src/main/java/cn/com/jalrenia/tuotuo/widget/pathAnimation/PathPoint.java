package cn.com.jalrenia.tuotuo.widget.pathAnimation;

/**
 * One point of an AnimatorPath: where the path goes (mX, mY), how it gets there (a jump, or a
 * cubic curve with two control points) and, for a curve, the control points.
 */
public class PathPoint {

	public static final int MOVE = 0;
	public static final int CURVE = 1;

	public float mX, mY;
	public float mControl0X, mControl0Y;
	public float mControl1X, mControl1Y;
	public int mOperation;

	PathPoint(int operation, float x, float y) {
		mOperation = operation;
		mX = x;
		mY = y;
	}

	public static PathPoint moveTo(float x, float y) {
		return new PathPoint(MOVE, x, y);
	}

	public static PathPoint curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
		PathPoint p = new PathPoint(CURVE, x, y);
		p.mControl0X = c0X;
		p.mControl0Y = c0Y;
		p.mControl1X = c1X;
		p.mControl1Y = c1Y;
		return p;
	}
}
