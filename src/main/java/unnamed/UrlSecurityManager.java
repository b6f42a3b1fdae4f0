package unnamed;

/** Logs each page the browser leaves, marked verified or not by the browser's verifier. */
public final class UrlSecurityManager {
    private static final UrlSecurityManager INSTANCE = new UrlSecurityManager();
    private Verifier verifier;

    public interface Verifier {
        boolean isVerified(String url);
    }

    private UrlSecurityManager() {
    }

    public static UrlSecurityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setVerifier(Verifier verifier) {
        this.verifier = verifier;
    }

    public synchronized void recordPageUrl(String url) {
        boolean verified = verifier != null && verifier.isVerified(url);
        Logger.log("lightapp", "UrlSecurityManager", verified ? "verified" : "unverified", url);
    }
}
