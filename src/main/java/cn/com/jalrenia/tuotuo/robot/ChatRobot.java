/*
 * A chat screen where the user types a line and a remote chatbot answers. A tap on the send view
 * echoes the line through sendMsg, then receiveMsg queries the bot's web API on a worker thread
 * and posts exactly one message to the static handler, which turns it into a reply line. The
 * activity instance, views, message list and adapter live in static fields, so each onCreate
 * resets them before use. Leaving by Back or by being stopped finishes the activity, and Back also
 * restarts background music when that setting is on.
 */
package cn.com.jalrenia.tuotuo.robot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.FindYouHttpPost;
import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 聊天机器人
 */
public class ChatRobot extends Activity {
  /**
   * Current instance, used by the static handler and sendMsg to reach resources, services and
   * views; overwritten by each onCreate.
   */
  public static ChatRobot self;
  TextView tv_chat_title;
  public static TextView tv_send_msg;
  static EditText et_id;
  // 显示聊天记录的视图
  static ListView lv_id;
  /**
   * Shared chat history; the adapter is handed this same list, so appending here and then
   * notifying refreshes the view.
   */
  static List<ChatMessage> l_msg;
  // 适配器
  static ChatMessageListAdapter chatMessageListAdapter;
  /**
   * Application object, read by the Back handler for the background-music setting.
   */
  static Tuotuoapp app;

  /**
   * ・回调消息处理
   */
  static Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Reply codes from receiveMsg's worker thread: 0 carries the reply text in obj, 1 means an
      // empty or failed answer, 2 stands for the bot's 40004 code; any other value is ignored.
      switch (msg.what) {
      case 0: // 收到机器人回复
        sendMsg(1, (String) msg.obj);
        break;
      case 1: // 空消息
        sendMsg(1, self.getString(R.string.robot_smsg_null));
        break;
      case 2: // 医生已经下班
        sendMsg(1, "医生已经下班，请明天早点再来。");
        break;
      default:
        break;
      }
    }
  };

  /**
   * ・创建
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 页面无标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.chat_robot);
    self = this;
    app = (Tuotuoapp) self.getApplicationContext();
    // 获得广告变量
    SharedPreferences sp = getSharedPreferences("AD_SETTING_SP",
            Context.MODE_PRIVATE);
    // 判断并加载“广告”
    if (sp.getBoolean("isAD", true)) {
      // Ads load unless isAD was stored as false; a missing key counts as true.
      AD.genAD(self);
    }
    // The static adapter would otherwise survive from an earlier instance, and sendMsg would keep
    // updating it instead of attaching a new one to this instance's new ListView.
    chatMessageListAdapter = null;
    // Fresh history per screen, so lines from a previous instance do not reappear.
    l_msg = new ArrayList<ChatMessage>();
    l_msg.clear();
    et_id = (EditText) findViewById(R.id.et_id);
    lv_id = (ListView) findViewById(R.id.lv_id);
    tv_chat_title = (TextView) findViewById(R.id.tv_chat_title);
    tv_send_msg = (TextView) findViewById(R.id.tv_send_msg);
    // 添加按钮侦听
    tv_send_msg.setOnClickListener(new OnClickListener() {
      public void onClick(View arg0) {
        // Checks run in order: no network gives an error line and sends nothing, then blank input
        // gives a prompt line; only a non-blank message with network is echoed and forwarded.
        String msg = et_id.getText().toString();
        // 判断网络是否好
        if (!T.isNetworkAvailable(self)) {
          sendMsg(1, self.getString(R.string.robot_net_error));
        }
        else if (T.isBlank(msg)) {
          sendMsg(1, self.getString(R.string.robot_msg_null));
        }
        else {
          // Echo first so the user's line sits above the answer that arrives later.
          sendMsg(0, msg);
          // 请求图灵机器人
          receiveMsg(msg);
        }
      }
    });
  }

  /***
   * ・发送消息
   * @param userID
   * @param msg
   */
  private static void sendMsg(int userID, String msg) {
    // 隐藏键盘
    ((InputMethodManager) self
            .getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(self.getCurrentFocus()
                    .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    // Called only on the UI thread, from the click listener and the handler. Only the user's own
    // lines clear the input box.
    ChatMessage m = new ChatMessage();
    m.chatMsg = msg;
    // Any userID other than 0 is labelled as the robot.
    if (userID == 0)
      m.nickName = self.getString(R.string.robot_mine); // 自己说的话
    else
      m.nickName = self.getString(R.string.robot_xiaotuotuo); // 机器人说的话
    m.userID = userID;
    l_msg.add(m);
    // The adapter is created on the first line and attached once; later lines pass the same list
    // again and notify it.
    if (chatMessageListAdapter == null) {
      chatMessageListAdapter = new ChatMessageListAdapter(l_msg,
              self);
      lv_id.setAdapter(chatMessageListAdapter);
    }
    else {
      chatMessageListAdapter.setL(l_msg);
      chatMessageListAdapter.notifyDataSetChanged();
    }
    if (userID == 0)
      et_id.setText("");
    // Scrolls to the newest line; size is at least 1 here because a line was just added.
    lv_id.setSelection(l_msg.size() - 1);
  }

  /***
   * ・接收消息
   * @param msg
   */
  public void receiveMsg(final String msg) {
    // 非UI线程任务
    new Thread() {
      @Override
      public void run() {
        // The message is URL-encoded as UTF-8 so spaces and Chinese characters survive in the
        // query. Every path below, including any exception from the request or JSON parsing, posts
        // exactly one message, so each send gets exactly one reply line.
        try {
          // 请求“图灵机器人URL”
          JSONObject json = FindYouHttpPost
                  .get("http://www.tuling123.com/openapi/api?key=YOUR_TULING_API_KEY&info="
                          + URLEncoder.encode(msg, "utf-8"));
          // 判断消息
          if (json != null) {
            // A missing code key throws and lands in the catch, which gives the empty-answer line.
            int code = json.getInt("code");
            // 无异常数据
            if (code == 100000) {
              // Only code 100000 with a non-blank text field yields the reply itself; blank text
              // falls back to message 1.
              String text = json.getString("text");
              // 返回文本信息
              if (!T.isBlank(text))
                handler.sendMessage(handler.obtainMessage(0, text));
              // 空消息
              else
                handler.sendEmptyMessage(1);
            }
            // 医生已经下班
            else if (code == 40004)
              handler.sendEmptyMessage(2);
            // 其他错误
            else
              handler.sendEmptyMessage(1);
          }
          // 返回空
          else
            handler.sendEmptyMessage(1);
        }
        // 异常
        catch (Exception e) {
          handler.sendEmptyMessage(1);
        }
      }
    }.start();
  }

  // 返回键处理
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the key-down of Back is consumed here; other keys and actions go to the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (app.isBgsound()) {
        // 重新打开声音
        Intent intent = new Intent(self, MusicService.class);
        // Music restarts only on this Back path; leaving through onStop does not restart it.
        startService(intent);
      }
      finish();
      return true;
    }
    else
      return super.onKeyDown(keyCode, event);
  }

  /***
   * ・恢复
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Umeng analytics session start, paired with the call in onPause.
    MobclickAgent.onResume(this);
  }

  /***
   * ・中断
   */
  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /***
   * ・停止
   */
  @Override
  protected void onStop() {
    // Finishing on stop means the screen never survives going to the background; coming back
    // starts a new instance with an empty chat.
    finish();
    super.onStop();
  }

  /***
   * ・销毁
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
