package com.quamerio.base.vo.nh;

import org.json.JSONObject;

/**
 * The logged-in member as the member centre and the More screens show it: the member, plus the
 * phone number to call to join (joinphone) and the member benefits text (scoreRule, HTML).
 */
public class MicroMallMemberVo extends MemberVo {

    private String joinphone;
    private String scoreRule;

    /** Reads the member from the tabs_getMember reply; null for a null object. */
    public static MicroMallMemberVo createFromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        MicroMallMemberVo vo = new MicroMallMemberVo();
        vo.read(json);
        vo.joinphone = json.optString("joinphone");
        vo.scoreRule = json.optString("scoreRule");
        return vo;
    }

    public String getJoinphone() {
        return joinphone;
    }

    public String getScoreRule() {
        return scoreRule;
    }
}
