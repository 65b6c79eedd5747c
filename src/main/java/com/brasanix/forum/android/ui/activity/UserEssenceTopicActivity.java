/*
 * Lists the essence topics of the user whose id and nickname came in the intent, loaded through
 * the inherited topicService. The title shows the essence caption, or the nickname when another
 * user's list is shown and a nickname was passed.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.impl.BoardSettingService;

import java.util.List;

public class UserEssenceTopicActivity extends UserGenericTopicActivity {
    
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
       return  super.topicService.getUserEssenceTopics(userId, pageNo, pageSize);
    }

    @Override
    protected final int getTypeId() {
        return 0;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        topicTitleButton.setText(ResourceHelper.getString("mc_forum_user_reply_essence"));
        AccountStore currentUser = new BoardSettingService(this);
        // Compares against the stored account's id. For the viewer's own id, or with no nickname,
        // the essence caption set just above stays.
        if (userId != currentUser.getUserId() && nickname != null) {
            topicTitleButton.setText(nickname);
        }
    } 
  
}
