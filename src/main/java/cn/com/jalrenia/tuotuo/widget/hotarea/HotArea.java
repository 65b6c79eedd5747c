package cn.com.jalrenia.tuotuo.widget.hotarea;

/**
 * One hot area of a picture: its id, its title and the polygon it covers, in the picture's
 * pixels.
 */
public class HotArea {

	String areaId;
	String areaTitle;
	float[] pts; // x0, y0, x1, y1, ...

	HotArea(String areaId, String areaTitle, float[] pts) {
		this.areaId = areaId;
		this.areaTitle = areaTitle;
		this.pts = pts;
	}

	public String getAreaId() {
		return areaId;
	}

	/**
	 * Whether the point lies inside the polygon (even-odd rule).
	 */
	boolean contains(float x, float y) {
		boolean inside = false;
		int n = pts.length / 2;
		for (int i = 0, j = n - 1; i < n; j = i++) {
			float xi = pts[2 * i], yi = pts[2 * i + 1];
			float xj = pts[2 * j], yj = pts[2 * j + 1];
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}

	float centerX() {
		float sum = 0;
		for (int i = 0; i < pts.length; i += 2) {
			sum += pts[i];
		}
		return sum * 2 / pts.length;
	}

	float centerY() {
		float sum = 0;
		for (int i = 1; i < pts.length; i += 2) {
			sum += pts[i];
		}
		return sum * 2 / pts.length;
	}
}
