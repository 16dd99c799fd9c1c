/*
 * Turns one page of team members from JSON into a Pagination holding the page number, total count
 * and an AboutTeamVO per member. createAboutTeamFromJSON is the only code that fills the members,
 * since AboutTeamVO has getters but no setters and the outer class writes its private fields
 * directly.
 */
package com.quamerio.base.vo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of team members (tabs_getAboutTeamByPage): the page number, the count of all members
 * and the members of this page.
 */
public class Pagination extends VO {

    private static final long serialVersionUID = 1L;

    private int current;
    private int count;
    /**
     * Only the factory sets this; a Pagination made with the implicit constructor returns null
     * here.
     */
    private ArrayList<AboutTeamVO> aboutTeamPageList;

    /**
     * current, count and pageList are required: getInt and getJSONArray throw JSONException if a
     * key is missing, so a page without pageList fails instead of giving an empty list. Member
     * fields use optString, so a missing one becomes an empty string.
     */
    public static Pagination createAboutTeamFromJSON(JSONObject json) throws JSONException {
        Pagination vo = new Pagination();
        vo.current = json.getInt("current");
        vo.count = json.getInt("count");
        vo.aboutTeamPageList = new ArrayList<AboutTeamVO>();
        JSONArray array = json.getJSONArray("pageList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AboutTeamVO member = new AboutTeamVO();
            member.title = item.optString("title");
            member.jobTitle = item.optString("jobTitle");
            member.phone = item.optString("phone");
            member.departmentEmail = item.optString("departmentEmail");
            member.picture1 = item.optString("picture1");
            vo.aboutTeamPageList.add(member);
        }
        return vo;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<AboutTeamVO> getAboutTeamPageList() {
        return aboutTeamPageList;
    }

    /** A team member: name, job, phone, e-mail and photo. */
    public static class AboutTeamVO extends VO {

        private static final long serialVersionUID = 1L;

        private String title;
        private String jobTitle;
        private String phone;
        private String departmentEmail;
        private String picture1;

        public String getTitle() {
            return title;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getPhone() {
            return phone;
        }

        public String getDepartmentEmail() {
            return departmentEmail;
        }

        public String getPicture1() {
            return picture1;
        }
    }
}
