/*
 * Keeps the last list of offline packages from HpmIService and answers web requests from it. sync
 * replaces the list, find picks a package by URL prefix, and getResource turns a packaged file
 * into a WebResourceResponse. getAppId and fetchAppInfo read the same list. Until a sync succeeds
 * the list is empty, so nothing is served locally.
 */
package unnamed;

import com.uc.webview.export.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The light apps' offline packages (HPM): pages served from the device instead of the network. */
public final class HpmResourceManager {
    private static final HpmResourceManager INSTANCE = new HpmResourceManager();
    /**
     * volatile, so a list installed from the sync callback's thread is seen by other threads that
     * read it. The list is replaced whole and never edited.
     */
    private volatile List<HpmPackage> packages = new ArrayList<>();

    private HpmResourceManager() {
    }

    public static HpmResourceManager getInstance() {
        return INSTANCE;
    }

    /** Installs the packages the server publishes for the user (done when a light-app screen opens). */
    public void sync() {
        ServiceLocator.getService(HpmIService.class).listPackages(new ServiceCallback<List<HpmPackage>>() {
            @Override
            public void onLoadSuccess(List<HpmPackage> result) {
                packages = result != null ? result : new ArrayList<>();
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                // A failed sync keeps the previous list.
                Logger.log("lightapp", "HpmResourceManager", "sync failed", code, reason);
            }
        });
    }

    private HpmPackage find(String url) {
        if (url != null) {
            for (HpmPackage pkg : packages) {
                // The first package whose prefix starts the URL wins, so when prefixes overlap the
                // server's order decides.
                if (url.startsWith(pkg.urlPrefix)) {
                    return pkg;
                }
            }
        }
        return null;
    }

    /** The id of the light app whose package holds the URL, "" when none does. */
    public String getAppId(String url) {
        HpmPackage pkg = find(url);
        return pkg == null ? "" : pkg.appId;
    }

    /** The packaged file for the URL (query and fragment aside), null when not packaged. */
    public WebResourceResponse getResource(String url) {
        HpmPackage pkg = find(url);
        if (pkg == null) {
            return null;
        }
        // For a URL of prefix + "docs/?x=1#top", the query and fragment are removed, leaving
        // "docs/", which becomes "docs/index.html" below.
        String path = url.substring(pkg.urlPrefix.length()).replaceAll("[?#].*$", "");
        if (path.isEmpty() || path.endsWith("/")) {
            path = path + "index.html";
        }
        String content = pkg.files.get(path);
        if (content == null) {
            return null;
        }
        return new WebResourceResponse(mimeType(path), "UTF-8", new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
    }

    /** The light app's info: "appId" and, when the package names one, "contactInfo" (a phone). */
    public void fetchAppInfo(String appId, DataCallback<Map<String, String>> callback) {
        Map<String, String> info = new HashMap<>();
        info.put("appId", appId);
        for (HpmPackage pkg : packages) {
            // If several packages share the app id, the last one with a contact wins.
            if (pkg.appId.equals(appId) && pkg.contactInfo != null) {
                info.put("contactInfo", pkg.contactInfo);
            }
        }
        callback.onDataReceived(info);
    }

    private static String mimeType(String path) {
        // A path without a dot makes the whole path the extension. Matching is case-sensitive, so
        // "a.JS" falls through to octet-stream.
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "html":
                return "text/html";
            case "js":
                return "application/javascript";
            case "css":
                return "text/css";
            case "json":
                return "application/json";
            default:
                return "application/octet-stream";
        }
    }
}
