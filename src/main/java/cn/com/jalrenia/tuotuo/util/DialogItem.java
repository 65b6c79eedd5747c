package cn.com.jalrenia.tuotuo.util;

/**
 * One row of the bottom dialog that Tools.createCustomDialog builds: the row layout (holding
 * R.id.popup_text), its text and what a tap on it does.
 */
public abstract class DialogItem {
	private int textId;
	private int viewId;

	public DialogItem(int textId, int viewId) {
		this.textId = textId;
		this.viewId = viewId;
	}

	public int getTextId() {
		return textId;
	}

	public int getViewId() {
		return viewId;
	}

	public abstract void onClick();
}
