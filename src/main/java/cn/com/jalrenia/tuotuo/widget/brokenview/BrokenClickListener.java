/*
 * Wires a click to BrokenView.start with settings fixed when the Builder builds the listener; the
 * constructor is package-private, so the Builder is the way to make one.
 */
package cn.com.jalrenia.tuotuo.widget.brokenview;

import android.graphics.Paint;
import android.view.View;

/**
 * A click on the view breaks it from its centre, as long as the BrokenView is enabled; the
 * pieces then fall away.
 */
public class BrokenClickListener implements View.OnClickListener {

	BrokenView brokenView;
	Paint paint;
	int breakDuration;
	int fallDuration;
	int complexity;

	BrokenClickListener(Builder builder) {
		brokenView = builder.brokenView;
		paint = builder.paint;
		breakDuration = builder.breakDuration;
		fallDuration = builder.fallDuration;
		complexity = builder.complexity;
	}

	@Override
	public void onClick(View v) {
		// A click while disabled does nothing, and BrokenView.start also ignores clicks while a
		// break is still animating.
		if (brokenView.isEnable()) {
			brokenView.start(v, paint, breakDuration, fallDuration, complexity);
		}
	}

	public static class Builder {
		BrokenView brokenView;
		/**
		 * One Paint serves every break of this listener, and BrokenView.start turns it into a
		 * stroke of at least 4 pixels.
		 */
		Paint paint = new Paint();
		int breakDuration = 700;
		int fallDuration = 2000;
		int complexity = 12;

		public Builder(BrokenView brokenView) {
			this.brokenView = brokenView;
		}

		public Builder setPaint(Paint paint) {
			this.paint = paint;
			return this;
		}

		public Builder setBreakDuration(int breakDuration) {
			this.breakDuration = breakDuration;
			return this;
		}

		public Builder setFallDuration(int fallDuration) {
			this.fallDuration = fallDuration;
			return this;
		}

		public Builder setComplexity(int complexity) {
			this.complexity = complexity;
			return this;
		}

		public BrokenClickListener build() {
			return new BrokenClickListener(this);
		}
	}
}
