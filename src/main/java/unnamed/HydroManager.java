package unnamed;

import com.alibaba.doraemon.health.NetworkMonitor;
import com.uc.webview.export.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import standin.WebServer;

/**
 * Hydro, the pages' own resource loader: fetches with the page's headers and keeps what it
 * fetched, so a later load comes from its cache unless the request asks for a fresh copy.
 */
public final class HydroManager {
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    private final Map<String, WebServer.Resource> cache = new ConcurrentHashMap<>();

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
        WebServer.Resource resource = forceReload || "max-age=0".equals(headers.get("Cache-Control")) ? null : cache.get(url);
        if (resource == null) {
            request.onRequestStart(url);
            resource = WebServer.getInstance().fetch(url, headers);
            request.onRequestEnd(url);
            if (resource.status != 200) {
                return null;
            }
            cache.put(url, resource);
            event = "hydro_network";
        }
        traffic.onTraffic(event, System.currentTimeMillis());
        return new WebResourceResponse(resource.mimeType, "UTF-8", new ByteArrayInputStream(resource.body));
    }
}
