package com.alibaba.dingtalk.scanbase;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** The scan module's entry points. */
public class QRCodeInterface {
    private static final QRCodeInterface INSTANCE = new QRCodeInterface();

    public static QRCodeInterface getInstance() {
        return INSTANCE;
    }

    public void startScan(Activity activity, Bundle bundle) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/scan/scan.html", bundle, null);
    }
}
