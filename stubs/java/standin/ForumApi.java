/*
 * Stand-in for the forum server of the forum SDK (com.brasanix.forum), http://forum.example/ (the
 * SDK's Urls.BASE_URL). It keeps boards, topics, replies, users, friends, blacklists, messages and
 * notices in memory, seeded from <root>/forum.json, and answers the SDK's form POSTs with JSON:
 * {"rs":1,...} or {"rs":0,"errcode":..}. A session is the "token" form value handed out by
 * user/login.do or user/register.do. GET wb/login.do is the third-party sign-in page, whose link
 * (wb/callback.do?userId=..&token=..) hands back a signed-in user. Every other path is a file under
 * <root> (pictures; a "?size=.." query is ignored) or a picture uploaded through upload.do.
 * Root: stubs/web/forum.example.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumApi implements WebStandIn.Api {

    private static final String IMAGE_MARK = "\u00df\u00e1";
    private static final String IMAGE_END = "\u00df";

    private static File root = new File("stubs/web/forum.example");
    private static JSONObject data;
    private static final Map<String, Long> SESSIONS = new HashMap<String, Long>();
    private static final Map<String, byte[]> UPLOADS = new HashMap<String, byte[]>();
    private static int nextToken = 1;

    /** Serves another folder laid out as stubs/web/forum.example and starts from its forum.json. */
    public static synchronized void setRoot(File folder) {
        root = folder;
        reset();
    }

    /** Forgets every change and session: the next request starts again from forum.json. */
    public static synchronized void reset() {
        data = null;
        SESSIONS.clear();
        UPLOADS.clear();
    }

    /** The reports received since the last reset: {from, type, oid, reason, detail}. */
    public static synchronized JSONArray reports() throws JSONException {
        return data == null ? new JSONArray() : new JSONArray(data.getJSONArray("reports").toString());
    }

    @Override
    public byte[] answer(String method, URI uri, byte[] body) throws IOException {
        synchronized (ForumApi.class) {
            try {
                if (data == null) {
                    File file = new File(root, "forum.json");
                    data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
                String path = uri.getPath().substring(1);
                Map<String, String> form = AdApi.form("GET".equals(method) ? uri.getRawQuery()
                        : new String(body, StandardCharsets.UTF_8));
                if (path.endsWith(".do")) {
                    Object reply = call(path, form);
                    return reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
                }
                if (UPLOADS.containsKey(path)) {
                    return UPLOADS.get(path);
                }
                File file = new File(root, path);
                return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    private Object call(String path, Map<String, String> form) throws JSONException {
        long me = SESSIONS.containsKey(form.get("token")) ? SESSIONS.get(form.get("token")) : 0;
        if (path.equals("wb/login.do")) {
            return platformPage(form);
        }
        if (path.equals("board/list.do")) {
            return boardList();
        }
        if (path.equals("user/login.do")) {
            JSONObject user = userByEmail(form.get("email"));
            if (user == null || !user.getString("password").equals(form.get("password"))) {
                return error("login_error");
            }
            return signIn(user);
        }
        if (path.equals("user/register.do")) {
            if (userByEmail(form.get("email")) != null) {
                return error("email_exists");
            }
            String email = form.get("email");
            JSONObject user = new JSONObject().put("uid", nextId("users", "uid")).put("email", email)
                    .put("password", form.get("password")).put("name", email.substring(0, email.indexOf('@')))
                    .put("gender", 1).put("icon", "").put("level", 1);
            data.getJSONArray("users").put(user);
            return signIn(user);
        }
        if (path.equals("topic/list.do")) {
            return topicList(form);
        }
        if (path.equals("topic/home.do")) {
            return homeTopics(form);
        }
        if (path.equals("topic/posts.do")) {
            return posts(form);
        }
        if (path.equals("topic/search.do")) {
            String keyword = form.get("keyword");
            long boardId = num(form, "boardId");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject topic : list("topics")) {
                if ((boardId == 0 || topic.getLong("bid") == boardId) && (topic.getString("title").contains(keyword)
                        || topic.optString("content").contains(keyword))) {
                    found.add(topic);
                }
            }
            return topicPage(found, form, me);
        }
        if (path.equals("topic/user.do")) {
            return userTopics(form, me);
        }
        if (path.equals("app/list.do")) {
            return ok().put("list", data.getJSONArray("apps"));
        }
        if (path.equals("popnotice.do")) {
            return ok(data.getJSONObject("popNotice"));
        }
        if (path.equals("user/friends.do")) {
            return userPage(friendsOf(num(form, "userId")), form, me);
        }
        if (path.equals("user/recommend.do")) {
            List<JSONObject> users = new ArrayList<JSONObject>();
            for (JSONObject user : list("users")) {
                if (user.getLong("uid") != me) {
                    users.add(user);
                }
            }
            sort(users, "credits", true);
            return userPage(users, form, me);
        }
        if (path.equals("user/surround.do")) {
            List<JSONObject> users = new ArrayList<JSONObject>();
            for (JSONObject user : list("users")) {
                if (user.has("lat") && user.getLong("uid") != me && near(user, form)) {
                    users.add(user);
                }
            }
            return userPage(users, form, me);
        }
        if (me == 0) {
            return error("not_login");
        }
        return signedInCall(path, form, me);
    }

    /** The operations that need a signed-in user (me). */
    private Object signedInCall(String path, Map<String, String> form, long me) throws JSONException {
        if (path.equals("user/logout.do")) {
            SESSIONS.remove(form.get("token"));
            return ok();
        }
        if (path.equals("user/info.do")) {
            long uid = num(form, "userId");
            JSONObject user = user(uid == 0 ? me : uid);
            return user == null ? error("no_user") : ok().put("user", userJson(user, me));
        }
        if (path.equals("user/update.do")) {
            JSONObject user = user(me);
            user.put("name", form.get("nickname")).put("gender", Integer.parseInt(form.get("gender")))
                    .put("icon", form.get("icon")).put("signature", form.get("signature"));
            return ok();
        }
        if (path.equals("user/password.do")) {
            JSONObject user = user(me);
            if (!user.getString("password").equals(form.get("oldPassword"))) {
                return error("password_error");
            }
            user.put("password", form.get("newPassword"));
            return ok();
        }
        if (path.equals("upload.do")) {
            String name = "upload/" + (UPLOADS.size() + 1) + ".jpg";
            UPLOADS.put(name, Base64.getDecoder().decode(form.get("file")));
            return ok().put("path", name);
        }
        if (path.equals("topic/publish.do") || path.equals("topic/repost.do")) {
            return publish(path, form, me);
        }
        if (path.equals("topic/reply.do")) {
            JSONObject topic = byId("topics", "tid", num(form, "topicId"));
            if (topic == null) {
                return error("no_topic");
            }
            JSONObject reply = new JSONObject().put("rid", nextId("replies", "rid")).put("tid", topic.getLong("tid"))
                    .put("uid", me).put("content", form.get("content")).put("create", System.currentTimeMillis());
            data.getJSONArray("replies").put(reply);
            topic.put("lastReply", reply.getLong("create"));
            if (topic.getLong("uid") != me) {
                notice("reply", topic.getLong("uid"), reply);
            }
            for (String id : form.get("mentions").split(",")) {
                if (id.length() > 0) {
                    notice("at", Long.parseLong(id), reply);
                }
            }
            return ok();
        }
        if (path.equals("topic/vote.do")) {
            JSONObject topic = byId("topics", "tid", num(form, "topicId"));
            JSONArray voters = topic.getJSONArray("voters");
            for (int i = 0; i < voters.length(); i++) {
                if (voters.getLong(i) == me) {
                    return error("voted");
                }
            }
            voters.put(me);
            JSONArray items = topic.getJSONArray("poll");
            for (String id : form.get("items").split(",")) {
                JSONObject item = items.getJSONObject(Integer.parseInt(id) - 1);
                item.put("votes", item.getInt("votes") + 1);
            }
            return ok();
        }
        if (path.equals("favorite/add.do") || path.equals("favorite/remove.do")) {
            return toggle("favorites", me, num(form, "topicId"), path.startsWith("favorite/add"));
        }
        if (path.equals("friend/add.do") || path.equals("friend/cancel.do")) {
            return toggle("friends", me, num(form, "userId"), path.equals("friend/add.do"));
        }
        if (path.equals("black/add.do") || path.equals("black/cancel.do")) {
            return toggle("blacklist", me, num(form, "userId"), path.equals("black/add.do"));
        }
        if (path.equals("notice/reply.do") || path.equals("notice/at.do")) {
            String kind = path.equals("notice/reply.do") ? "reply" : "at";
            List<JSONObject> notices = new ArrayList<JSONObject>();
            for (JSONObject notice : list("notices")) {
                if (notice.getString("kind").equals(kind) && notice.getLong("to") == me) {
                    notices.add(notice.put("create", byId("replies", "rid", notice.getLong("rid")).getLong("create")));
                    notice.put("seen", true);
                }
            }
            sort(notices, "create", true);
            return noticePage(notices, form);
        }
        if (path.equals("message/new.do")) {
            JSONArray messages = new JSONArray();
            for (JSONObject message : list("messages")) {
                if ((message.getLong("to") == me || message.getLong("from") == me)
                        && message.getLong("mid") > num(form, "lastMessageId")) {
                    messages.put(messageJson(message));
                    if (message.getLong("to") == me) {
                        message.put("delivered", true);
                    }
                }
            }
            return ok().put("list", messages);
        }
        if (path.equals("message/send.do")) {
            long to = num(form, "toUserId");
            if (pairs("blacklist", to).contains(me)) {
                return error("in_blacklist");
            }
            JSONObject message = new JSONObject().put("mid", nextId("messages", "mid")).put("from", me).put("to", to)
                    .put("content", form.get("content")).put("create", System.currentTimeMillis());
            data.getJSONArray("messages").put(message);
            return ok().put("message", messageJson(message));
        }
        if (path.equals("heartbeat.do")) {
            int msg = 0;
            for (JSONObject message : list("messages")) {
                msg += message.getLong("to") == me && !message.optBoolean("delivered") ? 1 : 0;
            }
            int reply = 0;
            int at = 0;
            for (JSONObject notice : list("notices")) {
                if (notice.getLong("to") == me && !notice.optBoolean("seen")) {
                    reply += notice.getString("kind").equals("reply") ? 1 : 0;
                    at += notice.getString("kind").equals("at") ? 1 : 0;
                }
            }
            return ok().put("msg", msg).put("reply", reply).put("at", at);
        }
        if (path.equals("report.do")) {
            data.getJSONArray("reports").put(new JSONObject().put("from", me).put("type", form.get("type"))
                    .put("oid", form.get("oid")).put("reason", form.get("reason")).put("detail", form.get("detail")));
            return ok();
        }
        return null;
    }

    private JSONObject boardList() throws JSONException {
        JSONArray groups = new JSONArray();
        JSONArray categories = data.getJSONArray("categories");
        long today = System.currentTimeMillis() - 24 * 3600 * 1000L;
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            JSONArray boards = new JSONArray();
            for (int j = 0; j < category.getJSONArray("boards").length(); j++) {
                JSONObject board = category.getJSONArray("boards").getJSONObject(j);
                int topics = 0;
                int recent = 0;
                for (JSONObject topic : list("topics")) {
                    if (topic.getLong("bid") == board.getLong("id")) {
                        topics++;
                        recent += topic.getLong("create") > today ? 1 : 0;
                    }
                }
                boards.put(new JSONObject().put("id", board.getLong("id")).put("name", board.getString("name"))
                        .put("topics", topics).put("today", recent));
            }
            groups.put(new JSONObject().put("id", category.getLong("id")).put("name", category.getString("name"))
                    .put("boards", boards));
        }
        return ok().put("list", groups).put("online", data.getInt("online"))
                .put("total", data.getJSONArray("users").length());
    }

    private JSONObject topicList(Map<String, String> form) throws JSONException {
        String sort = form.get("sort");
        List<JSONObject> topics = new ArrayList<JSONObject>();
        for (JSONObject topic : list("topics")) {
            if (topic.getLong("bid") == num(form, "boardId") && (sort.equals("all") || sort.equals("time")
                    || topic.optInt(sort) == 1)) {
                topics.add(topic);
            }
        }
        sort(topics, sort.equals("time") ? "create" : "lastReply", true);
        if (sort.equals("all")) {
            sort(topics, "top", true);
        }
        return topicPage(topics, form, 0);
    }

    private JSONObject homeTopics(Map<String, String> form) throws JSONException {
        String kind = form.get("kind");
        List<JSONObject> topics = new ArrayList<JSONObject>();
        for (JSONObject topic : list("topics")) {
            if (kind.equals("trends") || kind.equals("new") || (kind.equals("hot") && topic.optInt("hot") == 1)
                    || (kind.equals("surround") && topic.has("lat") && near(topic, form))) {
                topics.add(topic);
            }
        }
        sort(topics, kind.equals("new") ? "create" : "lastReply", true);
        return topicPage(topics, form, 0);
    }

    private JSONObject userTopics(Map<String, String> form, long me) throws JSONException {
        String kind = form.get("kind");
        long uid = kind.equals("favorite") ? me : num(form, "userId");
        if (uid == 0) {
            return error("not_login");
        }
        List<Long> favorites = pairs("favorites", uid);
        List<JSONObject> topics = new ArrayList<JSONObject>();
        for (JSONObject topic : list("topics")) {
            long tid = topic.getLong("tid");
            boolean mine = topic.getLong("uid") == uid;
            if ((kind.equals("topic") && mine) || (kind.equals("essence") && mine && topic.optInt("essence") == 1)
                    || (kind.equals("favorite") && favorites.contains(tid))
                    || (kind.equals("reply") && repliedBy(tid, uid)) || (kind.equals("related") && mentions(tid, uid))) {
                topics.add(topic);
            }
        }
        sort(topics, "lastReply", true);
        return topicPage(topics, form, me);
    }

    private JSONObject posts(Map<String, String> form) throws JSONException {
        JSONObject topic = byId("topics", "tid", num(form, "topicId"));
        if (topic == null) {
            return error("no_topic");
        }
        topic.put("hits", topic.optInt("hits") + 1);
        long author = num(form, "authorId");
        List<JSONObject> replies = new ArrayList<JSONObject>();
        int floor = 0;
        for (JSONObject reply : list("replies")) {
            if (reply.getLong("tid") == topic.getLong("tid")) {
                reply.put("floor", ++floor);
                if (author == 0 || reply.getLong("uid") == author) {
                    replies.add(reply);
                }
            }
        }
        if ("desc".equals(form.get("order"))) {
            Collections.reverse(replies);
        }
        int page = (int) num(form, "page");
        int size = (int) num(form, "pageSize");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(replies.size(), page * size); i++) {
            JSONObject reply = replies.get(i);
            JSONObject user = user(reply.getLong("uid"));
            list.put(new JSONObject().put("rid", reply.getLong("rid")).put("uid", reply.getLong("uid"))
                    .put("name", user.getString("name")).put("icon", user.optString("icon"))
                    .put("create", reply.getLong("create")).put("floor", reply.getInt("floor"))
                    .put("content", content(reply.getString("content"))));
        }
        JSONObject answer = ok().put("baseUrl", baseUrl()).put("list", list).put("total", replies.size());
        if (page == 1) {
            answer.put("topic", topicJson(topic, 0));
        }
        return answer;
    }

    private JSONObject publish(String path, Map<String, String> form, long me) throws JSONException {
        long boardId = num(form, "boardId");
        if (byId("boards", "id", boardId) == null) {
            return error("no_board");
        }
        JSONObject topic = new JSONObject().put("tid", nextId("topics", "tid")).put("bid", boardId).put("uid", me)
                .put("create", System.currentTimeMillis()).put("lastReply", System.currentTimeMillis());
        if (path.equals("topic/repost.do")) {
            JSONObject original = byId("topics", "tid", num(form, "topicId"));
            topic.put("title", "\u8f6c: " + original.getString("title"))
                    .put("content", form.get("content") + "\n//" + user(original.getLong("uid")).getString("name")
                            + ": " + original.getString("content"));
        } else {
            topic.put("title", form.get("title")).put("content", form.get("content"));
            JSONArray poll = new JSONArray(form.get("poll"));
            if (poll.length() > 0) {
                JSONArray items = new JSONArray();
                for (int i = 0; i < poll.length(); i++) {
                    items.put(new JSONObject().put("id", i + 1).put("name", poll.getString(i)).put("votes", 0));
                }
                topic.put("poll", items).put("voters", new JSONArray());
            }
        }
        data.getJSONArray("topics").put(topic);
        return ok();
    }

    /** Adds or removes the pair (me, id) of a relation: favorites, friends, blacklist. */
    private JSONObject toggle(String relation, long me, long id, boolean add) throws JSONException {
        JSONArray pairs = data.getJSONArray(relation);
        for (int i = 0; i < pairs.length(); i++) {
            if (pairs.getJSONArray(i).getLong(0) == me && pairs.getJSONArray(i).getLong(1) == id) {
                if (add) {
                    return error("exists");
                }
                pairs.remove(i);
                return ok();
            }
        }
        if (!add) {
            return error("not_exists");
        }
        pairs.put(new JSONArray().put(me).put(id));
        return ok();
    }

    /** The ids paired with uid in a relation (favorites: topic ids, friends/blacklist: user ids). */
    private static List<Long> pairs(String relation, long uid) throws JSONException {
        List<Long> ids = new ArrayList<Long>();
        JSONArray pairs = data.getJSONArray(relation);
        for (int i = 0; i < pairs.length(); i++) {
            if (pairs.getJSONArray(i).getLong(0) == uid) {
                ids.add(pairs.getJSONArray(i).getLong(1));
            }
        }
        return ids;
    }

    private static List<JSONObject> friendsOf(long uid) throws JSONException {
        List<JSONObject> friends = new ArrayList<JSONObject>();
        for (Long id : pairs("friends", uid)) {
            friends.add(user(id));
        }
        return friends;
    }

    private static void notice(String kind, long to, JSONObject reply) throws JSONException {
        data.getJSONArray("notices").put(new JSONObject().put("nid", nextId("notices", "nid")).put("kind", kind)
                .put("to", to).put("rid", reply.getLong("rid")));
    }

    private static boolean repliedBy(long tid, long uid) throws JSONException {
        for (JSONObject reply : list("replies")) {
            if (reply.getLong("tid") == tid && reply.getLong("uid") == uid) {
                return true;
            }
        }
        return false;
    }

    private static boolean mentions(long tid, long uid) throws JSONException {
        for (JSONObject notice : list("notices")) {
            if (notice.getString("kind").equals("at") && notice.getLong("to") == uid
                    && byId("replies", "rid", notice.getLong("rid")).getLong("tid") == tid) {
                return true;
            }
        }
        return false;
    }

    private static boolean near(JSONObject place, Map<String, String> form) throws JSONException {
        return Math.abs(place.getDouble("lat") - Double.parseDouble(form.get("latitude"))) < 0.5
                && Math.abs(place.getDouble("lon") - Double.parseDouble(form.get("longitude"))) < 0.5;
    }

    private static JSONObject topicPage(List<JSONObject> topics, Map<String, String> form, long me)
            throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject topic : page(topics, form)) {
            list.put(topicJson(topic, me));
        }
        return ok().put("baseUrl", baseUrl()).put("list", list).put("total", topics.size());
    }

    private static JSONObject userPage(List<JSONObject> users, Map<String, String> form, long me)
            throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject user : page(users, form)) {
            list.put(userJson(user, me));
        }
        return ok().put("list", list).put("total", users.size());
    }

    private static JSONObject noticePage(List<JSONObject> notices, Map<String, String> form) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject notice : page(notices, form)) {
            JSONObject reply = byId("replies", "rid", notice.getLong("rid"));
            JSONObject topic = byId("topics", "tid", reply.getLong("tid"));
            JSONObject user = user(reply.getLong("uid"));
            list.put(new JSONObject().put("nid", notice.getLong("nid")).put("bid", topic.getLong("bid"))
                    .put("bname", byId("boards", "id", topic.getLong("bid")).getString("name"))
                    .put("tid", topic.getLong("tid")).put("title", topic.getString("title"))
                    .put("uid", user.getLong("uid")).put("name", user.getString("name"))
                    .put("icon", user.optString("icon")).put("create", reply.getLong("create"))
                    .put("content", content(reply.getString("content"))));
        }
        return ok().put("baseUrl", baseUrl()).put("list", list).put("total", notices.size());
    }

    private static <T> List<T> page(List<T> all, Map<String, String> form) {
        int page = (int) num(form, "page");
        int size = (int) num(form, "pageSize");
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    private static JSONObject topicJson(JSONObject topic, long me) throws JSONException {
        JSONObject user = user(topic.getLong("uid"));
        int replies = 0;
        for (JSONObject reply : list("replies")) {
            replies += reply.getLong("tid") == topic.getLong("tid") ? 1 : 0;
        }
        JSONArray content = content(topic.getString("content"));
        String pic = "";
        for (int i = 0; i < content.length() && pic.isEmpty(); i++) {
            pic = content.getJSONObject(i).optString("path");
        }
        JSONObject json = new JSONObject().put("tid", topic.getLong("tid")).put("bid", topic.getLong("bid"))
                .put("bname", byId("boards", "id", topic.getLong("bid")).getString("name"))
                .put("uid", user.getLong("uid")).put("name", user.getString("name"))
                .put("icon", user.optString("icon")).put("title", topic.getString("title")).put("pic", pic)
                .put("create", topic.getLong("create")).put("lastReply", topic.getLong("lastReply"))
                .put("replies", replies).put("hits", topic.optInt("hits")).put("essence", topic.optInt("essence"))
                .put("hot", topic.optInt("hot")).put("top", topic.optInt("top")).put("content", content);
        if (topic.has("poll")) {
            json.put("pollItems", topic.getJSONArray("poll")).put("voted", 0);
            JSONArray voters = topic.getJSONArray("voters");
            for (int i = 0; i < voters.length(); i++) {
                json.put("voted", voters.getLong(i) == me ? 1 : json.getInt("voted"));
            }
        }
        return json;
    }

    private static JSONObject userJson(JSONObject user, long me) throws JSONException {
        long uid = user.getLong("uid");
        int topics = 0;
        int essences = 0;
        for (JSONObject topic : list("topics")) {
            topics += topic.getLong("uid") == uid ? 1 : 0;
            essences += topic.getLong("uid") == uid && topic.optInt("essence") == 1 ? 1 : 0;
        }
        int replies = 0;
        for (JSONObject reply : list("replies")) {
            replies += reply.getLong("uid") == uid ? 1 : 0;
        }
        int relates = 0;
        for (JSONObject notice : list("notices")) {
            relates += notice.getString("kind").equals("at") && notice.getLong("to") == uid ? 1 : 0;
        }
        boolean online = false;
        for (Long signedIn : SESSIONS.values()) {
            online |= signedIn == uid;
        }
        return new JSONObject().put("uid", uid).put("name", user.getString("name"))
                .put("email", uid == me ? user.getString("email") : "").put("icon", iconUrl(user))
                .put("signature", user.optString("signature")).put("gender", user.optInt("gender"))
                .put("status", online ? 1 : 0).put("credits", user.optInt("credits"))
                .put("gold", user.optInt("gold")).put("level", user.optInt("level")).put("topics", topics)
                .put("essences", essences).put("replies", replies).put("relates", relates)
                .put("favorites", pairs("favorites", uid).size()).put("friends", pairs("friends", uid).size())
                .put("isFriend", pairs("friends", me).contains(uid) ? 1 : 0)
                .put("isBlack", pairs("blacklist", me).contains(uid) ? 1 : 0);
    }

    private static JSONObject messageJson(JSONObject message) throws JSONException {
        JSONObject from = user(message.getLong("from"));
        return new JSONObject().put("mid", message.getLong("mid")).put("from", message.getLong("from"))
                .put("fromName", from.getString("name")).put("fromIcon", from.optString("icon"))
                .put("to", message.getLong("to")).put("content", message.getString("content"))
                .put("create", message.getLong("create"));
    }

    /** "text ßápathß more" -> [{"type":0,"text":"text "},{"type":1,"path":"path"},{"type":0,"text":" more"}] */
    private static JSONArray content(String text) throws JSONException {
        JSONArray parts = new JSONArray();
        int at = 0;
        while (at < text.length()) {
            int mark = text.indexOf(IMAGE_MARK, at);
            int end = mark < 0 ? -1 : text.indexOf(IMAGE_END, mark + IMAGE_MARK.length());
            if (mark < 0 || end < 0) {
                parts.put(new JSONObject().put("type", 0).put("text", text.substring(at)));
                break;
            }
            if (mark > at) {
                parts.put(new JSONObject().put("type", 0).put("text", text.substring(at, mark)));
            }
            parts.put(new JSONObject().put("type", 1).put("path", text.substring(mark + IMAGE_MARK.length(), end)));
            at = end + IMAGE_END.length();
        }
        return parts;
    }

    private String platformPage(Map<String, String> form) throws JSONException {
        String email = "platform" + form.get("platformId") + "@forum.example";
        JSONObject user = userByEmail(email);
        if (user == null) {
            user = new JSONObject().put("uid", nextId("users", "uid")).put("email", email).put("password", "")
                    .put("name", "\u7528\u6237" + form.get("platformId")).put("gender", 1).put("level", 1);
            data.getJSONArray("users").put(user);
        }
        String token = "t" + (nextToken++);
        SESSIONS.put(token, user.getLong("uid"));
        return "<html><head><meta charset=\"utf-8\"></head><body><a href=\"" + baseUrl() + "wb/callback.do?userId="
                + user.getLong("uid") + "&token=" + token + "\">\u6388\u6743\u767b\u5f55</a></body></html>";
    }

    private static JSONObject signIn(JSONObject user) throws JSONException {
        String token = "t" + (nextToken++);
        SESSIONS.put(token, user.getLong("uid"));
        return ok().put("user", userJson(user, user.getLong("uid"))).put("userToken", token);
    }

    /** An account's icon is a whole URL (topic and reply icons are paths under baseUrl). */
    private static String iconUrl(JSONObject user) {
        String icon = user.optString("icon");
        return icon.isEmpty() || icon.startsWith("http") ? icon : baseUrl() + icon;
    }

    private static String baseUrl() {
        return "http://forum.example/";
    }

    private static JSONObject user(long uid) throws JSONException {
        return byId("users", "uid", uid);
    }

    private static JSONObject userByEmail(String email) throws JSONException {
        for (JSONObject user : list("users")) {
            if (user.getString("email").equals(email)) {
                return user;
            }
        }
        return null;
    }

    /** The object with that id in a list; boards are looked up through the categories. */
    private static JSONObject byId(String name, String key, long id) throws JSONException {
        List<JSONObject> all = new ArrayList<JSONObject>();
        if (name.equals("boards")) {
            for (JSONObject category : list("categories")) {
                for (int i = 0; i < category.getJSONArray("boards").length(); i++) {
                    all.add(category.getJSONArray("boards").getJSONObject(i));
                }
            }
        } else {
            all = list(name);
        }
        for (JSONObject item : all) {
            if (item.getLong(key) == id) {
                return item;
            }
        }
        return null;
    }

    private static long nextId(String name, String key) throws JSONException {
        long max = 0;
        for (JSONObject item : list(name)) {
            max = Math.max(max, item.getLong(key));
        }
        return max + 1;
    }

    private static List<JSONObject> list(String name) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        JSONArray array = data.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    /** A stable sort by a numeric key, largest first when descending. */
    private static void sort(List<JSONObject> items, final String key, final boolean descending) {
        Collections.sort(items, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                int order = Long.compare(a.optLong(key), b.optLong(key));
                return descending ? -order : order;
            }
        });
    }

    private static long num(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("rs", 1);
    }

    private static JSONObject ok(JSONObject fields) throws JSONException {
        return new JSONObject(fields.toString()).put("rs", 1);
    }

    private static JSONObject error(String code) throws JSONException {
        return new JSONObject().put("rs", 0).put("errcode", code);
    }
}
