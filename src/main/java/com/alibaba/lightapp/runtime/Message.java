/*
 * Plugin exposing page-to-page messaging over the nuva context held by the manager's context. post
 * queues content for target ids, tagged with the current nav id. fetch returns the messages queued
 * for the current nav id as a JSON array. _consume marks one message by its id, and _register asks
 * the context to trigger delivery. All four actions run synchronously and need both the manager
 * context and its nuva context. post and _register return OK without them, while fetch and
 * _consume return error code 3.
 */
package com.alibaba.lightapp.runtime;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.ActionResponse.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageQueue;

public class Message extends Plugin {
    final PluginManager manager;
    public Message(PluginManager pManager) {
        this.manager = pManager;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @PluginAction(async = false)
    public ActionResponse post(ActionRequest request) {
        ActionResponse res;
        try {
            if (manager.mPluginManagerContext != null && manager.mPluginManagerContext.getNuvaContext() != null) {
                // getJSONArray and getJSONObject throw JSONException when "to" or "content" is
                // missing or has the wrong type, which leads to error 2 "invalid args" below.
                JSONArray arr = request.args.getJSONArray("to");
                JSONObject content = request.args.getJSONObject("content");
                List<String> list = new ArrayList();
                if (arr != null) {
                    int len = arr.length();
                    for (int i = 0; i < len; i++) {
                        try {
                            // A ClassCastException on one entry only skips that entry and keeps
                            // the rest of the list.
                            list.add(arr.getString(i));
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }
                }
                INuvaContext ctx = manager.mPluginManagerContext.getNuvaContext();
                // The message is stamped with the sender's current nav id.
                MessageQueue.Item item = MessageQueue.Item.create(ctx.getCurrentNavId(), content);
                ctx.postMessage(list, item);
            }
            // Without a context, nothing is posted but OK is still returned.
            res = new ActionResponse(Status.OK);
        } catch (JSONException e2) {
            e2.printStackTrace();
            res = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(2, "invalid args"));
        }
        return res;
    }

    @PluginAction(async = false)
    public ActionResponse fetch(ActionRequest request) {
        ActionResponse res;
        if (manager.mPluginManagerContext == null || manager.mPluginManagerContext.getNuvaContext() == null) {
            res = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(3, "app view or nuva context is null"));
        } else {
            INuvaContext ctx = manager.mPluginManagerContext.getNuvaContext();
            String id = ctx.getCurrentNavId();
            List<MessageQueue.Item> list = ctx.fetchMessage(id);
            // A null list means nothing could be fetched for this id and becomes error 3. An empty
            // list yields an empty array with OK.
            if (list != null) {
                JSONArray array = new JSONArray();
                for (MessageQueue.Item m : list) {
                    array.put(m.toJson());
                }
                res = new ActionResponse(Status.OK, array);
            } else {
                res = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(3, "cannot fetch message from id: " + id));
            }
        }
        return res;
    }

    @PluginAction(async = false)
    public ActionResponse _consume(ActionRequest request) {
        ActionResponse res;
        if (manager.mPluginManagerContext == null || manager.mPluginManagerContext.getNuvaContext() == null) {
            res = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(3, "app view or nuva context is null"));
        } else {
            // optLong returns 0 when mid is absent or not numeric, so 0 stands for "missing" and a
            // real mid of 0 is rejected as well.
            long mid = request.args.optLong("mid", 0);
            if (mid == 0) {
                res = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(2, "invalid args"));
            } else {
                manager.mPluginManagerContext.getNuvaContext().consumeMessage(mid);
                res = new ActionResponse(Status.OK);
            }
        }
        return res;
    }

    @PluginAction(async = false)
    public ActionResponse _register(ActionRequest request) {
        if (manager.mPluginManagerContext != null && manager.mPluginManagerContext.getNuvaContext() != null) {
            manager.mPluginManagerContext.getNuvaContext().triggerMessage();
        }
        // OK is returned whether or not a context exists.
        return new ActionResponse(Status.OK);
    }
}
