/*
 * Lists the topics posted by the user named in the intent, loaded through the inherited
 * topicService with that user's id. The title is the nickname when another user is shown and a
 * nickname was passed, and the generic user-topic caption otherwise.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.impl.BoardSettingService;

import java.util.List;

public class UserGenerateTopicActivity extends UserGenericTopicActivity implements ActivityCallback {
    
    private long userId;
    private String nickname;
    
    @Override
    protected final void initData() {
        Intent intent = getIntent();
        userId = intent.getLongExtra("userId", 0);
        nickname = intent.getStringExtra("nickname");
    }
    
    @Override
    protected final List loadTopics(int pageNo, int pageSize) {
       return  super.topicService.getUserTopics(userId, pageNo, pageSize); 
    }

    @Override
    protected final int getTypeId() {
        // Handed to the base class's ad request as the position type for this list.
        return 271;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountStore currentUser = new BoardSettingService(this);
        // Only null is tested, so an empty nickname for another user is set as the title as given.
        if (userId != currentUser.getUserId() && nickname != null) {
            topicTitleButton.setText(nickname);
        } else {
            topicTitleButton.setText(ResourceHelper.getString("mc_forum_user_topic"));
        }
    }
    
}
