/*
 * Stand-in for the AMDC dispatch server (which addresses serve which hosts), listening on this
 * machine (loopback) at a free port. It keeps each query, refuses one whose sign does not match
 * (HTTP 403), answers "busy" (HTTP 503) while busy is above 0, and otherwise answers the
 * addresses it was given for the hosts asked about.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AmdcServer {
    private static final String[] SIGNED = {"appkey", "domain", "appName", "appVersion", "bssid", "channel", "deviceId",
            "lat", "lng", "machine", "netType", "lng", "platform", "platformVersion", "preIp", "sid", "t", "v", "signType"};
    private final HttpServer server;
    /** Addresses by host. */
    public final Map<String, List<String>> hosts = new HashMap<>();
    /** Each query's parameters, in order. */
    public final List<Map<String, String>> queries = new ArrayList<>();
    public int busy;

    public AmdcServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/amdc/mobileDispatch", this::handle);
        server.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        String body = "";
        synchronized (this) {
            queries.add(params);
            if (busy > 0) {
                busy--;
                status = 503;
            } else if (!signed(params)) {
                status = 403;
            } else {
                try {
                    JSONArray dns = new JSONArray();
                    for (String host : params.get("domain").split(" ")) {
                        if (hosts.containsKey(host)) {
                            dns.put(new JSONObject().put("host", host).put("ips", new JSONArray(hosts.get(host))));
                        }
                    }
                    body = new JSONObject().put("dns", dns).toString();
                } catch (Exception e) {
                    status = 500;
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean signed(Map<String, String> params) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < SIGNED.length; i++) {
            String value = params.get(SIGNED[i]);
            text.append(i == 0 ? "" : "&").append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
        }
        SecurityGuardParamContext context = new SecurityGuardParamContext();
        context.appKey = params.get("appkey");
        context.paramMap.put("INPUT", text.toString());
        String sign = SecurityGuardManager.getInstance(null).getSecureSignatureComp().signRequest(context);
        return sign != null && sign.equals(params.get("sign"));
    }
}
