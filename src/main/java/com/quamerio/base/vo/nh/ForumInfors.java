/*
 * Parses one page of forum sections: the page number and total count as ints, and each element of
 * "pageList" as a nested PageList record. Values are set only by the parsers and are exposed
 * through getters.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of forum sections (forum_getSectionList).
 */
public class ForumInfors {

    private int current;
    private int count;
    /**
     * Null when the reply has no "pageList" array, and an empty list only when the array is
     * present but empty, so callers must check for null.
     */
    private ArrayList<PageList> pageListInfos;

    /** A forum section with the numbers of its topics and replies. */
    public static class PageList {
        private String id;
        private String sectionName;
        private String pic;
        private int topicCount;
        private int replyCount;

        /**
         * The counts use optInt, so a missing count reads as 0; the object must be non-null.
         */
        public static PageList createFromJSON(JSONObject json) {
            PageList p = new PageList();
            p.id = json.optString("id");
            p.sectionName = json.optString("sectionName");
            p.pic = json.optString("pic");
            p.topicCount = json.optInt("topicCount");
            p.replyCount = json.optInt("replyCount");
            return p;
        }

        public String getId() {
            return id;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getPic() {
            return pic;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public int getReplyCount() {
            return replyCount;
        }
    }

    public static ForumInfors createFromJSON(JSONObject json) {
        ForumInfors f = new ForumInfors();
        f.current = json.optInt("current");
        f.count = json.optInt("count");
        JSONArray list = json.optJSONArray("pageList");
        if (list != null) {
            f.pageListInfos = new ArrayList<PageList>();
            for (int i = 0; i < list.length(); i++) {
                // Each element must be an object, since PageList.createFromJSON reads from its
                // argument directly.
                f.pageListInfos.add(PageList.createFromJSON(list.optJSONObject(i)));
            }
        }
        return f;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<PageList> getPageListInfos() {
        return pageListInfos;
    }
}
