/*
 * Stand-in for the mtop gateway: answers the new device id, base update list and device info
 * report APIs from its own state. Calls come as an HTTP query (REQUEST stand-in, host api.example)
 * or through the mtop SDK stand-in; the answer is JSON {api, v, ret, data}. Device id and update
 * list calls must be signed; the report needs a session the login server opened.
 */
package standin;

import android.net.Uri;

import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MtopServer {
    public static final String SUCCESS = "SUCCESS::调用成功";
    /** When set, every call fails with this result code (a fault on the server's side). */
    public String outage;
    /** The API of every call, in order. */
    public final List<String> calls = new ArrayList<>();
    /** Device ids given out, by the device's uuid. */
    public final Map<String, String> deviceIds = new HashMap<>();
    /** What the base update list offers: bundle name to version. */
    public final Map<String, String> baseUpdates = new LinkedHashMap<>();
    /** The data of each device info report. */
    public final List<String> reports = new ArrayList<>();

    public Response serve(Request request) {
        Uri uri = Uri.parse(request.getRequestUrl());
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return new Response(200, call(params).getBytes(StandardCharsets.UTF_8));
    }

    public synchronized String call(Map<String, String> params) {
        String api = params.get("api");
        calls.add(api);
        JSONObject data = new JSONObject();
        String ret = SUCCESS;
        try {
            if (outage != null) {
                ret = outage + "::service fault";
            } else if ("mtop.sys.newDeviceId".equals(api)) {
                if (!signed(params)) {
                    ret = "FAIL_SYS_ILLEGAL_SIGN::bad sign";
                } else {
                    String uuid = new JSONObject(params.get("data")).optString("uuid");
                    String id = deviceIds.computeIfAbsent(uuid, u -> "D" + (deviceIds.size() + 1));
                    data.put("deviceId", id);
                }
            } else if ("mtop.atlas.getBaseUpdateList".equals(api)) {
                if (!signed(params)) {
                    ret = "FAIL_SYS_ILLEGAL_SIGN::bad sign";
                } else if (!deviceIds.containsValue(params.get("deviceId"))) {
                    ret = "FAIL_BIZ_UNKNOWN_DEVICE::unknown device";
                } else {
                    JSONArray updates = new JSONArray();
                    for (Map.Entry<String, String> e : baseUpdates.entrySet()) {
                        updates.put(new JSONObject().put("name", e.getKey()).put("version", e.getValue()));
                    }
                    data.put("updates", updates);
                }
            } else if ("mtop.rimet.device.report".equals(api)) {
                if (!((LoginServer) ServerRegistry.get(LoginIService.class)).isSession(params.get("sid"))) {
                    ret = "FAIL_SYS_SESSION_EXPIRED::session expired";
                } else {
                    reports.add(params.get("data"));
                }
            } else {
                ret = "FAIL_SYS_API_NOT_FOUNDED::no such api";
            }
            return new JSONObject().put("api", api).put("v", params.get("v")).put("ret", new JSONArray().put(ret)).put("data", data).toString();
        } catch (JSONException e) {
            return "{\"api\":\"" + api + "\",\"ret\":[\"FAIL_SYS_PARAM_FORMAT_ERROR::bad data\"]}";
        }
    }

    private static boolean signed(Map<String, String> params) {
        SecurityGuardParamContext context = new SecurityGuardParamContext();
        context.appKey = params.get("appKey");
        context.requestType = 3;
        context.paramMap.put("API", params.get("api"));
        context.paramMap.put("DATA", params.get("data"));
        context.paramMap.put("IMEI", params.get("imei"));
        context.paramMap.put("IMSI", params.get("imsi"));
        context.paramMap.put("TIME", params.get("t"));
        context.paramMap.put("V", params.get("v"));
        String sign = SecurityGuardManager.getInstance(null).getSecureSignatureComp().signRequest(context);
        return sign != null && sign.equals(params.get("sign"));
    }
}
