/*
 * Dismisses a ShareMenuLineDialog, passed in as the popup, when its hide animation ends.
 */
package com.baidu.sharesdk.ui;

/**
 * ShareMenuLineDialog 收起的动画结束后关闭菜单
 */
class MenuDismissListener extends HideAnimationListener {

    MenuDismissListener(ShareMenuLineDialog dialog) {
        super(dialog);
    }
}
