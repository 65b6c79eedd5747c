/*
 * Lists favorite topics from the inherited favoriteService, which takes no user id, under a fixed
 * favorites title, and reads no intent extras.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.Bundle;

import java.util.List;

public class UserFavoriteTopicActivity extends UserGenericTopicActivity {
    
    @Override
    protected final List loadTopics(int pageNo, int pageSize) {
       return  super.favoriteService.getFavoriteTopics(pageNo, pageSize);
    }

    @Override
    protected final int getTypeId() {
        // Used by the base class as the ad position type for each loaded batch.
        return 291;
    }

    @Override
    protected final void initData() {

    }    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        topicTitleButton.setText(ResourceHelper.getString("mc_forum_my_favorite"));
    } 
  
}
