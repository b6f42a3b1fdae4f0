/*
 * Stand-in for the web servers that pages, resources and bundles come from. There is no network
 * here: it answers each fetch with the resource put to it under that URL (the query aside when no
 * resource has the full URL), 404 otherwise, and keeps every request with its headers.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reset method swaps the shared instance for an empty one; a null URL is still logged, and the
 * query is dropped only when '?' isn't the first character.
 */
public final class WebServer {
    private static WebServer instance = new WebServer();
    private final Map<String, Resource> resources = new HashMap<>();
    /** Each request as "url headers", oldest first. */
    public final List<String> requests = new ArrayList<>();

    public static final class Resource {
        public final int status;
        public final String mimeType;
        public final byte[] body;

        Resource(int status, String mimeType, byte[] body) {
            this.status = status;
            this.mimeType = mimeType;
            this.body = body;
        }
    }

    public static synchronized WebServer getInstance() {
        return instance;
    }

    public static synchronized void reset() {
        instance = new WebServer();
    }

    public synchronized void put(String url, String mimeType, String body) {
        resources.put(url, new Resource(200, mimeType, body.getBytes(StandardCharsets.UTF_8)));
    }

    public synchronized Resource fetch(String url, Map<String, String> headers) {
        requests.add(url + " " + (headers == null ? "{}" : headers));
        Resource resource = url == null ? null : resources.get(url);
        if (resource == null && url != null && url.indexOf('?') > 0) {
            resource = resources.get(url.substring(0, url.indexOf('?')));
        }
        return resource != null ? resource : new Resource(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
