/*
 * The stand-in's community endpoints: circle posts and replies, forum sections and new
 * topics, and the lotteries (activity, draw, winner's record).
 *
 * Data read and written: "circleComments" ([{id, customizeTabId, memberId, parentId, comment,
 * pic, address, latitude, longitude, createDate}]), "forumSections" ([{id, sectionName, pic}];
 * topics are MemberActions' "forumTopics"), "drawActivities" ([{id, customizetabId,
 * attendTimes, activationTime, endTime, prompt, drawInstruction, prizeInstruction, pic1,
 * drawPrizes: [{id, name, win, stock, rate}]}]), "drawRecords" (written: one per winner's record).
 * Posting and replying need a registered member ("members") who is not barred (noComment).
 */
package com.quamerio.stub.server;

import static com.quamerio.stub.server.StubServer.fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class CommunityActions {

    static final int PAGE_SIZE = 10;
    /** Longest post or reply, in characters. */
    static final int MAX_COMMENT = 140;

    private final JSONObject data;
    private final Random random = new Random();

    private CommunityActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final CommunityActions area = new CommunityActions(data);
        actions.put("tabs_getCircleComments", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.circleComments(p);
            }
        });
        actions.put("tabs_getCommentDetail", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject c = find("circleComments", p.get("commentId"), area.data);
                return c == null ? fail("评论不存在") : area.withMember(c);
            }
        });
        actions.put("tabs_addComment", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.addComment(p);
            }
        });
        actions.put("forum_getSectionList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.sections(p);
            }
        });
        actions.put("forum_addTopic", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.addTopic(p);
            }
        });
        actions.put("wechat_getDrawActivity", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.drawActivity(p);
            }
        });
        actions.put("wechat_drawing", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.draw(p);
            }
        });
        actions.put("wechat_addDrawRecord", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.addDrawRecord(p);
            }
        });
    }

    /**
     * A page (current, from 1) of circle items, newest first: the replies to commentId when it is
     * sent, else the tab's posts, only the member's when memberId is sent. Each item carries its
     * author ("member"), its number of replies and, for a reply, the answered post's text.
     */
    Object circleComments(Map<String, String> p) {
        JSONArray matching = new JSONArray();
        JSONArray all = list("circleComments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            boolean match;
            if (!isEmpty(p.get("commentId"))) {
                match = p.get("commentId").equals(c.getString("parentId"));
            } else {
                match = (isEmpty(p.get("customizeTabId")) || p.get("customizeTabId").equals(c.getString("customizeTabId")))
                        && (isEmpty(p.get("memberId")) || p.get("memberId").equals(c.getString("memberId")));
            }
            if (match) {
                matching.add(withMember(c));
            }
        }
        return page(matching, p);
    }

    /** A post (or, with commentId, a reply) by a member who exists and may comment. */
    Object addComment(Map<String, String> p) {
        JSONObject member = find("members", p.get("memberId"), data);
        if (member == null) {
            return fail("请先登录");
        }
        if (member.getBooleanValue("noComment")) {
            return fail("您已被禁止评论");
        }
        String text = p.get("comment");
        if (isEmpty(text) || text.trim().length() == 0) {
            return fail("内容不能为空");
        }
        if (text.length() > MAX_COMMENT) {
            return fail("内容不能超过" + MAX_COMMENT + "字");
        }
        if (!isEmpty(p.get("commentId")) && find("circleComments", p.get("commentId"), data) == null) {
            return fail("评论不存在");
        }
        JSONObject c = new JSONObject();
        c.put("id", nextId(list("circleComments"), 5001));
        c.put("customizeTabId", p.get("customizeTabId"));
        c.put("memberId", p.get("memberId"));
        c.put("parentId", isEmpty(p.get("commentId")) ? "" : p.get("commentId"));
        c.put("comment", text);
        c.put("pic", isEmpty(p.get("pic")) ? "" : p.get("pic"));
        c.put("address", p.get("address"));
        c.put("latitude", p.get("latitude"));
        c.put("longitude", p.get("longitude"));
        c.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        list("circleComments").add(c);
        return ok();
    }

    JSONObject withMember(JSONObject c) {
        JSONObject item = new JSONObject(new HashMap<String, Object>(c));
        JSONObject member = find("members", c.getString("memberId"), data);
        if (member != null) {
            JSONObject m = new JSONObject(new HashMap<String, Object>(member));
            m.remove("password");
            item.put("member", m);
        }
        int replies = 0;
        for (Object o : list("circleComments")) {
            if (c.getString("id").equals(((JSONObject) o).getString("parentId"))) {
                replies++;
            }
        }
        item.put("commentNum", replies);
        JSONObject parent = find("circleComments", c.getString("parentId"), data);
        item.put("title", parent == null ? "" : parent.getString("comment"));
        return item;
    }

    /** The sections with their numbers of topics and replies, counted from "forumTopics". */
    Object sections(Map<String, String> p) {
        JSONArray result = new JSONArray();
        for (Object o : list("forumSections")) {
            JSONObject s = new JSONObject(new HashMap<String, Object>((JSONObject) o));
            int topics = 0;
            int replies = 0;
            for (Object t : list("forumTopics")) {
                JSONObject topic = (JSONObject) t;
                if (s.getString("id").equals(topic.getString("sectionId"))) {
                    topics++;
                    replies += topic.getIntValue("replyCount");
                }
            }
            s.put("topicCount", topics);
            s.put("replyCount", replies);
            result.add(s);
        }
        return page(result, p);
    }

    /** A new topic in an existing section by a registered member; title and content needed. */
    Object addTopic(Map<String, String> p) {
        if (find("members", p.get("memberId"), data) == null) {
            return fail("请先登录");
        }
        if (find("forumSections", p.get("sectionId"), data) == null) {
            return fail("版块不存在");
        }
        if (isEmpty(p.get("title")) || isEmpty(p.get("content"))) {
            return fail("标题和内容不能为空");
        }
        JSONObject t = new JSONObject();
        t.put("id", nextId(list("forumTopics"), 3001));
        t.put("sectionId", p.get("sectionId"));
        t.put("memberId", p.get("memberId"));
        t.put("title", p.get("title"));
        t.put("content", p.get("content"));
        t.put("pic", isEmpty(p.get("pic")) ? "" : p.get("pic"));
        t.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        t.put("replyCount", "0");
        t.put("readingTimes", "0");
        t.put("top", false);
        list("forumTopics").add(t);
        return ok();
    }

    /**
     * The tab's activity: reason 2 when it has none, 3 when it has ended (endTime passed), else
     * 1. The prizes go out without their stock and odds.
     */
    Object drawActivity(Map<String, String> p) {
        JSONObject act = null;
        for (Object o : list("drawActivities")) {
            if (String.valueOf(p.get("customizetabId")).equals(((JSONObject) o).getString("customizetabId"))) {
                act = (JSONObject) o;
            }
        }
        if (act == null) {
            JSONObject reply = new JSONObject();
            reply.put("reason", 2);
            return reply;
        }
        JSONObject reply = publicActivity(act);
        reply.put("reason", ended(act) ? 3 : 1);
        return reply;
    }

    /**
     * One draw: status 2 when the activity has ended, 1 when no winning prize is left in stock.
     * Otherwise each prize in stock is drawn with its rate (per cent); a drawn winning prize loses
     * one from its stock; with nothing drawn the result is the first non-winning prize.
     */
    Object draw(Map<String, String> p) {
        JSONObject act = find("drawActivities", p.get("drawActivityId"), data);
        if (act == null || ended(act)) {
            JSONObject reply = new JSONObject();
            reply.put("status", 2);
            return reply;
        }
        JSONArray prizes = act.getJSONArray("drawPrizes");
        JSONObject miss = null;
        boolean anyLeft = false;
        for (Object o : prizes) {
            JSONObject prize = (JSONObject) o;
            if (!prize.getBooleanValue("win")) {
                if (miss == null) {
                    miss = prize;
                }
            } else if (prize.getIntValue("stock") > 0) {
                anyLeft = true;
            }
        }
        if (!anyLeft) {
            JSONObject reply = new JSONObject();
            reply.put("status", 1);
            return reply;
        }
        JSONObject drawn = miss;
        int roll = random.nextInt(100);
        int from = 0;
        for (Object o : prizes) {
            JSONObject prize = (JSONObject) o;
            if (prize.getBooleanValue("win") && prize.getIntValue("stock") > 0) {
                from += prize.getIntValue("rate");
                if (roll < from) {
                    drawn = prize;
                    prize.put("stock", prize.getIntValue("stock") - 1);
                    break;
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("id", drawn.getString("id"));
        reply.put("name", drawn.getString("name"));
        reply.put("win", drawn.getBooleanValue("win"));
        reply.put("drawActivity", publicActivity(act));
        return reply;
    }

    /** The winner's name and phone for a winning prize; both are needed. */
    Object addDrawRecord(Map<String, String> p) {
        JSONObject prize = null;
        for (Object o : list("drawActivities")) {
            for (Object q : ((JSONObject) o).getJSONArray("drawPrizes")) {
                if (String.valueOf(p.get("drawPrizeId")).equals(((JSONObject) q).getString("id"))) {
                    prize = (JSONObject) q;
                }
            }
        }
        if (prize == null || !prize.getBooleanValue("win")) {
            JSONObject reply = fail("奖品不存在");
            reply.put("result", "奖品不存在");
            return reply;
        }
        if (isEmpty(p.get("name")) || isEmpty(p.get("phone"))) {
            JSONObject reply = fail("请填写姓名和电话");
            reply.put("result", "请填写姓名和电话");
            return reply;
        }
        JSONObject record = new JSONObject();
        record.put("drawPrizeId", prize.getString("id"));
        record.put("prize", prize.getString("name"));
        record.put("name", p.get("name"));
        record.put("phone", p.get("phone"));
        list("drawRecords").add(record);
        return ok();
    }

    private JSONObject publicActivity(JSONObject act) {
        JSONObject reply = new JSONObject(new HashMap<String, Object>(act));
        JSONArray prizes = new JSONArray();
        for (Object o : act.getJSONArray("drawPrizes")) {
            JSONObject prize = new JSONObject();
            prize.put("id", ((JSONObject) o).getString("id"));
            prize.put("name", ((JSONObject) o).getString("name"));
            prizes.add(prize);
        }
        reply.put("drawPrizes", prizes);
        reply.remove("endTime");
        return reply;
    }

    private static boolean ended(JSONObject act) {
        String end = act.getString("endTime");
        return end != null && end.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) < 0;
    }

    // ---- helpers ----

    private JSONObject page(JSONArray matching, Map<String, String> p) {
        int current = isEmpty(p.get("current")) ? 1 : Integer.parseInt(p.get("current"));
        JSONArray page = new JSONArray();
        for (int i = (current - 1) * PAGE_SIZE; i < matching.size() && i < current * PAGE_SIZE; i++) {
            page.add(matching.get(i));
        }
        JSONObject reply = new JSONObject();
        reply.put("current", current);
        reply.put("count", matching.size());
        reply.put("pageList", page);
        return reply;
    }

    private JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    private static JSONObject find(String key, String id, JSONObject data) {
        JSONArray list = data.getJSONArray(key);
        for (int i = 0; list != null && id != null && i < list.size(); i++) {
            if (id.equals(list.getJSONObject(i).getString("id"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static String nextId(JSONArray list, int first) {
        int max = first - 1;
        for (Object o : list) {
            max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("id")));
        }
        return String.valueOf(max + 1);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static JSONObject ok() {
        JSONObject reply = new JSONObject();
        reply.put("status", 1);
        return reply;
    }
}
