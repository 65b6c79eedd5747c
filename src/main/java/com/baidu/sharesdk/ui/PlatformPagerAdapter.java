/*
 * ViewPager adapter that splits the platform list into pages of WeiboGridView.itemsPerPage cells,
 * laid out in rows of columnCount equal-width cells. Each cell is built in code as an icon above a
 * single-line label. It is tagged with its platform name, and the grid view is set as its click
 * listener. Pages are created on demand in instantiateItem and removed in destroyItem, and the
 * page view itself serves as the key object.
 */
package com.baidu.sharesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.Utility;

/**
 * WeiboGridView 的分页：每页 itemsPerPage 格，每行 columnCount 格；一格是平台图标与名称，tag 为平台名
 */
class PlatformPagerAdapter extends PagerAdapter {
    private final String[] names;
    private final WeiboGridView gridView;

    PlatformPagerAdapter(String[] names, WeiboGridView gridView) {
        this.names = names;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // Ceiling division: with 10 names and 8 per page, (10 + 7) / 8 = 2 pages; no names gives 0
        // pages.
        return (names.length + WeiboGridView.itemsPerPage - 1) / WeiboGridView.itemsPerPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        int padding = Utility.dip2px(context, 10);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // Page 1 with 8 per page covers indices 8 up to min(length, 16), so the last page may be
        // short.
        int first = position * WeiboGridView.itemsPerPage;
        int end = Math.min(names.length, first + WeiboGridView.itemsPerPage);
        for (int i = first; i < end; i++) {
            // A new row starts at every columnCount-th cell of the page. row is set before first
            // use because i == first always opens a row.
            if ((i - first) % WeiboGridView.columnCount == 0) {
                row = new LinearLayout(context);
                // The weight sum equals the column count and each cell has weight 1, so a short
                // last row keeps cells at column width instead of stretching them.
                row.setWeightSum(WeiboGridView.columnCount);
                // Row height is a 74dp cell plus the 10dp padding above and below.
                page.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        Utility.dip2px(context, 74) + padding * 2));
            }
            // The icon and tag come from getSupportPlatforms at the same index as names[i], so
            // names must follow that list's order.
            String platform = Utility.getSupportPlatforms().get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(context);
            icon.setImageBitmap(DrawableUtils.getOriBitmap(context, Utility.getPlatformIconName(platform)));
            cell.addView(icon, new LinearLayout.LayoutParams(Utility.dip2px(context, 46),
                    Utility.dip2px(context, 46)));
            TextView title = new TextView(context);
            title.setText(names[i]);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            title.setSingleLine();
            cell.addView(title);
            cell.setTag(platform);
            cell.setOnClickListener(gridView);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are returned as their own key object, so identity comparison is enough.
        return view == object;
    }
}
