package unnamed;

/** RPC: rates the domain of a URL the in-app browser does not know. */
public interface UrlCheckIService {
    void checkUrl(String url, ServiceCallback<UrlCheckResult> callback);
}
