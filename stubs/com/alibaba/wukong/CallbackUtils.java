/* Stand-in for the IM SDK's callback helpers: hand a result or an error to a callback that may be null. */
package com.alibaba.wukong;

public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static <T> void onSuccess(Callback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static <T> void onException(Callback<T> callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
