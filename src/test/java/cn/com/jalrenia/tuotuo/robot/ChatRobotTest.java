/*
 * Drives the ChatRobot screen after WebStandIn.start() has run, before the activity is built. say
 * types text into the box and taps send; line reads a ChatMessage from the list's adapter. A sent
 * question appears with userID 0, and the answer with userID 1 is then awaited. A blank line adds
 * no user line, so the list holds a single robot message.
 */
package cn.com.jalrenia.tuotuo.robot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChatRobotTest {
    private ChatRobot screen;
    private ListView lines;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        screen = Robolectric.buildActivity(ChatRobot.class).setup().get();
        lines = screen.findViewById(R.id.lv_id);
        // The box has the focus (Robolectric's activity reports focus only as told).
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_id));
    }

    private void say(String text) {
        ((EditText) screen.findViewById(R.id.et_id)).setText(text);
        screen.findViewById(R.id.tv_send_msg).performClick();
    }

    private ChatMessage line(int i) {
        return (ChatMessage) lines.getAdapter().getItem(i);
    }

    @Test
    public void aSentLineGetsTheRobotsAnswer() {
        say("3+4等于几？");
        assertEquals("3+4等于几？", line(0).chatMsg);
        assertEquals(0, line(0).userID);
        // Polls 50 ms of frames at a time, up to 100 times, until the adapter holds a second line,
        // since the answer does not arrive within the click.
        for (int i = 0; i < 100 && lines.getAdapter().getCount() < 2; i++) {
            Frames.run(lines, 50);
        }
        assertEquals(1, line(1).userID);
        assertEquals("3加4等于7。", line(1).chatMsg);
        // Sending also empties the box.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_id)).getText().toString());
    }

    @Test
    public void anEmptyLineIsNotSent() {
        say("  ");
        Frames.run(lines, 500);
        // The only line left is the robot's robot_msg_null text.
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals(1, line(0).userID);
        assertEquals(screen.getString(R.string.robot_msg_null), line(0).chatMsg);
    }
}
