/*
 * The stand-in's member endpoints: login, registration, password mail and change, the
 * member's data and its update, the member agreement, picture uploads, and the member's forum
 * topics (a page of them, one topic, deleting one).
 *
 * Data read and written: "members" ([{id, surname, mobilePhone, email, password, headPortrait,
 * background, type, noComment}]; registrations are added for the run), "forumTopics" ([{id,
 * sectionId, memberId, title, content, createDate, replyCount, readingTimes, top}]).
 * Read: "memberSettings" ({joinphone, scoreRule, agreement, uploadLimit}). Written:
 * "passwordMails" (one entry per password mail asked for), "uploads" (url and token of each).
 */
package com.quamerio.stub.server;

import static com.quamerio.stub.server.StubServer.fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class MemberActions {

    /** Topics on one page of forum_getTopicByPage. */
    static final int PAGE_SIZE = 10;

    private final JSONObject data;

    private MemberActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final MemberActions area = new MemberActions(data);
        actions.put("tabs_memberLogin", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.login(p);
            }
        });
        actions.put("tabs_memberRegistration", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.register(p);
            }
        });
        actions.put("tabs_memRetrievePwd", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.retrievePassword(p);
            }
        });
        actions.put("tabs_changeMemberPwdForZX", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.changePassword(p);
            }
        });
        actions.put("tabs_getMember", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.member(p);
            }
        });
        actions.put("tabs_updateMember", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.updateMember(p);
            }
        });
        actions.put("tabs_getZXAgreement", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.agreement(p);
            }
        });
        actions.put("imageUpload_uploadImage", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.uploadImage(p);
            }
        });
        actions.put("forum_getTopicByPage", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.topicPage(p);
            }
        });
        actions.put("forum_getTopicById", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.topic(p);
            }
        });
        actions.put("forum_delTopic", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.deleteTopic(p);
            }
        });
    }

    /**
     * userName is the member's phone number, e-mail or name; the stored password must match.
     * Answers status 1 with id and userName (the member's name), else status 0 and the reason.
     */
    Object login(Map<String, String> p) {
        String name = p.get("userName");
        JSONObject member = null;
        for (Object o : list("members")) {
            JSONObject m = (JSONObject) o;
            if (name != null && (name.equals(m.getString("mobilePhone")) || name.equals(m.getString("email"))
                    || name.equals(m.getString("surname")))) {
                member = m;
                break;
            }
        }
        if (member == null) {
            return fail("该账号不存在");
        }
        if (!member.getString("password").equals(p.get("password"))) {
            return fail("密码错误");
        }
        JSONObject reply = ok();
        reply.put("id", member.getString("id"));
        reply.put("userName", member.getString("surname"));
        return reply;
    }

    /** Adds the member unless the phone number or e-mail is already registered. */
    Object register(Map<String, String> p) {
        String phone = p.get("mobilePhone");
        String email = p.get("email");
        if (isEmpty(phone) || isEmpty(p.get("password")) || isEmpty(p.get("surname"))) {
            return fail("注册信息不完整");
        }
        for (Object o : list("members")) {
            JSONObject m = (JSONObject) o;
            if (phone.equals(m.getString("mobilePhone"))) {
                return fail("该手机号已注册");
            }
            if (email != null && email.equalsIgnoreCase(m.getString("email"))) {
                return fail("该邮箱已注册");
            }
        }
        JSONObject member = new JSONObject();
        member.put("id", nextId(list("members"), 2001));
        member.put("surname", p.get("surname"));
        member.put("mobilePhone", phone);
        member.put("email", email);
        member.put("password", p.get("password"));
        member.put("headPortrait", "");
        member.put("background", "");
        member.put("type", "1");
        member.put("noComment", false);
        list("members").add(member);
        JSONObject reply = ok();
        reply.put("memberId", member.getString("id"));
        reply.put("userName", member.getString("surname"));
        return reply;
    }

    /** Records a password mail to the member registered with this e-mail. */
    Object retrievePassword(Map<String, String> p) {
        JSONObject member = memberWith("email", p.get("email"));
        if (member == null) {
            return fail("该邮箱未注册");
        }
        JSONObject mail = new JSONObject();
        mail.put("email", member.getString("email"));
        mail.put("memberId", member.getString("id"));
        list("passwordMails").add(mail);
        return ok();
    }

    /** Sets the new password when the old one matches. */
    Object changePassword(Map<String, String> p) {
        JSONObject member = memberWith("id", p.get("memberId"));
        if (member == null) {
            return fail("会员不存在");
        }
        if (!member.getString("password").equals(p.get("oldPassword"))) {
            return fail("当前密码不正确");
        }
        if (isEmpty(p.get("newPassword"))) {
            return fail("新密码不能为空");
        }
        member.put("password", p.get("newPassword"));
        return ok();
    }

    /** The member (without the password), with the project's join phone and benefits text. */
    Object member(Map<String, String> p) {
        JSONObject member = memberWith("id", p.get("memberId"));
        if (member == null) {
            return fail("会员不存在");
        }
        JSONObject reply = new JSONObject(new HashMap<String, Object>(member));
        reply.remove("password");
        JSONObject settings = data.getJSONObject("memberSettings");
        reply.put("joinphone", settings.getString("joinphone"));
        reply.put("scoreRule", settings.getString("scoreRule"));
        reply.put("status", 1);
        return reply;
    }

    /** Changes the member's name, head picture or background, the ones sent. */
    Object updateMember(Map<String, String> p) {
        JSONObject member = memberWith("id", p.get("memberId"));
        if (member == null) {
            return fail("会员不存在");
        }
        String[] keys = { "surname", "headPortrait", "background" };
        for (String key : keys) {
            if (!isEmpty(p.get(key))) {
                member.put(key, p.get(key));
            }
        }
        return ok();
    }

    Object agreement(Map<String, String> p) {
        JSONObject reply = ok();
        reply.put("content", data.getJSONObject("memberSettings").getString("agreement"));
        return reply;
    }

    /**
     * The uploaded file is kept by the server (p.get("file") is where it is served). A token
     * may upload uploadLimit pictures in a run; after that the reply is "image upload too many".
     */
    Object uploadImage(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        if (isEmpty(p.get("file"))) {
            reply.put("status", false);
            reply.put("msg", "no file");
            return reply;
        }
        int count = 0;
        for (Object o : list("uploads")) {
            if (String.valueOf(p.get("token")).equals(((JSONObject) o).getString("token"))) {
                count++;
            }
        }
        if (count >= data.getJSONObject("memberSettings").getIntValue("uploadLimit")) {
            reply.put("status", false);
            reply.put("msg", "image upload too many");
            return reply;
        }
        JSONObject upload = new JSONObject();
        upload.put("url", p.get("file"));
        upload.put("token", String.valueOf(p.get("token")));
        upload.put("appId", p.get("appId"));
        list("uploads").add(upload);
        reply.put("status", true);
        reply.put("url", p.get("file"));
        reply.put("msg", "");
        return reply;
    }

    /**
     * A page (current, from 1) of the forum topics, newest first; only the member's when
     * memberId is sent, only the section's when sectionId is sent. count is the number of
     * matching topics.
     */
    Object topicPage(Map<String, String> p) {
        JSONArray matching = new JSONArray();
        JSONArray topics = list("forumTopics");
        for (int i = topics.size() - 1; i >= 0; i--) {
            JSONObject t = topics.getJSONObject(i);
            if ((isEmpty(p.get("memberId")) || p.get("memberId").equals(t.getString("memberId")))
                    && (isEmpty(p.get("sectionId")) || p.get("sectionId").equals(t.getString("sectionId")))) {
                matching.add(t);
            }
        }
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

    /** One topic; reading it counts as one more reading. */
    Object topic(Map<String, String> p) {
        JSONObject t = topicWith(p.get("topicId"));
        if (t == null) {
            return fail("帖子不存在");
        }
        t.put("readingTimes", String.valueOf(Integer.parseInt(t.getString("readingTimes")) + 1));
        JSONObject reply = new JSONObject(new HashMap<String, Object>(t));
        reply.put("status", 1);
        return reply;
    }

    Object deleteTopic(Map<String, String> p) {
        JSONObject t = topicWith(p.get("topicId"));
        if (t == null) {
            return fail("帖子不存在");
        }
        list("forumTopics").remove(t);
        return ok();
    }

    // ---- helpers ----

    private JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    private JSONObject memberWith(String key, String value) {
        for (Object o : list("members")) {
            JSONObject m = (JSONObject) o;
            if (value != null && value.equals(m.getString(key))) {
                return m;
            }
        }
        return null;
    }

    private JSONObject topicWith(String id) {
        for (Object o : list("forumTopics")) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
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
