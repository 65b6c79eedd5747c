/*
 * Small working replacement of the com.lany.banner library (not served here): shows one item of
 * its adapter at a time, moves to the next every delay when auto play is on, and reports clicks.
 */
package com.lany.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private SimpleBannerAdapter adapter;
    private int delayTime = 3000;
    private boolean autoPlay;
    private int style;
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((position + 1) % adapter.items.size());
            postDelayed(this, delayTime);
        }
    };

    public BannerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && !adapter.items.isEmpty()) {
                    adapter.onItemClicked(position, adapter.items.get(position));
                }
            }
        });
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setAdapter(SimpleBannerAdapter adapter) {
        this.adapter = adapter;
        removeCallbacks(next);
        if (adapter.items.isEmpty()) {
            return;
        }
        show(0);
        if (autoPlay) {
            postDelayed(next, delayTime);
        }
    }

    @SuppressWarnings("unchecked")
    private void show(int index) {
        position = index;
        adapter.bindImage(imageView, adapter.items.get(index));
        adapter.bindTitle(titleView, adapter.items.get(index));
    }
}
