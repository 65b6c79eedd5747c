/*
 * Fills a given container with level icons for a user level. parseLevel splits the level into
 * counts of four icon kinds. Tag 1 lays the icons out in one line with a cap, and any other tag
 * groups them into rows of three. Each icon view is inflated on demand from a shared item layout.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasanix.forum.android.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MCLevelView {
	private LayoutInflater inflater;
	private ResourceUtil resources;
	private LinearLayout container;

	private Context context;
	public MCLevelView(Context context, int userLevel, LinearLayout container,
			LayoutInflater inflater, int tag) {
		this.inflater = inflater;
		resources = ResourceUtil.getInstance(context);
		this.container = container;
		this.context = context;
		if (tag == 1) {
			addLevelIcons(parseLevel(userLevel));
		} else {
			addIconRows(parseLevel(userLevel));

		}
	}

	/**
	 * Inflates a fresh item view on each call, since a view can have only one parent.
	 */
	private View createIconView(String iconResourceName) {
		View levelView = inflater.inflate(
				resources.getLayoutId("mc_forum_level_item"), null);
		ImageView img = (ImageView) levelView
				.findViewById(resources.getViewId("mc_forum_user_level_img"));
		img.setImageResource(resources.getDrawableId(iconResourceName));
		return levelView;

	}

	/**
	 * Levels of 64 and up give a single level-4 icon. Below 64 the level is read in base 4: 39
	 * gives 39/16 = 2 level-2 icons with remainder 7, so 7/4 = 1 level-3 icon and 7%4 = 3 level-1
	 * icons. Each count is at most 3.
	 */
	private LevelCounts parseLevel(int userLevel) {
		LevelCounts levelCounts = new LevelCounts();
		if (userLevel / 64 > 0) {
			levelCounts.level4Count = 1;
		} else {
			levelCounts.level2Count = userLevel / 16;
			int remain = userLevel % 16;
			levelCounts.level3Count = remain / 4;
			levelCounts.level1Count = remain % 4;
		}
		return levelCounts;
	}
	
    private void addLevelIcons(LevelCounts levelCounts) {
       // tmpList keeps separate copies of the same icons in the same order, for the capped layout
       // below.
       List<View> tmpList = new ArrayList<View>();
        for (int i = 0; i < levelCounts.level4Count; i++) {
            tmpList.add(createIconView("mc_forum_icons_level_4"));
            container.addView(createIconView("mc_forum_icons_level_4"));
        }
        for (int i = 0; i < levelCounts.level2Count; i++) {
            container.addView(createIconView("mc_forum_icons_level_2"));
            tmpList.add(createIconView("mc_forum_icons_level_2"));
        }
        for (int i = 0; i < levelCounts.level3Count; i++) {
            container.addView(createIconView("mc_forum_icons_level_3"));
            tmpList.add(createIconView("mc_forum_icons_level_3"));
        }
        for (int i = 0; i < levelCounts.level1Count; i++) {
            container.addView(createIconView("mc_forum_icons_level_1"));
            tmpList.add(createIconView("mc_forum_icons_level_1"));
        }
        // With more than six icons, the line is rebuilt as the first five copies plus a level-5
        // icon. Level 63 gives 3+3+3 = 9 icons and shows three level-2 icons, two level-3 icons
        // and the level-5 icon.
        if ((levelCounts.level3Count + levelCounts.level1Count + levelCounts.level2Count) > 6) {
            container.removeAllViews();
            for (int i = 0; i < 5; i++) {
                container.addView(tmpList.get(i));
            }
            container.addView(createIconView("mc_forum_icons_level_5"));
        }
    }
    
    /**
     * Icons go in the order level 2, 3, 1, then 4, and are split into rows of three, each row a
     * new horizontal LinearLayout.
     */
    private void addIconRows(LevelCounts levelCounts) {
    	List<View> tmpList = new ArrayList<View>();
        for (int i = 0; i < levelCounts.level2Count; i++) {
            tmpList.add(createIconView("mc_forum_icons_level_2"));
        }
        for (int i = 0; i < levelCounts.level3Count; i++) {
            tmpList
                    .add(createIconView("mc_forum_icons_level_3"));
        }
        for (int i = 0; i < levelCounts.level1Count; i++) {
            tmpList.add(createIconView("mc_forum_icons_level_1"));
        }
        for (int i = 0; i < levelCounts.level4Count; i++) {
            tmpList.add(createIconView("mc_forum_icons_level_4"));
        }
        
        int col = 0;
        
        // col is the row count, rounded up: 4 icons give 4/3+1 = 2 rows, holding 3 icons and 1.
        if(tmpList.size()%3==0){
            col = tmpList.size()/3;
        }else{
            col = tmpList.size()/3+1;
        }
        
        for(int i=0;i<col;i++){
            LinearLayout imgLayout = new LinearLayout(context);
            for(int j=i*3;j<i*3+3&&j<tmpList.size() ;j++){
            	imgLayout.addView(tmpList.get(j));
            }
            container.addView(imgLayout);
        }
    }

	private class LevelCounts {
		int level4Count;
		int level3Count;
		int level2Count;
		int level1Count;
	}
}
