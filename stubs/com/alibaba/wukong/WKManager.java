/* Stand-in for the IM SDK's manager: its shared executor and the state of the link to the IM server. */
package com.alibaba.wukong;

import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;

import standin.ImAuthServer;
import standin.ServerRegistry;

public final class WKManager {
    private static final WKExecutor EXECUTOR = new WKExecutor("wukong");

    private WKManager() {
    }

    public static WKExecutor getWKExecutor() {
        return EXECUTOR;
    }

    /** Whether the IM server is reachable and has the signed-in user online. */
    public static boolean isConnected() {
        AuthInfo info = AuthService.getInstance().getLatestAuthInfo();
        ImAuthServer server = ServerRegistry.get(ImAuthServer.class);
        return info != null && server.reachable && server.isOnline(info.getOpenId());
    }
}
