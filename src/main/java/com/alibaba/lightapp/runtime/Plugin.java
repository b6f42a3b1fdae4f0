/*
 * Builds the error object every plugin failure carries, which PluginManager wraps in an error
 * ActionResponse.
 */
package com.alibaba.lightapp.runtime;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of the runtime's plugins (JS services); their @PluginAction methods are the actions. */
public abstract class Plugin {
    /** {"errorCode": code, "errorMessage": message}. */
    public static JSONObject buildErrorResult(int code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", code);
            result.put("errorMessage", message);
        } catch (JSONException e) {
            // A failed put is only printed, and the object is returned with whatever fields were
            // set.
            e.printStackTrace();
        }
        return result;
    }
}
