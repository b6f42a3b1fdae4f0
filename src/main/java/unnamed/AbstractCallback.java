/*
 * Base for RPC callbacks that also supply the request builder their call is made with.
 */
package unnamed;

import com.selrovel.protocol.core.Request;

/** An RPC callback (ServiceCallback) that may tune the request of its call. */
public abstract class AbstractCallback<T> implements ServiceCallback<T> {
    public AbstractCallback() {
    }

    /** The builder of the call's request, which a callback may tune (e.g. its timeout). */
    public Request.Builder getRequestBuilder() {
        // Returns a fresh default builder on each call; a subclass overrides this to change the
        // request.
        return new Request.Builder();
    }
}
