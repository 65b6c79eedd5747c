/*
 * ViewSwitcher built on the activity; the dialog argument is accepted but not stored.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.widget.ViewSwitcher;

/**
 * 图片预览区：第 0 个子视图是加载中的转圈，第 1 个是图片
 */
class PreviewSwitcher extends ViewSwitcher {

    PreviewSwitcher(ShareDialog dialog, Activity activity) {
        super(activity);
    }
}
