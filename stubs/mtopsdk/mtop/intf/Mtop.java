/*
 * Stand-in for the mtop SDK's client: sends a request to the mtop server stand-in
 * (standin.MtopServer) in memory. Without an active network it answers ANDROID_SYS_NO_NETWORK.
 */
package mtopsdk.mtop.intf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import standin.MtopServer;
import standin.ServerRegistry;

public final class Mtop {
    private static Mtop instance;
    private final Context context;
    private final String ttid;

    private Mtop(Context context, String ttid) {
        this.context = context.getApplicationContext();
        this.ttid = ttid;
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        if (instance == null || instance.context != context.getApplicationContext() || !instance.ttid.equals(ttid)) {
            instance = new Mtop(context, ttid);
        }
        return instance;
    }

    /** Sends the request with the session id (null when signed out) and waits for the answer. */
    public MtopResponse syncRequest(MtopRequest request, MtopNetworkProp prop, String sid) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return new MtopResponse("ANDROID_SYS_NO_NETWORK", null);
        }
        Map<String, String> params = new HashMap<>();
        if (prop.queryParameterMap != null) {
            params.putAll(prop.queryParameterMap);
        }
        params.put("api", request.apiName);
        params.put("v", request.version);
        params.put("data", request.data);
        params.put("ttid", prop.ttid != null ? prop.ttid : ttid);
        params.put("method", prop.method.name());
        if (sid != null) {
            params.put("sid", sid);
        }
        String body = ServerRegistry.get(MtopServer.class).call(params);
        String ret;
        try {
            ret = new JSONObject(body).getJSONArray("ret").getString(0);
        } catch (Exception e) {
            return new MtopResponse("ANDROID_SYS_JSONDATA_PARSE_ERROR", null);
        }
        int split = ret.indexOf("::");
        return new MtopResponse(split < 0 ? ret : ret.substring(0, split), body.getBytes(StandardCharsets.UTF_8));
    }
}
