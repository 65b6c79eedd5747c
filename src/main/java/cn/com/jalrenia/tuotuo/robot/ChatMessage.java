/*
 * One chat line: speaker code (0 for the user, 1 for the robot), display name and text.
 */
package cn.com.jalrenia.tuotuo.robot;

public class ChatMessage {
  // 说话人ID
  public int userID; 
  // 聊天信息
  public String chatMsg; 
  // 说话人昵称
  public String nickName; 
}
