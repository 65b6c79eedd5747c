/*
 * Hosts a puzzle view: the constructor loads Figure resources for the given width, builds a Figure
 * for level + 1 and sets the hint image from the Figure's index. Drawing and touches are passed to
 * the Figure. When a touch makes the Figure report true, a dialog opens once; confirm calls
 * next(), which loads a new question, clears the end flag, updates the hint and redraws.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.R;

public class ExView extends View {
	boolean end = false;

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	int width, height;
	Context mContext;
	ImageView hint;
	int level;

	Handler handler;

	/**
	 * 新建示例界面
	 * 
	 * @param c
	 * @param dp
	 *            界面宽度
	 */
	public ExView(Context c, int dp, int level, Handler handler) {
		super(c);
		this.level = level;
		this.handler = handler;
		Log.i("exview", "level=" + level);
		this.mContext = c;
		Log.i("tag", "width=" + dp);
		this.width = dp;
		// For dp = 400: (400 - 40) * 2 / 9 + 10 = 720 / 9 + 10 = 90.
		this.height = (dp - 40) * 2 / 9 + 10;// 最上边空20，最下边空20，余20

		hint = new ImageView(mContext);

		// 加载图片资源
		Figure.load(this.getResources(), width);
		// Figure.load runs first with the width, before the Figure is built and its index is read
		// for the hint.
		figure = new Figure(this, level + 1, handler);
		hint.setImageResource(SString.getString(figure.getIndex()));
	}

	public void next() {
		figure.nextQuestion();
		end = false;
		hint.setImageResource(SString.getString(figure.getIndex()));
		invalidate();
	}

	public void reset() {
		figure.reset();
		invalidate();
	}

	public ImageView getHint() {
		if (hint != null) {
			return hint;
		} else {
			return null;
		}
	}

	public int getheight() {
		return height;
	}

	public int getwidth() {
		return width;
	}

	Figure figure;

	protected void onDraw(Canvas canvas) {
		figure.onDraw(canvas);
	}

	public boolean onTouchEvent(MotionEvent event) {

		if (figure.onTouchEvent(event)) {
			// end stays true after the first success, so further touches open no dialog until
			// next() clears it.
			if (!end) {
				final AlertDialog myDialog = new AlertDialog.Builder(mContext)
						.create();
				myDialog.show();
				myDialog.getWindow().setContentView(R.layout.zdy_alert_dialog);
				ImageView image = ((ImageView) (myDialog.getWindow()
						.findViewById(R.id.zdy_alert_dialog_content)));
				image.setImageResource(R.drawable.bhc_alert_dialog_txt);
				myDialog.getWindow()
						.findViewById(R.id.zdy_alert_dialog_confirm)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (BaiHuoCai.app.isSound()) {
									// Message 2 goes to the handler only when sound is enabled, as
									// it also does for cancel.
									handler.sendEmptyMessage(2);
								}
								next();// 下一题
								myDialog.dismiss();
							}

						});
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_cancel)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (BaiHuoCai.app.isSound()) {
									handler.sendEmptyMessage(2);
								}
								myDialog.dismiss();
							}

						});

			}
			end = true;
		}

		// Returning true for every event keeps the later events of a gesture coming to this view.
		return true;
	}

	public void showAnswer() {
		figure.showResult();
	}

}
