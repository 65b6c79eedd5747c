package cn.com.jalrenia.tuotuo.widget.pathAnimation;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * The point at fraction t of the way from one PathPoint to the next: along the cubic curve when
 * the next one is a curve, else at the next point itself.
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {

	@Override
	public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
		if (endValue.mOperation != PathPoint.CURVE) {
			return PathPoint.moveTo(endValue.mX, endValue.mY);
		}
		float u = 1 - t;
		float a = u * u * u;
		float b = 3 * u * u * t;
		float c = 3 * u * t * t;
		float d = t * t * t;
		float x = a * startValue.mX + b * endValue.mControl0X + c * endValue.mControl1X + d * endValue.mX;
		float y = a * startValue.mY + b * endValue.mControl0Y + c * endValue.mControl1Y + d * endValue.mY;
		return PathPoint.moveTo(x, y);
	}
}
