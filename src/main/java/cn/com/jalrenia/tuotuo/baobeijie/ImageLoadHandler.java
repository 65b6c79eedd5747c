package cn.com.jalrenia.tuotuo.baobeijie;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

/**
 * Places each picture that has loaded (FlowTag.what, obj the FlowView, arg2 its height) at the
 * foot of the shortest column.
 */
public class ImageLoadHandler extends Handler {
    private final Baobeijie activity;

    public ImageLoadHandler(Baobeijie activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        FlowView view = (FlowView) msg.obj;
        int column = Baobeijie.getMinIndex(activity.columnHeights);
        ((LinearLayout) activity.columns.get(column)).addView(view);
        activity.columnHeights[column] += msg.arg2;
        activity.columnMaps[column].put(view.getId(), view);
        activity.lastItemIds[column] = view.getId();
    }
}
