/*
 * Maps one lottery activity reply object onto read-only fields, including its list of DrawPrize
 * entries. createFromJSON is the only way the fields get values, and the getters just return them.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A lottery activity (wechat_getDrawActivity): its prizes, the draws a user has (attendTimes),
 * when it was activated, its texts and picture; reason 1 = running, 3 = over.
 */
public class RouletteLotteryInfor {

    private String id;
    private int attendTimes;
    private String activationTime;
    private int reason;
    private String pic1;
    private String prompt;
    private String drawInstruction;
    private String prizeInstruction;
    private ArrayList<DrawPrize> drawPrizes;

    public static RouletteLotteryInfor createFromJSON(JSONObject json) {
        // A null object yields no activity at all rather than an empty one.
        if (json == null) {
            return null;
        }
        RouletteLotteryInfor info = new RouletteLotteryInfor();
        info.id = json.optString("id");
        // optInt gives 0 when the key is absent or not a number, so a missing attendTimes reads as
        // no draws and a missing reason as neither 1 nor 3.
        info.attendTimes = json.optInt("attendTimes");
        info.activationTime = json.optString("activationTime");
        info.reason = json.optInt("reason");
        info.pic1 = json.optString("pic1");
        info.prompt = json.optString("prompt");
        info.drawInstruction = json.optString("drawInstruction");
        info.prizeInstruction = json.optString("prizeInstruction");
        JSONArray prizes = json.optJSONArray("drawPrizes");
        // drawPrizes stays null when the reply has no array, but becomes an empty list when the
        // array is present and empty; callers must handle both.
        if (prizes != null) {
            info.drawPrizes = new ArrayList<DrawPrize>();
            for (int i = 0; i < prizes.length(); i++) {
                // Entries keep the array order; an entry that is not an object reaches
                // DrawPrize.createFromJSON as null.
                info.drawPrizes.add(DrawPrize.createFromJSON(prizes.optJSONObject(i)));
            }
        }
        return info;
    }

    public String getId() {
        return id;
    }

    public int getAttendTimes() {
        return attendTimes;
    }

    public String getActivationTime() {
        return activationTime;
    }

    public int getReason() {
        return reason;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getDrawInstruction() {
        return drawInstruction;
    }

    public String getPrizeInstruction() {
        return prizeInstruction;
    }

    public ArrayList<DrawPrize> getDrawPrizes() {
        return drawPrizes;
    }
}
