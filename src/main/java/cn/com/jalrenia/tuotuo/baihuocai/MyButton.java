/*
 * Builds a state drawable for a button background from three image resource ids: normal, focused
 * and pressed.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class MyButton extends View {

	public MyButton(Context context) {
		super(context);

	}

	/**
	 * Needs at least three ids: imgs[0] is normal, imgs[1] focused, imgs[2] pressed. The drawable
	 * is returned and not applied to this view.
	 */
	public StateListDrawable setbg(Integer []imgs) {
		StateListDrawable states = new StateListDrawable();
		Drawable img = this.getResources().getDrawable(imgs[0]);
		Drawable img1 = this.getResources().getDrawable(imgs[1]);
		Drawable img2 = this.getResources().getDrawable(imgs[2]);
		//设置图片按下的效果
		states.addState(View.PRESSED_ENABLED_STATE_SET, img2);
		//设置图片获取到焦点的效果
		states.addState(View.ENABLED_FOCUSED_STATE_SET, img1);
		//设置图片的普通效果
		states.addState(View.ENABLED_STATE_SET, img);
		// A StateListDrawable uses the first state set that matches, so pressed must come before
		// focused; EMPTY_STATE_SET, added last, is the fallback for any state.
		states.addState(View.FOCUSED_STATE_SET, img1);
		states.addState(View.EMPTY_STATE_SET, img);
		return states;
	}
}
