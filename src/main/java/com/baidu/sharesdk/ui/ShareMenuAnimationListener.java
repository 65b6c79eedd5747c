/*
 * Dismisses a SelectShareMenuDialog, passed in as the popup, when its hide animation ends.
 */
package com.baidu.sharesdk.ui;

/**
 * SelectShareMenuDialog 收起的动画结束后关闭菜单
 */
class ShareMenuAnimationListener extends HideAnimationListener {

    ShareMenuAnimationListener(SelectShareMenuDialog dialog) {
        super(dialog);
    }
}
