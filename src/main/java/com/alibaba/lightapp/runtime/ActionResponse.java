package com.alibaba.lightapp.runtime;

import org.json.JSONException;
import org.json.JSONObject;

/** A plugin action's answer: its status and message, and whether the JS callback stays open. */
public final class ActionResponse {
    public enum Status {
        OK, ERROR, NO_RESULT
    }

    private final Status status;
    private final Object message;
    private boolean keepCallback;

    public ActionResponse(Status status) {
        this(status, null);
    }

    public ActionResponse(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public Object getMessage() {
        return message;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    /** {"status": "OK"|"ERROR"|"NO_RESULT", "message": ..., "keepCallback": ...}. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status.name());
            json.put("message", message == null ? JSONObject.NULL : message);
            json.put("keepCallback", keepCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
