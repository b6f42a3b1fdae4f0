/*
 * Starts the scanner and acts on the text it reads. handleScanResult accepts only the bind-code
 * URL form, then picks bind or bindV2 from the v parameter. The outcome is reported as a toast.
 * The boolean tells the caller whether the text was taken.
 */
package com.alibaba.dingtalk.scanbase;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.DataCallback;
import unnamed.QrcodeBindProvider;
import unnamed.R;
import unnamed.ToastUtils;

/** The scan module's entry points. */
public class QRCodeInterface {
    private static final QRCodeInterface INSTANCE = new QRCodeInterface();

    public static QRCodeInterface getInstance() {
        return INSTANCE;
    }

    public void startScan(Activity activity, Bundle bundle) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/scan/scan.html", bundle, null);
    }

    /**
     * Handles the text of a scanned QR code. A bind code (https://qr.app.example/qrcode/bind?code=...,
     * with v=2 when the device's token must go along) is bound to the signed-in user and the
     * result is toasted; false for any other text.
     */
    public boolean handleScanResult(Activity activity, String text) {
        // Trims whitespace first, and null text gives false at once. Host and path must match
        // exactly, so a different host, an extra path segment or an empty code all return false.
        Uri uri = text == null ? null : Uri.parse(text.trim());
        if (uri == null || !"qr.app.example".equals(uri.getHost()) || !"/qrcode/bind".equals(uri.getPath())
                || TextUtils.isEmpty(uri.getQueryParameter("code"))) {
            return false;
        }
        // Toasts on success or failure and ignores progress.
        DataCallback<Void> callback = new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void result) {
                ToastUtils.show(R.string.qrcode_bind_done);
            }

            @Override
            public void onException(String code, String reason) {
                ToastUtils.show(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        String code = uri.getQueryParameter("code");
        // Only v equal to "2" takes the token path; any other or missing v uses plain bind. The
        // token is the device's ANDROID_ID.
        if ("2".equals(uri.getQueryParameter("v"))) {
            String token = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            QrcodeBindProvider.getInstance().bindV2(code, token, callback);
        } else {
            QrcodeBindProvider.getInstance().bind(code, callback);
        }
        // Returns true once the bind has started, before its outcome is known.
        return true;
    }
}
