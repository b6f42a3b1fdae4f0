/*
 * Tests QRCodeInterface.handleScanResult against the bind server in the registry. Bind-code URLs
 * are claimed for the signed-in user (uid 1000) and the outcome is shown as a toast, while texts
 * that are not bind codes make it return false. Each test resets the registry and issues its own
 * codes, so codes used in one test are never seen in another.
 */
package com.alibaba.dingtalk.scanbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.idl.services.QrcodeIService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.QrcodeServer;
import standin.ServerRegistry;
import unnamed.AccountManager;

/** A scanned bind code goes through QrcodeBindProvider to the bind server. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeInterfaceTest {
    private QrcodeServer server;
    private Activity activity;

    @Before
    public void setUp() {
        ServerRegistry.reset();
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = 1000L;
        AccountManager.getInstance().saveUser(user);
        server = (QrcodeServer) ServerRegistry.get(QrcodeIService.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bindsAQrCodeByBothCalls() {
        server.issue("abc");
        server.issue("def");
        // The device id set here is what a v=2 link sends as its token; a plain link sends none,
        // so the token for abc stays null.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        assertTrue(QRCodeInterface.getInstance().handleScanResult(activity, "https://qr.app.example/qrcode/bind?code=abc"));
        assertEquals(1000L, server.boundUid("abc"));
        assertEquals(null, server.tokens.get("abc"));
        assertEquals("QR code bound", ShadowToast.getTextOfLatestToast());
        assertTrue(QRCodeInterface.getInstance().handleScanResult(activity, "https://qr.app.example/qrcode/bind?code=def&v=2"));
        assertEquals(1000L, server.boundUid("def"));
        assertEquals("device-7", server.tokens.get("def"));
    }

    @Test
    public void refusesUsedAndUnknownCodesAndIgnoresOtherTexts() {
        server.issue("abc");
        QRCodeInterface.getInstance().handleScanResult(activity, "https://qr.app.example/qrcode/bind?code=abc");
        // A code that was already bound is refused even when the link asks for v=2.
        QRCodeInterface.getInstance().handleScanResult(activity, "https://qr.app.example/qrcode/bind?code=abc&v=2");
        assertEquals("QR code already used", ShadowToast.getTextOfLatestToast());
        QRCodeInterface.getInstance().handleScanResult(activity, "https://qr.app.example/qrcode/bind?code=zzz");
        assertEquals("unknown QR code", ShadowToast.getTextOfLatestToast());
        // An unknown code is refused and stays unbound, so boundUid reports 0.
        assertEquals(0L, server.boundUid("zzz"));
        // A URL on the same host with a different path, and a link of another scheme, are not
        // handled and return false.
        assertFalse(QRCodeInterface.getInstance().handleScanResult(activity, "https://qr.app.example/page/search"));
        assertFalse(QRCodeInterface.getInstance().handleScanResult(activity, "mailto:bob@mail.example"));
    }
}
