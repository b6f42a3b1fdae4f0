/*
 * Stand-in for the security SDK (a native library with keys of its own). It has no keys and
 * decrypts nothing; its signer gives an HMAC-SHA256 keyed by the request's app key over the
 * request type and the parameters in name order, so a server stand-in can check a signature by
 * computing it again. Its device-risk token is the plain, unsigned device fields in Base64, or
 * empty when a test takes the device fields away.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import android.os.Build;
import android.util.Base64;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public final class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();
    /** Whether the device gives its fields for the risk token. */
    public static boolean deviceFields = true;

    private SecurityGuardManager() {
    }

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return SecurityGuardManager::sign;
    }

    /** Null without an app key. */
    private static String sign(SecurityGuardParamContext context) {
        if (context.appKey == null || context.appKey.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder().append(context.requestType);
        for (Map.Entry<String, String> e : new TreeMap<>(context.paramMap).entrySet()) {
            text.append('&').append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(context.appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        // Every encrypt or decrypt call answers null here; the SDK's component does that work with
        // the keys in its native library.
        return (mode, key, data) -> null;
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return timestamp -> !deviceFields ? "" : Base64.encodeToString((Build.MODEL + "|" + Build.FINGERPRINT + "|" + timestamp).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
