/*
 * Immutable answer of a plugin action. Status and message are fixed at construction. toJson turns
 * them into the object that is handed to the page's JS callback.
 */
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

    public ActionResponse(Status status) {
        // The message stays null, which toJson writes as JSON null.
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

    /** No action here keeps its callback open. */
    public boolean getKeepCallback() {
        // Always false, so toJson always writes keepCallback as false.
        return false;
    }

    /** {"status": "OK"|"ERROR"|"NO_RESULT", "message": ..., "keepCallback": ...}. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status.name());
            // Null becomes JSONObject.NULL so the key is still present; putting a plain null would
            // remove it.
            json.put("message", message == null ? JSONObject.NULL : message);
            json.put("keepCallback", getKeepCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
