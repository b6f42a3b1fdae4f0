/*
 * Serves web-view resource requests from an in-memory map keyed by URL, falling back to a blocking
 * network fetch. loadResource chooses between the cache and the network and tells the page's
 * RequestListener when any fetch starts and ends. It stores every 200 answer and reports where the
 * resource came from to the TrafficListener, then wraps the body for the web view. The single
 * instance lives in Holder, so its cache and ListenerRegistry are shared by every page that calls
 * it.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.uc.webview.export.WebResourceResponse;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hydro, the pages' own resource loader: fetches with the page's headers and keeps what it
 * fetched, so a later load comes from its cache unless the request asks for a fresh copy.
 */
public final class HydroManager {
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    /**
     * Shared by all pages and keyed by URL alone, so two pages sending different headers for one
     * URL get the same cached answer. Nothing in this class removes an entry; a later 200 for the
     * same URL replaces the earlier one.
     */
    private final Map<String, Response> cache = new ConcurrentHashMap<>();

    /**
     * The instance is built the first time Holder is touched, which the JVM does once under its
     * class-initialization lock.
     */
    public static final class Holder {
        public static final HydroManager INSTANCE = new HydroManager();
    }

    /** Told of each load: "hydro_cache" or "hydro_network", with the time it was served. */
    public interface TrafficListener {
        void onTraffic(String event, long lastTimestamp);
    }

    public interface RequestListener {
        void onRequestStart(String url);

        void onRequestEnd(String url);
    }

    /** The network monitor's listeners of Hydro's requests. */
    public static final class ListenerRegistry {
        /**
         * A copy-on-write set lets listeners be added or removed while another thread iterates
         * over it, and adding the same listener twice keeps one copy.
         */
        public final Set<NetworkMonitor.NetEventListener> listeners = new CopyOnWriteArraySet<>();
    }

    private HydroManager() {
    }

    /**
     * The resource, or null when the server has none (the web view then loads it itself). The
     * listeners are the requesting page's: only that page is told of the load.
     */
    public WebResourceResponse loadResource(String url, Map<String, String> headers, boolean forceReload, TrafficListener traffic, RequestListener request) {
        String event = "hydro_cache";
        // The cache is skipped when forceReload is set or the page sends exactly "max-age=0". When
        // forceReload is false, headers must not be null. A cache miss and a skipped cache both
        // lead to the fetch below.
        Response response = forceReload || "max-age=0".equals(headers.get("Cache-Control")) ? null : cache.get(url);
        if (response == null) {
            request.onRequestStart(url);
            response = fetch(url, headers);
            request.onRequestEnd(url);
            // A failed or non-200 answer is neither cached nor reported to the TrafficListener,
            // though the RequestListener has already heard both start and end.
            if (response == null || response.getStatusCode() != 200) {
                return null;
            }
            cache.put(url, response);
            event = "hydro_network";
        }
        traffic.onTraffic(event, System.currentTimeMillis());
        return new WebResourceResponse(response.getContentType(), "UTF-8", response.getResponseBody());
    }

    /** Fetches through the REQUEST artifact with the page's headers; null when nothing answers. */
    private static Response fetch(String url, Map<String, String> headers) {
        Request http = (Request) Doraemon.getArtifact("REQUEST");
        http.setRequestUrl(url);
        http.setRequestParams(headers);
        // start() answers through the receiver, so join() blocks this thread until the receiver
        // completes the future; a null response becomes the null result.
        CompletableFuture<Response> answer = new CompletableFuture<>();
        http.setResponseReceiver((Request.ResponseReceiver) (sent, response) -> answer.complete(response));
        http.start();
        return answer.join();
    }
}
