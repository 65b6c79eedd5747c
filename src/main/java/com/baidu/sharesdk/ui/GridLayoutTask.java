/*
 * Thread whose only job is to post the grid view, itself a Runnable, to the grid view's handler.
 */
package com.baidu.sharesdk.ui;

/**
 * 在后台线程排队，由界面线程构建平台网格的页面与页码点
 */
class GridLayoutTask extends Thread {
    private final WeiboGridView gridView;

    GridLayoutTask(WeiboGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        gridView.handler.post(gridView);
    }
}
