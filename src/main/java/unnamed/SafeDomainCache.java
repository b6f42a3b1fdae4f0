/*
 * Keeps a synchronized, growable set of safe domains, seeded with two, and matches a host against
 * it one label at a time.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Domains known to be safe: the app's own, and those the URL-check server rated safe. */
public final class SafeDomainCache {
    public static final Set<String> domains = Collections.synchronizedSet(new HashSet<>(Set.of("app.example", "workapp.example")));

    private SafeDomainCache() {
    }

    /** Whether the host is a safe domain or lies under one. */
    public static boolean isSafeHost(String host) {
        // Strips one leading label per step: a.b.app.example tries itself, then b.app.example,
        // then app.example, which matches. A null host gives false.
        for (String domain = host; domain != null; domain = domain.indexOf('.') > 0 ? domain.substring(domain.indexOf('.') + 1) : null) {
            if (domains.contains(domain)) {
                return true;
            }
        }
        return false;
    }
}
