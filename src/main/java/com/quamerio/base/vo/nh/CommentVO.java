/*
 * Parses one comment object into a record whose fields can only be read. The author is handed to
 * MemberVo.createFromJSON when the reply carries a "member" object. Only the author has a setter,
 * so it can be attached or replaced after parsing.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One comment: text, date, an optional photo, the place it was written and its author
 * ("member").
 */
public class CommentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String comment;
    private String createDate;
    private String pic;
    private String address;
    private MemberVo mMemberVo;
    private String title;
    private String latitude;
    private String longitude;
    private String parentId;
    private int commentNum;

    /**
     * Null in gives null out. Otherwise missing text keys become empty strings and a missing
     * commentNum becomes 0.
     */
    public static CommentVO createFromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommentVO vo = new CommentVO();
        vo.id = json.optString("id");
        vo.comment = json.optString("comment");
        vo.createDate = json.optString("createDate");
        vo.pic = json.optString("pic");
        vo.address = json.optString("address");
        vo.title = json.optString("title");
        vo.latitude = json.optString("latitude");
        vo.longitude = json.optString("longitude");
        vo.parentId = json.optString("parentId");
        vo.commentNum = json.optInt("commentNum");
        // mMemberVo stays null when "member" is absent or is not an object, so callers of
        // getmMemberVo must handle null.
        if (json.optJSONObject("member") != null) {
            vo.mMemberVo = MemberVo.createFromJSON(json.optJSONObject("member"));
        }
        return vo;
    }

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPic() {
        return pic;
    }

    public String getAddress() {
        return address;
    }

    public MemberVo getmMemberVo() {
        return mMemberVo;
    }

    /** For a reply: the text of the post it answers. */
    public String getTitle() {
        return title;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /** Empty for a post, the answered post's id for a reply. */
    public String getParentId() {
        return parentId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Lets a caller attach an author after parsing, for example when the reply had no member
     * object.
     */
    public void setmMemberVo(MemberVo mMemberVo) {
        this.mMemberVo = mMemberVo;
    }
}
