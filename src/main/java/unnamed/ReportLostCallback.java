/*
 * Adapts a ServiceCallback to a DataCallback: the report id, or the error code and reason, pass
 * through to the listener while the Throwable is dropped; the provider is only stored.
 */
package unnamed;

import com.alibaba.Disappear;

/** Answer of reportForLost: the report id. A null listener drops the answer. */
final class ReportLostCallback implements ServiceCallback<String> {
    final OAuthLoginProvider provider;
    final DataCallback<String> listener;

    ReportLostCallback(OAuthLoginProvider provider, DataCallback<String> listener) {
        this.provider = provider;
        this.listener = listener;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(String reportId) {
        // Both paths check the listener, so a caller without one can still start the report.
        if (listener != null) {
            listener.onDataReceived(reportId);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
