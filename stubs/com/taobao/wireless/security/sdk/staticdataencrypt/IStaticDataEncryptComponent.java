/* Stand-in for the security SDK's static-data cipher component. */
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeDecrypt(int mode, String key, String data);
}
