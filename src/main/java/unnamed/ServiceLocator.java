package unnamed;

import standin.ServerRegistry;

/** Obtains an RPC interface; each answers from the server the registry maps it to. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> T getService(Class<T> type) {
        return ServerRegistry.get(type);
    }

    /** The same locator, for callers that go through an instance. */
    public static ServiceLocator getInstance() {
        return new ServiceLocator();
    }
}
