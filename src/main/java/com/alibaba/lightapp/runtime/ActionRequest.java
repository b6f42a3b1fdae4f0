/*
 * Mutable carrier of one plugin call's fields; callbackId ties the answer to the page's JS
 * callback.
 */
package com.alibaba.lightapp.runtime;

import org.json.JSONObject;

/** One call of a plugin action from a page: service, action, arguments, page URL and JS callback. */
public final class ActionRequest {
    public String service;
    public String action;
    public String url;
    public String callbackId;
    public JSONObject args;
}
