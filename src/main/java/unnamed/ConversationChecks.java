/*
 * Guards for the service entry points. checkCallback runs first, because checkNotNull reports its
 * failure through the callback and so needs one.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/** The argument checks of the conversation service's entry points. */
final class ConversationChecks {
    private ConversationChecks() {
    }

    /** A call without a callback could tell nobody its result, so it is not made. */
    static boolean checkCallback(Callback callback) {
        // A missing callback is only logged under the IM tag; false tells the caller to return.
        if (callback == null) {
            ImLog.log("[TAG] ConvServ", "[API] callback is null, call dropped", "im");
            return false;
        }
        return true;
    }

    /** False, after telling the callback, when the argument is null. */
    static boolean checkNotNull(Callback callback, Object argument) {
        if (argument == null) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR param is null");
            return false;
        }
        return true;
    }

    /**
     * Wall-clock milliseconds, so the value jumps if the device clock is changed.
     */
    static long now() {
        return System.currentTimeMillis();
    }
}
