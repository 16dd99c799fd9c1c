/*
 * The stand-in's form endpoints: a tab's flexi form definition, saving a filled flexi
 * form (checks that the tab has a form and that its required fields have values), the
 * appointment form (name, phone and a date not before today) and feedback (title and text).
 *
 * Data read: "flexiForms" ([{customizeTabId, fields: [{id, inputType, inputLabel, inputRequired,
 * inputLimitLen, inputValue, formDesc}]}]). Written: "flexiFormRecords" (one entry per sent form,
 * its labels and values decoded), "appointments", "feedbacks".
 */
package com.quamerio.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class FormsActions {

    private final JSONObject data;

    private FormsActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final FormsActions area = new FormsActions(data);
        actions.put("tabs_getFlexiForm", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.flexiForm(p);
            }
        });
        actions.put("tabs_saveFlexiForm", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.saveFlexiForm(p);
            }
        });
        actions.put("tabs_addEnquiryAppointmentForm", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.addAppointment(p);
            }
        });
        actions.put("tabs_addFeedback", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.addFeedback(p);
            }
        });
    }

    /** The fields of the tab's form; [] if the tab has none. */
    Object flexiForm(Map<String, String> p) {
        JSONObject form = formOf(p.get("customizeTabId"));
        return form == null ? new JSONArray() : form.getJSONArray("fields");
    }

    /**
     * fieldKey and fieldValue are comma-joined lists of URL-encoded labels and values (a blank
     * value is " "). Kept with a new id when the tab has a form and every required field has a value.
     */
    Object saveFlexiForm(Map<String, String> p) {
        JSONObject form = formOf(p.get("customizeTabId"));
        String[] keys = split(p.get("fieldKey"));
        String[] values = split(p.get("fieldValue"));
        if (form == null || keys.length != values.length) {
            return result(0);
        }
        JSONObject filled = new JSONObject(true);
        for (int i = 0; i < keys.length; i++) {
            filled.put(keys[i], values[i].trim());
        }
        JSONArray fields = form.getJSONArray("fields");
        for (int i = 0; i < fields.size(); i++) {
            JSONObject field = fields.getJSONObject(i);
            String value = filled.getString(field.getString("inputLabel"));
            if ("1".equals(field.getString("inputRequired")) && !field.getString("inputType").startsWith("intro")
                    && (value == null || value.length() == 0)) {
                return result(0);
            }
        }
        JSONArray records = list("flexiFormRecords");
        JSONObject record = new JSONObject(true);
        String id = "r" + (records.size() + 1);
        record.put("id", id);
        record.put("customizeTabId", p.get("customizeTabId"));
        record.put("projectId", p.get("projectId"));
        record.put("token", p.get("token"));
        record.put("fields", filled);
        record.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        records.add(record);
        JSONObject reply = result(1);
        reply.put("id", id);
        return reply;
    }

    /** Kept when name and phone are given and the appointment date (yyyy-MM-dd) is today or later. */
    Object addAppointment(Map<String, String> p) {
        String date = p.get("appointmentTime");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (empty(p.get("emailSubject")) || empty(p.get("oneTouchCall")) || empty(date)
                || !date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(today) < 0) {
            return result(0);
        }
        JSONObject appointment = new JSONObject(true);
        appointment.put("customizeTabId", p.get("customizetabId"));
        appointment.put("appId", p.get("appId"));
        appointment.put("name", p.get("emailSubject"));
        appointment.put("phone", p.get("oneTouchCall"));
        appointment.put("email", p.get("companyEmail"));
        appointment.put("date", date);
        appointment.put("description", p.get("briefDescription"));
        list("appointments").add(appointment);
        return result(1);
    }

    /** Kept when the title and the text are given; imageURL is the uploaded photo, if any. */
    Object addFeedback(Map<String, String> p) {
        if (empty(p.get("emailSubject")) || empty(p.get("question"))) {
            return result(0);
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("customizeTabId", p.get("customizeTabId"));
        feedback.put("appId", p.get("appId"));
        feedback.put("title", p.get("emailSubject"));
        feedback.put("question", p.get("question"));
        feedback.put("askedBy", p.get("askedBy"));
        feedback.put("imageURL", p.get("imageURL"));
        list("feedbacks").add(feedback);
        return result(1);
    }

    private JSONObject formOf(String tabId) {
        JSONArray forms = data.getJSONArray("flexiForms");
        for (int i = 0; forms != null && i < forms.size(); i++) {
            if (forms.getJSONObject(i).getString("customizeTabId").equals(tabId)) {
                return forms.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    private static String[] split(String joined) {
        if (joined == null || joined.length() == 0) {
            return new String[0];
        }
        String[] parts = joined.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            try {
                parts[i] = URLDecoder.decode(parts[i], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return parts;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static JSONObject result(int success) {
        JSONObject reply = new JSONObject(true);
        reply.put("isSuccess", success);
        return reply;
    }
}
