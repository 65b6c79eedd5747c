/*
 * Feeds a chat ListView from a list of ChatMessage, inflating one of two row layouts by userID: 0
 * gives the user's own row, anything else the robot's. getItemViewType applies the same rule, so a
 * recycled convertView already has the layout its new row needs and getView only fills in the name
 * and the text.
 */
package cn.com.jalrenia.tuotuo.robot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import java.util.List;

/**
 * 聊天记录: one row per line, the user's own (userID 0) on the right, the robot's on the left,
 * each with the speaker's name over the text.
 */
public class ChatMessageListAdapter extends BaseAdapter {
  private List<ChatMessage> l;
  private LayoutInflater inflater;

  public ChatMessageListAdapter(List<ChatMessage> l, Context context) {
    this.l = l;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Swaps the backing list; the ListView picks it up at its next notifyDataSetChanged.
   */
  public void setL(List<ChatMessage> l) {
    this.l = l;
  }

  @Override
  public int getCount() {
    return l.size();
  }

  @Override
  public Object getItem(int position) {
    return l.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // Two layouts, matching the 0 and 1 that getItemViewType returns.
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return l.get(position).userID == 0 ? 0 : 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ChatMessage m = l.get(position);
    if (convertView == null) {
      convertView = inflater.inflate(m.userID == 0 ? R.layout.chat_robot_item_mine
              : R.layout.chat_robot_item_robot, parent, false);
    }
    ((TextView) convertView.findViewById(R.id.tv_nick_name)).setText(m.nickName);
    ((TextView) convertView.findViewById(R.id.tv_chat_msg)).setText(m.chatMsg);
    return convertView;
  }
}
