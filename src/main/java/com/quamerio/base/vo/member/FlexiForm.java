package com.quamerio.base.vo.member;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One field of a flexi form as tabs_getFlexiForm sends it: its kind (inputType), label, whether it
 * is required ("1"), its length limit, its options or default (inputValue, comma-separated for
 * radio and checkbox) and, for intro fields, the HTML description.
 */
public class FlexiForm {

    private String id;
    private String title;
    private String inputType;
    private String inputLabel;
    private String inputRequired;
    private String inputLimitLen;
    private String inputValue;
    private String formDesc;

    public static ArrayList<FlexiForm> createFromJSON(JSONArray array) throws JSONException {
        ArrayList<FlexiForm> list = new ArrayList<FlexiForm>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            FlexiForm form = new FlexiForm();
            form.id = json.optString("id");
            form.title = json.optString("title");
            form.inputType = json.optString("inputType");
            form.inputLabel = json.optString("inputLabel");
            form.inputRequired = json.optString("inputRequired");
            form.inputLimitLen = json.optString("inputLimitLen");
            form.inputValue = json.optString("inputValue");
            form.formDesc = json.optString("formDesc");
            list.add(form);
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInputType() {
        return inputType;
    }

    public String getInputLabel() {
        return inputLabel;
    }

    public String getInputRequired() {
        return inputRequired;
    }

    public String getInputLimitLen() {
        return inputLimitLen;
    }

    public String getInputValue() {
        return inputValue;
    }

    public String getFormDesc() {
        return formDesc;
    }
}
