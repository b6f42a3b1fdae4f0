/*
 * Gets the security component for the app context and signs one input under the global app key.
 */
package unnamed;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;

/** Signs the AMDC text with the security component under the app key; null when it cannot. */
final class SignHelper {
    private SignHelper() {
    }

    static String sign(String text) {
        ISecureSignatureComponent signer = SecurityGuardManager.getInstance(AppContext.getInstance().getContext()).getSecureSignatureComp();
        // A missing signature component gives null rather than an exception.
        if (signer == null) {
            return null;
        }
        SecurityGuardParamContext context = new SecurityGuardParamContext();
        context.appKey = GlobalConfig.getAppKey();
        context.paramMap.put("INPUT", text);
        // The component's result is returned as is.
        return signer.signRequest(context);
    }
}
