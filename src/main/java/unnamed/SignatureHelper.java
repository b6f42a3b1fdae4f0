/*
 * Produces a request signature through the security guard SDK from an api name, version, device
 * identifiers, data and time. It returns null when the SDK manager or its signature component is
 * unavailable. DeviceIdRequester uses it for the newDeviceId call, and buildRequestUrl then leaves
 * a null result out of the URL.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;

public final class SignatureHelper {
    public SignatureHelper() {
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Each argument except context goes into paramMap under a fixed uppercase key, while the
     * request type 3 and the app key are set here rather than passed in.
     */
    public static String signRequest(Context context, String api, String v, String imei, String imsi, String data, String time) {
        String sign = null;
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
        if (securityGuardManager != null) {
            ISecureSignatureComponent signatureComponent = securityGuardManager.getSecureSignatureComp();
            if (signatureComponent != null) {
                SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
                paramContext.appKey = "YOUR_APP_KEY";
                paramContext.requestType = 3;
                paramContext.paramMap.put("API", api);
                paramContext.paramMap.put("DATA", data);
                paramContext.paramMap.put("IMEI", imei);
                paramContext.paramMap.put("IMSI", imsi);
                paramContext.paramMap.put("TIME", time);
                paramContext.paramMap.put("V", v);
                sign = signatureComponent.signRequest(paramContext);
            }
        }
        // sign stays null if either lookup returns null; otherwise whatever signRequest returned
        // is passed back unchanged.
        return sign;
    }
}
