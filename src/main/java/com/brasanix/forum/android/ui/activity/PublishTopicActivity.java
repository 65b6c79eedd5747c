/*
 * Screen for writing a new forum topic: it adds a title field, a drop-down board picker and a
 * title check to the publish screen it extends. initData reads the target board from the intent
 * and builds the arrow animations, the adapter and the service. initView finds the picker views,
 * and bindListeners then attaches boardAdapter and the click handlers to them. Tapping the board
 * name toggles the list through showBoardList and setBoardListShown, which keep boardListShown in
 * step with what is on screen. onBoardChosen stores the chosen board, updates the header label and
 * closes the list.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.BoardItem;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.BoardChooseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖
 */
public class PublishTopicActivity extends BasePublishWithFriendActivity implements ActivityCallback {

	/**
	 * Holds the text read from titleEdit on the most recent validateTitle call.
	 */
	protected String title;
	protected String content;

	/**
	 * Board the topic goes to: it starts as the intent's boardId and is replaced whenever
	 * onBoardChosen runs.
	 */
	protected long currentBoardId = 0;
	/**
	 * Board id passed in by the caller; 0 or below sets noBoardSelected in initData.
	 */
	protected long intentBoardId = 0;

	protected String boardName;

	protected RelativeLayout boardNameLayout;
	protected ImageView selectArrowImage;
	/**
	 * Arrow rotations from 0 to -180 degrees and back; setFillAfter keeps the arrow at the end
	 * angle after each one.
	 */
	protected Animation openArrowAnimation, closeArrowAnimation;
	protected RelativeLayout transparentBox;

	protected ListView boardListView;
	/**
	 * The same list instance is handed to boardAdapter in initData.
	 */
	protected List boardList;
	protected BoardChooseAdapter boardAdapter;

	protected BoardService boardService;

	protected ProgressDialog progressDialog;

	/**
	 * setBoardListShown compares against this flag, so a repeated call with the same value does
	 * nothing and the arrow is not animated twice.
	 */
	protected boolean boardListShown = false;

	/**
	 * Set when the intent carried no board id above 0.
	 */
	protected boolean noBoardSelected = false;

	/**
	 * 验证标题
	 */
	public final boolean validateTitle() {
		title = titleEdit.getText().toString();
		int titleLength = title.length();

		boolean validate = true;
		
		//验证标题不能为空，且不能超过25个字
		if (title == null || title.trim().equals("")) {
			validate = false;
			showToast("mc_forum_publish_min_title_length_error");
			publishButton.setEnabled(true);
		} else if(titleLength > 25){
			// Length counts untrimmed characters: a 25-character title passes and a 26-character
			// one fails. The publish button is turned back on in each failing branch.
			validate = false;
			showToast("mc_forum_publish_max_title_length_error");
			publishButton.setEnabled(true);
		}

		return validate;
	}

	protected final void showBoardList() {
		// A null or empty list starts a LoadBoardsTask; the toggle below runs right after starting
		// it.
		if(boardList==null||boardList.isEmpty()){
			new LoadBoardsTask(this).execute();
		}
		
		// Flips the drop-down: closed becomes open and open becomes closed.
		if (!boardListShown) {
			setBoardListShown(true);
		} else {
			setBoardListShown(false);
		}
	}

	/**
	 * 显示版块列表
	 * 
	 * @param shown
	 */
	protected final void setBoardListShown(boolean shown) {
		if (boardListShown != shown) {
			boardListShown = shown;

			// Opening shows the transparent overlay, switches the header to its highlighted
			// background and turns the arrow to -180; closing undoes each of these steps.
			if (shown) {
				transparentBox.setVisibility(View.VISIBLE);
				boardNameLayout
						.setBackgroundResource(ResourceHelper.getDrawableId("mc_forum_top_title_bg"));
				selectArrowImage.startAnimation(openArrowAnimation);
				boardListView.setVisibility(View.VISIBLE);
			} else {
				transparentBox.setVisibility(View.GONE);
				boardNameLayout
						.setBackgroundResource(ResourceHelper.getDrawableId("mc_forum_top_title_bg_n"));
				selectArrowImage.startAnimation(closeArrowAnimation);
				boardListView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Stores the picked board's id and name, shows part of the name in the header label and closes
	 * the drop-down.
	 */
	public final void onBoardChosen(BoardItem item) {
		currentBoardId = item.getId();
		boardName = item.getName();

		boardListView.setVisibility(View.GONE);
		// The label gets at most two characters of the board name: a board named General gives
		// label(Ge...), AB gives label(AB), and an empty name gives the bare label.
		if(item.getName().length()>2){
			labelText.setText(getResources().getString(
					ResourceHelper.getStringId("mc_forum_publish"))+"("+item.getName().substring(0, 2)+"...)");	
		} else if(item.getName().length()<=2&&item.getName().length()>0){
			labelText.setText(getResources().getString(
					ResourceHelper.getStringId("mc_forum_publish"))+"("+item.getName()+")");
		} else {
			labelText.setText(getResources().getString(
					ResourceHelper.getStringId("mc_forum_publish")));
		}
		// Still needed after hiding the list above, because it also resets boardListShown, the
		// overlay, the header background and the arrow.
		setBoardListShown(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();

		Intent intent = getIntent();
		if (intent != null) {
			// Board id defaults to 0 when the extra is absent.
			intentBoardId = intent.getLongExtra("boardId", 0);
			currentBoardId = intentBoardId;
			boardName = intent.getStringExtra("boardName");
		}

		if (intentBoardId <= 0) {
			noBoardSelected = true;
		}

		// Both rotations pivot on the arrow's centre (0.5 of its width and height) and last 250
		// ms.
		openArrowAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		openArrowAnimation.setInterpolator(new LinearInterpolator());
		openArrowAnimation.setDuration(250);
		openArrowAnimation.setFillAfter(true);

		closeArrowAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		closeArrowAnimation.setInterpolator(new LinearInterpolator());
		closeArrowAnimation.setDuration(250);
		closeArrowAnimation.setFillAfter(true);

		boardList = new ArrayList();
		boardAdapter = new BoardChooseAdapter(this, boardList);

		boardService = new BoardServiceImpl(this);
		progressDialog = new ProgressDialog(this);
	}

	@Override
	protected void initView() {
		// The layout is set before super.initView and before the findViewById calls below, which
		// look views up in it.
		setContentView(ResourceHelper.getLayoutId("mc_forum_publish_topic_activity"));

		super.initView();

		labelText.setText(ResourceHelper.getStringId("mc_forum_publish"));

		titleEdit.setVisibility(View.VISIBLE);

		boardNameLayout = (RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_board_name_layout"));
		selectArrowImage = (ImageView) findViewById(ResourceHelper
				.getViewId("mc_forum_select_arrow_img"));
		transparentBox = (RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_transparent_box"));
		

		boardListView = (ListView) findViewById(ResourceHelper.getViewId("mc_forum_board_lv"));

		selectArrowImage.setVisibility(View.VISIBLE);

		// Clears any leftover rotation so the arrow starts unrotated.
		selectArrowImage.clearAnimation();
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();

		boardListView.setAdapter(boardAdapter);
		boardNameLayout.setOnClickListener(new PublishBoardNameClickListener(this));

		titleEdit.setOnTouchListener(new TitleTouchListener(this));
	}

	/**
	 * 检查用户是否已经输入了内容
	 */
	@Override
	protected final boolean hasInput() {
		// Counts as input when either the title or the content has non-blank text.
		if (titleEdit.getText().toString().trim().equals("")
				&& contentEdit.getText().toString().trim().equals("")) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected boolean validateInput() {
		// Runs the base checks first, then returns the result of the title check.
		super.validateInput();

		return validateTitle();
	}

	@Override
	protected List getBoardList() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open board list instead of leaving the screen; any other key goes to the
		// base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && boardListView.getVisibility() == View.VISIBLE) {
			setBoardListShown(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
