package unnamed;

import com.selrovel.protocol.core.Request;

/** Answer of an RPC call: the model, or an error code, reason and cause. */
public abstract class AbstractCallback<T> {
    public AbstractCallback() {
    }

    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable cause);

    /** The builder of the call's request, which a callback may tune (e.g. its timeout). */
    public Request.Builder getRequestBuilder() {
        return new Request.Builder();
    }
}
