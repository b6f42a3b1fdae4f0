/*
 * A local broadcast receiver that passes the chosen industry to a DataCallback.
 * ContactInterfaceImpl.selectOrgType registers it for ACTION before opening the type screen.
 */
package com.alibaba.android.user.contact.orgcreation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.IndustryObject;

import unnamed.DataCallback;

/** Waits for the industry chosen on the organisation type screen and hands it to the caller once. */
public final class OrgTypeResultReceiver extends BroadcastReceiver {
    public static final String ACTION = "action_key_select_org_type";
    private final DataCallback<IndustryObject> callback;

    public OrgTypeResultReceiver(DataCallback<IndustryObject> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first means a second broadcast on ACTION does not reach this receiver, so
        // the callback fires at most once.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        // A missing extra passes null to the callback; an extra of another type throws
        // ClassCastException.
        callback.onDataReceived((IndustryObject) intent.getSerializableExtra("action_key_selected_org_industry"));
    }
}
