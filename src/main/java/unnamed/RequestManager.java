/*
 * Groups the conference request service's callback types; ResultCallback delivers either one
 * result or a failure code with its reason.
 */
package unnamed;

/** The conference request service's answer types. */
public final class RequestManager {
    private RequestManager() {
    }

    /** The server's answer: its result, or a failure code and reason. */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailure(String code, String reason);
    }
}
