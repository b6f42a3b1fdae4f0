/*
 * Turns the answer of an add-members call into the list of ids that reaches the caller's callback.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/** The ids the server added; a null answer gives an empty list. The rpc is stored but not read. */
final class AddMembersCallback extends ResultConverter<List<Long>, List<Long>> {
    final ConversationRpc conversationRpc;

    AddMembersCallback(ConversationRpc rpc, Callback callback) {
        super(callback);
        this.conversationRpc = rpc;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * The server's list passes through as it is, and only a null answer is replaced by a new empty
     * ArrayList, so the caller never gets null.
     */
    public Object convertDo(Object result) {
        return result != null ? result : new ArrayList<Long>();
    }
}
