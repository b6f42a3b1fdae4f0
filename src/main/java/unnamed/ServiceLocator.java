/*
 * A static lookup of service interfaces that holds no state.
 */
package unnamed;

import com.alibaba.android.ding.base.interfaces.DingInterface;

import standin.ServerRegistry;

/** Obtains an RPC interface (each answers from the server the registry maps it to) or the DING module's interface. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> T getService(Class<T> type) {
        // Compared by identity, so only DingInterface itself, not a subtype, takes this branch.
        if (type == DingInterface.class) {
            return type.cast(DingInterface.getInstance());
        }
        return ServerRegistry.get(type);
    }

    /** The same locator, for callers that go through an instance. */
    public static ServiceLocator getInstance() {
        // Returns a new, stateless instance on each call.
        return new ServiceLocator();
    }
}
