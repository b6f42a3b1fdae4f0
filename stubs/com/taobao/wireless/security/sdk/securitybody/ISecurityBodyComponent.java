/* Stand-in for the security SDK's device-risk token component. */
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    String getSecurityBodyData(String timestamp);
}
