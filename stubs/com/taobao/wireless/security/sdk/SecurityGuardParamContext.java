/* Stand-in for the security SDK's request to its signer: app key, request type and parameters. */
package com.taobao.wireless.security.sdk;

import java.util.HashMap;
import java.util.Map;

public final class SecurityGuardParamContext {
    public String appKey;
    public int requestType;
    public Map<String, String> paramMap = new HashMap<>();
}
