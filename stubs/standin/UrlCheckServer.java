/*
 * Stand-in for the URL-check server: rates a URL's domain (or a parent domain) from its own lists
 * (safe, danger, harm; anything else is normal). When made unreachable it answers an error.
 */
package standin;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ServiceCallback;
import unnamed.UrlCheckIService;
import unnamed.UrlCheckResult;

public final class UrlCheckServer implements UrlCheckIService {
    public final Set<String> safe = new HashSet<>(Set.of("partner.example"));
    public final Set<String> danger = new HashSet<>(Set.of("risky.example"));
    public final Set<String> harm = new HashSet<>(Set.of("malware.example"));
    public boolean reachable = true;
    /** The URLs asked about, oldest first. */
    public final List<String> checked = new ArrayList<>();

    @Override
    public void checkUrl(String url, ServiceCallback<UrlCheckResult> callback) {
        checked.add(url);
        if (!reachable) {
            callback.onException("-1", "network unreachable", null);
            return;
        }
        String host = Uri.parse(url).getHost();
        UrlCheckResult result = new UrlCheckResult();
        result.level = "normal";
        for (String domain = host; domain != null; domain = domain.indexOf('.') > 0 ? domain.substring(domain.indexOf('.') + 1) : null) {
            if (harm.contains(domain)) {
                result.level = "harm";
                result.message = "This site is known to harm devices and has been blocked.";
                break;
            } else if (danger.contains(domain)) {
                result.level = "danger";
                result.message = "This site may be unsafe. Open it anyway?";
                break;
            } else if (safe.contains(domain)) {
                result.level = "safe";
                break;
            }
        }
        callback.onLoadSuccess(result);
    }
}
