package cn.com.jalrenia.tuotuo.baobeijie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.util.T;

/**
 * One picture of the waterfall: LoadImage fetches the item's picture in the background, scales it
 * to the column width and then hands the view to the handler (message FlowTag.what, with the
 * height in arg2) to be placed in a column. A tap opens the item's page.
 */
public class FlowView extends ImageView implements View.OnClickListener {
    private int rowIndex;
    private FlowTag flowTag;
    private Handler viewHandler;

    public FlowView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(this);
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setFlowTag(FlowTag flowTag) {
        this.flowTag = flowTag;
    }

    public FlowTag getFlowTag() {
        return flowTag;
    }

    public void setViewHandler(Handler viewHandler) {
        this.viewHandler = viewHandler;
    }

    public void LoadImage() {
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = T.getBitmapUrlImage(flowTag.getBb().getPic_url());
                if (bitmap == null) {
                    return;
                }
                final int width = flowTag.getItemWidth();
                final int height = bitmap.getHeight() * width / bitmap.getWidth();
                viewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bitmap);
                        setLayoutParams(new android.widget.LinearLayout.LayoutParams(width, height));
                        viewHandler.sendMessage(viewHandler.obtainMessage(flowTag.what, width, height, FlowView.this));
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        String url = flowTag.getBb().getClick_url();
        if (!T.isBlank(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
