/*
 * Extends the compose screen with @-mentions of friends. A mention panel with a friend list can
 * replace the publish bar, and setMentionMode switches between that panel and the normal editor.
 * On validation the content is scanned for @name tokens and mentionedFriends is rebuilt. Names
 * already picked from the list keep their stored account, and any other name gets a new entry with
 * user id 0. The back key dismisses the progress dialog, then the mention panel, before the
 * parent's handling.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.FriendStore;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.FriendDao;
import com.brasanix.forum.android.ui.activity.adapter.FriendListAdapter;
import com.brasanix.forum.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePublishWithFriendActivity extends BasePublishTopicActivity implements ActivityCallback{

	protected boolean mentionMode = false;
	/**
	 * Friends picked so far; parseMentions replaces this list with the names matched in the
	 * content.
	 */
	protected List mentionedFriends;
	protected List friendList;
	private AccountStore accountStore;
	protected boolean friendsLoaded = false;
	long accountId = 0L;
	FriendListAdapter friendAdapter;
	ProgressDialog progressDialog;
	/**
	 * A mention name ends at the first space after its @.
	 */
	private char mentionSeparator = ' ';

	
	private RelativeLayout mentionBox;
	private ListView mentionFriendList;
	TextView noMentionText;
	private TextView friendTabText;

	FriendStore friendService;

	@SuppressWarnings("unchecked")
	private List parseMentions() {
		String content = contentEdit.getText().toString();
		String friendString = "";
		for(int i = 0; i < mentionedFriends.size(); i++)
			friendString = friendString + ((AccountInfo) mentionedFriends.get(i)).getNickName() + ",";

		// This local list shadows the field friendList, which is left unchanged.
		List friendList = new ArrayList();
		if(content.contains("@")){
			String temp[] = null;
			temp = content.split("@");
			String username;
			AccountInfo info;
			for(int i = 0; i < temp.length; i++){
				int index = temp[i].indexOf(mentionSeparator);
				if(index >= 0){
					username = temp[i].substring(0, index);
					info = new AccountInfo();
					if(!friendString.contains(username + ",")){
						info.setUserId(0L);
						info.setNickName(username);
					}else{
						
						// findFriendByName may return null, and the name is then dropped.
						info = findFriendByName(mentionedFriends,username);
					}
					if(info != null){
						friendList.add(info);
					}
				}
			}
		}
		
		// The result also replaces mentionedFriends, so the field and the return value are the
		// same list.
		return mentionedFriends = friendList;
	}

	/**
	 * Linear scan that returns the first entry whose nickname equals to exactly, or null for an
	 * empty list or no match.
	 */
	private static AccountInfo findFriendByName(List list, String to)
	{
		int friendCount = list.size();
		AccountInfo friend = null;
		int i = 0;
		do
		{
			if (i >= friendCount)
				break;
			if (to.equals(((AccountInfo)list.get(i)).getNickName()))
			{
				friend = (AccountInfo)list.get(i);
				break;
			}
			i++;
		} while (true);
		return friend;
	}

	
	/**
	 * tab is set to tabFriend just before the switch, so only the tabFriend branch runs. A
	 * FriendListTask is then started with true.
	 */
	public final  void showFriendTab(){
		tab = tabFriend;
		switch(tab){
		case tabFriend:
			friendTabText.setBackgroundDrawable(getResources().getDrawable(ResourceHelper.getDrawableId("mc_forum_tab2_bg")));
			friendTabText.setTextColor(getResources().getColor(ResourceHelper.getColorId("mc_forum_tab_selected_color")));
			break;
		case tabBoard:
			friendTabText.setBackgroundDrawable(getResources().getDrawable(ResourceHelper.getDrawableId("mc_forum_tab1_bg")));
			friendTabText.setTextColor(getResources().getColor(ResourceHelper.getColorId("mc_forum_tab_color")));
			break;
		}
		
		new FriendListTask(this, (byte) 0).execute(new Boolean[] { Boolean.valueOf(true)});
		
	}
	

	@Override
	protected void initData() {
		super.initData();
		friendService = new FriendDao(this);
		accountStore = new BoardSettingService(getApplicationContext());
		accountId = accountStore.getUserId();
		mentionedFriends = new ArrayList();
		friendList = new ArrayList();
		// The adapter is given the same friendList object that this class holds.
		friendAdapter = new FriendListAdapter(this,friendList);
		// onKeyDown checks whether this dialog is showing, so it must exist before any key event.
		progressDialog = new ProgressDialog(this);
		
	}


	/**
	 * Mention mode hides the keyboard, the publish bar and the title, and makes the content
	 * single-line. Leaving it restores them, but the title comes back only in
	 * PublishTopicActivity. Both paths move the cursor to the end of the content.
	 */
	protected final void setMentionMode(boolean newMentionMode) {
		mentionMode = newMentionMode;
		contentEdit.getLineHeight();
		if (mentionMode) {
			hideSoftKeyboard();
			mentionBox.setVisibility(View.VISIBLE);
			publishBarBox.setVisibility(View.GONE);
			if(titleEdit != null)
				titleEdit.setVisibility(View.GONE);
			contentEdit.setSingleLine(true);
		} else {
			
			mentionBox.setVisibility(View.GONE);
			publishBarBox.setVisibility(View.VISIBLE);
			if(this instanceof PublishTopicActivity){
				if(titleEdit != null)
					titleEdit.setVisibility(View.VISIBLE);
			}
			contentEdit.setSingleLine(false);
		}
		contentEdit.setSelection(contentEdit.length());
	}

	@Override
	protected boolean validateInput() {
		parseMentions();
		return true;
	}

	@Override
	protected void initView() {
		
		super.initView();
		// friendAdapter is created in initData, which must run first.
		userButton = ((ImageView) findViewById(ResourceHelper.getViewId("mc_forum_take_user")));
		ViewUtil.setClickEffect(userButton);
		
		friendTabText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_friend_text"));
		mentionBox = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_froum_mention_friend_box"));
		mentionFriendList = (ListView) findViewById(ResourceHelper.getViewId("mc_forum_mention_friend_list"));
		noMentionText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_no_mention_friend_Text"));
		
		mentionFriendList.setAdapter(friendAdapter);
	}
	
	
	@Override
	protected void bindListeners(){
		super.bindListeners();
		// Runs after super.bindListeners, so this touch listener replaces the ContentTouchListener
		// set there.
		contentEdit.setOnTouchListener(new MentionContentTouchListener(this));
		userButton.setOnClickListener(new MentionUserClickListener(this));
		mentionFriendList.setOnItemClickListener(new MentionFriendItemClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		mentionFriendList = null;
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the progress dialog, then the mention panel. Only after that does the parent
		// close the places box or face grid.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
				return true;
			}else if (mentionBox.getVisibility() == View.VISIBLE) {
					setMentionMode(false);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
