/*
 * Builds a search reply with two posts, parses it with JsonToObject.Json2SearchResult and checks
 * the rows BlogsAdapter makes: nickname, relative time, source, repost and comment counts, text
 * without tags, VIP badge, image visibility and the avatar. An image file is copied into a
 * temporary folder at a path that mirrors the head URL, and WebStandIn's root is moved there; the
 * finally block puts it back to stubs/web even if an assertion fails.
 */
package cn.com.jalrenia.tuotuo.adatper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.entity.SearchEntity;
import cn.com.jalrenia.tuotuo.util.JsonToObject;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class BlogsAdapterTest {
    @Rule
    public TemporaryFolder web = new TemporaryFolder();

    /**
     * Fills each listed key with an empty string and sets the fields under test; image is added
     * without quotes, so callers pass JSON null or an array.
     */
    private static String blog(String nick, long timestamp, String isvip, String image) {
        String[] keys = {"city_code", "country_code", "emotiontype", "emotionurl", "fromurl", "geo", "id",
            "isrealname", "latitude", "location", "longitude", "music", "name", "openid", "origtext",
            "province_code", "self", "source", "status", "type", "video"};
        StringBuilder json = new StringBuilder("{");
        for (String key : keys) {
            json.append('"').append(key).append("\":\"\",");
        }
        return json.append("\"nick\":\"").append(nick).append("\",\"timestamp\":\"").append(timestamp)
                .append("\",\"isvip\":\"").append(isvip).append("\",\"image\":").append(image)
                .append(",\"head\":\"http://app.qlogo.example/head/7\",\"from\":\"手机\",\"count\":\"3\","
                        + "\"mcount\":\"5\",\"text\":\"#儿歌# 真好听 <b>!</b>\"}").toString();
    }

    @Test
    public void aSearchReplyShowsAsRowsWithFriendlyTimes() throws Exception {
        // Mirrors the head URL's host and path, with "/50" appended.
        File head = new File(web.getRoot(), "app.qlogo.example/head/7/50");
        head.getParentFile().mkdirs();
        Files.copy(new File("src/main/res/drawable/naifeng1.png").toPath(), head.toPath());
        WebStandIn.start();
        WebStandIn.setRoot(web.getRoot());
        try {
            // Seconds, not milliseconds; posts are dated 300 s and 7200 s before this value.
            long now = System.currentTimeMillis() / 1000;
            SearchEntity reply = JsonToObject.Json2SearchResult(new JSONObject("{\"errcode\":\"0\",\"msg\":\"ok\",\"ret\":\"0\","
                    + "\"data\":{\"hasnext\":\"0\",\"timestamp\":\"" + now + "\",\"totalnum\":\"2\",\"info\":["
                    + blog("小明", now - 300, "1", "null") + "," + blog("小红", now - 7200, "0", "[\"\"]") + "]}}"));
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            BlogsAdapter adapter = new BlogsAdapter(screen, reply.getSrList());
            ViewGroup list = new ListView(screen);
            assertEquals(2, adapter.getCount());

            View row = adapter.getView(0, null, list);
            assertEquals("小明", text(row, R.id.blog_item_nick));
            // 300 s before the reply's timestamp shows as 5 minutes.
            assertEquals("5分钟前", text(row, R.id.blog_item_time));
            assertEquals("来自 手机", text(row, R.id.blog_item_from));
            assertEquals("转发(3)", text(row, R.id.blog_item_forward));
            assertEquals("评论(5)", text(row, R.id.blog_item_comment));
            // The <b> tags are removed and their text is kept.
            assertEquals("#儿歌# 真好听 !", text(row, R.id.blog_item_content));
            assertEquals(View.VISIBLE, row.findViewById(R.id.blog_item_vip).getVisibility());
            // A null image hides the image view.
            assertEquals(View.GONE, row.findViewById(R.id.blog_item_image).getVisibility());
            ImageView avatar = (ImageView) row.findViewById(R.id.blog_item_head);
            // Waits up to 100 rounds of 50 ms, idling the main looper each round, until the avatar
            // has a drawable.
            for (int i = 0; i < 100 && avatar.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(avatar.getDrawable());

            // Passing the first row back as convertView checks reuse: 7200 s shows as 2 hours, and
            // isvip "0" hides the badge the first post showed.
            row = adapter.getView(1, row, list);
            assertEquals("2小时前", text(row, R.id.blog_item_time));
            assertEquals(View.GONE, row.findViewById(R.id.blog_item_vip).getVisibility());
        } finally {
            WebStandIn.setRoot(new File("stubs/web"));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
