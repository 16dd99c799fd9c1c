package com.quamerio.base.vo.nh;

import org.json.JSONObject;

/**
 * The result of one draw (wechat_drawing): the prize's id and name when won, and the activity
 * as the server sees it now (its draws per user).
 */
public class DrawActivity {

    private String id;
    private String name;
    private boolean win;
    private RouletteLotteryInfor drawActivity;

    public static DrawActivity createFromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        DrawActivity d = new DrawActivity();
        d.id = json.optString("id");
        d.name = json.optString("name");
        d.win = json.optBoolean("win");
        d.drawActivity = RouletteLotteryInfor.createFromJSON(json.optJSONObject("drawActivity"));
        if (d.drawActivity == null) {
            d.drawActivity = new RouletteLotteryInfor();
        }
        return d;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isWin() {
        return win;
    }

    public RouletteLotteryInfor getDrawActivity() {
        return drawActivity;
    }
}
