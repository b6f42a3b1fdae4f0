/*
 * Asks AMDC servers which addresses serve a set of hosts and keeps each answer in a shared map.
 * dispatch starts a background task, while request makes a single HTTP try against one endpoint
 * and keep stores what came back. getEndpoints reads the configured endpoints and orders them by
 * the failure counts that ConnectionManager keeps under each endpoint's host:port text. The
 * resolved map is shared across threads, and every write to it holds its lock.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import anet.channel.status.NetworkStatusHelper;

/**
 * Sends AMDC queries (which addresses serve which hosts) and keeps the answers. Where they go is
 * the setting "amdc_dispatch_address": host:port pairs separated by commas, this machine
 * (loopback) unless changed, so no fixed address is ever called. The first pair also stands for
 * the dispatcher's own address, used when a try has no endpoint.
 */
final class AmdcDispatcher {
    /**
     * The name of the preference that overrides the string resource holding the default address
     * list.
     */
    static final String KEY_ADDRESS = "amdc_dispatch_address";
    /** Host to addresses, from the last answer that named the host. */
    static final Map<String, List<String>> resolved = new HashMap<>();

    private AmdcDispatcher() {
    }

    /** Asks for the hosts' addresses in the background. */
    static void dispatch(Set<String> hosts) {
        // The network status listener is started before the query task is queued.
        NetworkStatusHelper.startListener(AppContext.getInstance().getContext());
        Map<String, Object> params = new HashMap<>();
        // Copying into a LinkedHashSet keeps the caller's iteration order, and later changes to
        // the caller's set don't reach the queued task.
        params.put("hosts", new LinkedHashSet<>(hosts));
        ((Thread) Doraemon.getArtifact("THREAD")).start(new AmdcRequestState.ParamSignTask(params));
    }

    /** The configured endpoints, those that failed least in a row first. */
    static List<AmdcEndpoint> getEndpoints() {
        Context context = AppContext.getInstance().getContext();
        List<AmdcEndpoint> endpoints = new ArrayList<>();
        // The preference wins over the resource default. Each comma-separated pair is split at its
        // last colon, so "h:80, g:81" gives h:80 and g:81, with spaces trimmed.
        for (String pair : PreferenceUtils.getString(KEY_ADDRESS, context.getString(R.string.amdc_dispatch_address)).split(",")) {
            int colon = pair.lastIndexOf(':');
            // A pair with no colon, or one that starts with a colon, is skipped. A port that isn't
            // an integer makes parseInt throw NumberFormatException out of this method.
            if (colon > 0) {
                endpoints.add(new AmdcEndpoint(pair.substring(0, colon).trim(), Integer.parseInt(pair.substring(colon + 1).trim())));
            }
        }
        ConnectionManager manager = ConnectionManager.getInstance();
        synchronized (manager) {
            // List.sort is stable, so endpoints that failed equally keep their configured order.
            // For example, a, b, c with b at 2 failures becomes a, c, b. The count is read under
            // the manager's lock, and an endpoint with no entry counts as 0.
            endpoints.sort(Comparator.comparingInt(e -> manager.failures.getOrDefault(e.toString(), 0)));
        }
        return endpoints;
    }

    /**
     * One try: posts the parameters to the endpoint (or the dispatcher's own address). Answers 0
     * when the server answered and the addresses are kept, 2 when it refused the query (sending it
     * again will not help), 1 on any other failure.
     */
    static int request(Map<String, Object> params, AmdcEndpoint endpoint, int attempt, StringBuilder requestInfo) {
        AmdcEndpoint target = endpoint;
        // With no endpoint given, the try goes to the least-failed configured one. With none
        // configured it returns 1 at once, and nothing is added to requestInfo.
        if (target == null) {
            List<AmdcEndpoint> all = getEndpoints();
            if (all.isEmpty()) {
                return 1;
            }
            target = all.get(0);
        }
        int result = 1;
        try {
            StringBuilder body = new StringBuilder();
            // The body is form-encoded from the parameters: a null value is left out, and "&" goes
            // only between pairs. The pairs follow the map's iteration order, so a HashMap gives
            // no fixed order.
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(ParamEncoder.encode(e.getValue().toString()));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + target + "/amdc/mobileDispatch").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts as success, and then the body must parse with a "dns" array or the
            // exception below turns the result into 1. Any 4xx gives 2, while 3xx, 5xx and other
            // 2xx codes stay 1.
            int status = connection.getResponseCode();
            if (status == 200) {
                keep(new JSONObject(read(connection.getInputStream())));
                result = 0;
            } else if (status >= 400 && status < 500) {
                result = 2;
            }
            connection.disconnect();
        } catch (Exception e) {
            result = 1;
        }
        // Every try that reached this point adds "attempt:host:port=result;", for example
        // "2:h:80=1;".
        requestInfo.append(attempt).append(':').append(target).append('=').append(result).append(';');
        return result;
    }

    private static void keep(JSONObject answer) throws Exception {
        // A missing "dns", "ips" or "host" throws JSONException. Entries stored before that point
        // stay in the map.
        JSONArray dns = answer.getJSONArray("dns");
        synchronized (resolved) {
            for (int i = 0; i < dns.length(); i++) {
                JSONObject entry = dns.getJSONObject(i);
                JSONArray ips = entry.getJSONArray("ips");
                List<String> list = new ArrayList<>();
                for (int j = 0; j < ips.length(); j++) {
                    list.add(ips.getString(j));
                }
                // The addresses for a host are replaced as a whole, never merged with the ones it
                // had.
                resolved.put(entry.getString("host"), list);
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reading stops when read returns 0 or -1, and the body is decoded as UTF-8.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
