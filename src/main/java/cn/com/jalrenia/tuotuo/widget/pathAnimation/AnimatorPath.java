package cn.com.jalrenia.tuotuo.widget.pathAnimation;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A path for an animator to follow: a start point and the curves after it, in order. Its points
 * are handed to ObjectAnimator.ofObject together with a PathEvaluator.
 */
public class AnimatorPath {

	ArrayList<PathPoint> mPoints = new ArrayList<PathPoint>();

	public void moveTo(float x, float y) {
		mPoints.add(PathPoint.moveTo(x, y));
	}

	/**
	 * A cubic curve from the last point to (x, y) with the control points (c0X, c0Y) and (c1X, c1Y).
	 */
	public void curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
		mPoints.add(PathPoint.curveTo(c0X, c0Y, c1X, c1Y, x, y));
	}

	public Collection<PathPoint> getPoints() {
		return mPoints;
	}
}
