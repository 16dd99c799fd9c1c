package com.quamerio.base.vo.nh;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A member as tabs_getMember (and the member parts of other replies) describe it. type "1" is a
 * person, anything else a company; noComment is set when the member may not comment.
 */
public class MemberVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String surname;
    private String mobilePhone;
    private String email;
    private String headPortrait;
    private String background;
    private String type;
    private boolean noComment;

    /** Reads the member from the reply's object; null for a null object. */
    public static MemberVo createFromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        MemberVo vo = new MemberVo();
        vo.read(json);
        return vo;
    }

    protected void read(JSONObject json) {
        id = json.optString("id");
        surname = json.optString("surname");
        mobilePhone = json.optString("mobilePhone");
        email = json.optString("email");
        headPortrait = json.optString("headPortrait");
        background = json.optString("background");
        type = json.optString("type");
        noComment = json.optBoolean("noComment");
    }

    public String getId() {
        return id;
    }

    public String getSurname() {
        return surname;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getType() {
        return type;
    }

    public boolean isNoComment() {
        return noComment;
    }
}
