/*
 * Stand-in for the chat robot web API (www.tuling123.com/openapi/api) that robot.ChatRobot asks:
 * it reads the question from the "info" parameter and answers {"code":100000,"text":...} with a
 * reply worked out from it: sums of two numbers are done, a few kinds of question get a fitting
 * line, anything else is asked back. A request without a question gets code 40002 (no text).
 */
package standin;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRobotApi implements WebStandIn.Api {
    private static final Pattern SUM = Pattern.compile("(\\d+)\\s*([+\\-*/×÷加减乘除])\\s*(\\d+)");

    @Override
    public byte[] answer(String method, URI uri, byte[] body) throws IOException {
        String question = null;
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        for (String pair : query.split("&")) {
            if (pair.startsWith("info=")) {
                question = URLDecoder.decode(pair.substring(5), "UTF-8").trim();
            }
        }
        try {
            JSONObject reply = new JSONObject();
            if (question == null || question.isEmpty()) {
                reply.put("code", 40002).put("text", "");
            } else {
                reply.put("code", 100000).put("text", reply(question));
            }
            return reply.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static String reply(String q) {
        Matcher m = SUM.matcher(q);
        if (m.find()) {
            long a = Long.parseLong(m.group(1));
            long b = Long.parseLong(m.group(3));
            String op = m.group(2);
            if ("+加".contains(op)) {
                return a + "加" + b + "等于" + (a + b) + "。";
            } else if ("-减".contains(op)) {
                return a + "减" + b + "等于" + (a - b) + "。";
            } else if ("*×乘".contains(op)) {
                return a + "乘" + b + "等于" + (a * b) + "。";
            } else if (b == 0) {
                return "不能除以0哦。";
            } else {
                return a + "除以" + b + "等于" + (a / b) + (a % b == 0 ? "。" : "，还余" + (a % b) + "。");
            }
        }
        if (q.contains("你好") || q.toLowerCase().contains("hello")) {
            return "你好呀，我是小拖拖，很高兴认识你！";
        }
        if (q.contains("名字") || q.contains("你是谁")) {
            return "我叫小拖拖，是会聊天的机器人。";
        }
        if (q.contains("几岁") || q.contains("多大")) {
            return "我三岁啦，和你一样爱玩游戏。";
        }
        if (q.contains("再见") || q.contains("拜拜")) {
            return "拜拜，下次再来找我玩哦！";
        }
        return "“" + q + "”是什么呀？给我讲讲吧！";
    }
}
