/*
 * Plugin with synchronous runtime queries. info reports a fixed ability version string, getModules
 * returns the registry's module list, and interceptBackButton sets the manager's back-button
 * interception flag.
 */
package com.alibaba.lightapp.runtime;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.ActionResponse.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class Runtime extends Plugin {
    final PluginManager manager;
    public Runtime(PluginManager pManager) {
        this.manager = pManager;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @PluginAction(async = false)
    public ActionResponse info(ActionRequest request) {
        JSONObject out = new JSONObject();
        try {
            // put only throws for a null key or a non-finite number, so with this constant key and
            // string value the object always holds "ability".
            out.put("ability", "0.1.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ActionResponse(Status.OK, out);
    }

    @PluginAction(async = false)
    public ActionResponse getModules(ActionRequest request) {
        return new ActionResponse(Status.OK, PluginManager.getRegistry(manager).getModuleList());
    }

    @PluginAction(async = false)
    public ActionResponse interceptBackButton(ActionRequest request) {
        // The flag is set without reading any request arguments.
        PluginManager.setBackButtonIntercepted(manager, true);
        return new ActionResponse(Status.OK);
    }
}
