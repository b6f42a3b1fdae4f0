/*
 * Builds and shows a modal dialog telling the user the page failed. The dialog is described by a
 * JSON spec with one cell (title, icon and content) and an array of button labels. With no contact
 * phone it shows a plain message and one button, handled by RimetWebView$9$1$1. With a phone it
 * appends the number to the message and offers cancel then dial, handled by RimetWebView$9$1$2.
 */
package com.alibaba.lightapp.runtime.webview;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.plugin.device.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.StringUtils;
import unnamed.R;

final class RimetWebView$9$1 implements Runnable {

    final RimetWebView$9 outer;

    final String phone;

    RimetWebView$9$1(RimetWebView$9 outer, String phone) {
        this.outer = outer;
        this.phone = phone;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        DialogUtils dialogUtils = new DialogUtils(this.outer.webView.getActivity());
        JSONObject builder = new JSONObject();
        JSONObject singleCell = new JSONObject();
        JSONArray btns = new JSONArray();
        JSONArray cells = new JSONArray();
        try {
            // The cell and the arrays are placed into the spec before they are filled. The spec
            // holds references to these same objects, so the later puts still show up in it.
            cells.put(singleCell);
            builder.put("cells", cells);
            builder.put("buttonLabels", btns);
            singleCell.put("title", this.outer.webView.getActivity().getString(R.string.dt_lightapp_webview_exception_title));
            singleCell.put("resource", R.drawable.webview_exception_icon);
            // A null phone and an empty phone both take the single-button path.
            if (TextUtils.isEmpty(this.phone)) {
                // The leading two spaces are part of the displayed content.
                singleCell.put("content", "  " + AppContext.getInstance().getContext().getResources().getString(R.string.dt_lightapp_webview_exception_no_tel_msg));
                btns.put(this.outer.webView.getActivity().getString(R.string.dt_lightapp_webview_exception_no_tel_button_text));
                dialogUtils.popExtendModalDialog(builder, new RimetWebView$9$1$1(this));
                return;
            }
            singleCell.put("content", StringUtils.concat(new String[]{AppContext.getInstance().getContext().getResources().getString(R.string.dt_lightapp_webview_exception_tel_msg), this.phone}));
            // Order matters: cancel becomes index 0 and dial index 1, which RimetWebView$9$1$2
            // checks.
            btns.put(this.outer.webView.getActivity().getString(android.R.string.cancel));
            btns.put(this.outer.webView.getActivity().getString(R.string.dt_lightapp_webview_exception_dial_text));
            dialogUtils.popExtendModalDialog(builder, new RimetWebView$9$1$2(this));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
