/*
 * Robolectric test of MCInfoListView. A second setAdapter must replace the rows of the first
 * instead of adding to them. A row holding very long text, measured under an exact width of 200
 * pixels, must not report a wider measured width.
 */
package com.brasanix.forum.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCInfoListViewTest {

    /** Rows as the forum's info lists have them: a box holding one text. */
    private static BaseAdapter rows(final String... texts) {
        return new BaseAdapter() {
            public int getCount() {
                return texts.length;
            }

            public Object getItem(int position) {
                return texts[position];
            }

            public long getItemId(int position) {
                return position;
            }

            // A new row is built on every call and convertView is ignored, so each row the list
            // asks for is a new view.
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(parent.getContext());
                TextView text = new TextView(parent.getContext());
                text.setText(texts[position]);
                row.addView(text);
                return row;
            }
        };
    }

    @Test
    public void aNewAdapterReplacesTheRowsAndLongTextStaysInsideTheWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MCInfoListView list = new MCInfoListView(activity);
        StringBuilder longText = new StringBuilder();
        // 100 repeats of three characters give 300 characters, far wider than 200 pixels on one
        // line.
        for (int i = 0; i < 100; i++) {
            longText.append("拖拖乐");
        }
        list.setAdapter(rows("签名", "等级"));
        list.setAdapter(rows(longText.toString(), "等级"));
        // Both adapters have two rows, so 4 children would mean the second set was added after the
        // first.
        assertEquals(2, list.getChildCount());

        list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertTrue(list.getChildAt(0).getMeasuredWidth() <= 200);
    }
}
