/*
 * Keeps the uid seen at the last ensureReady or refreshSession call in a volatile field, so other
 * threads read the latest value. Before either call, getCurrentUid returns 0. The executor is
 * fetched from WKManager on each call.
 */
package unnamed;

import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.WKManager;

/** The IM session of the conversation service: the signed-in user it acts for and its executor. */
final class ConversationContext {
    private static volatile long sessionUid;

    private ConversationContext() {
    }

    /** Binds the session to the signed-in account before a call. */
    static void ensureReady() {
        sessionUid = AccountManager.getInstance().getCurrentUid();
    }

    static WKExecutor getExecutor() {
        return WKManager.getWKExecutor();
    }

    static long getCurrentUid() {
        return sessionUid;
    }

    /** Binds again right before a server call, which runs later on the executor. */
    static void refreshSession() {
        ensureReady();
    }
}
