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
    private final Set<TrafficListener> trafficListeners = new CopyOnWriteArraySet<>();
    private final Set<RequestListener> requestListeners = new CopyOnWriteArraySet<>();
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

    public void addListeners(TrafficListener traffic, RequestListener request) {
        trafficListeners.add(traffic);
        requestListeners.add(request);
    }

    public void removeListeners(TrafficListener traffic, RequestListener request) {
        trafficListeners.remove(traffic);
        requestListeners.remove(request);
    }

    /** The resource, or null when the server has none (the web view then loads it itself). */
    public WebResourceResponse loadResource(String url, Map<String, String> headers, boolean forceReload) {
        String event = "hydro_cache";
        WebServer.Resource resource = forceReload || "max-age=0".equals(headers.get("Cache-Control")) ? null : cache.get(url);
        if (resource == null) {
            for (RequestListener listener : requestListeners) {
                listener.onRequestStart(url);
            }
            resource = WebServer.getInstance().fetch(url, headers);
            for (RequestListener listener : requestListeners) {
                listener.onRequestEnd(url);
            }
            if (resource.status != 200) {
                return null;
            }
            cache.put(url, resource);
            event = "hydro_network";
        }
        for (TrafficListener listener : trafficListeners) {
            listener.onTraffic(event, System.currentTimeMillis());
        }
        return new WebResourceResponse(resource.mimeType, "UTF-8", new ByteArrayInputStream(resource.body));
    }
}
