/*
 * Animation listener that dismisses the given popup once the hide animation ends, so the menu
 * stays on screen while it animates out. The subclasses pass their menu dialogs in as the popup.
 */
package com.baidu.sharesdk.ui;

import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 菜单收起的动画结束后关闭菜单窗口
 */
class HideAnimationListener implements Animation.AnimationListener {
    private final PopupWindow menu;

    HideAnimationListener(PopupWindow menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
