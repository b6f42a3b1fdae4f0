/*
 * Stand-in for the security SDK. It holds no keys: the device-risk token it makes is the plain,
 * unsigned device fields in Base64, and it decrypts nothing (every decrypt answers null).
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public final class SecurityGuardManager {
    private static SecurityGuardManager instance;

    private SecurityGuardManager() {
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return (mode, key, data) -> null;
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return timestamp -> Base64.encodeToString((Build.MODEL + "|" + Build.FINGERPRINT + "|" + timestamp).getBytes(), Base64.NO_WRAP);
    }
}
