/*
 * A ResultConverter that adapts the create-conversation RPC result: it builds a ConversationImpl
 * from the returned ConversationModel and announces it through ConversationListenerRegistry. The
 * conversation it returns is the converted value given back to ResultConverter.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.Collections;

/**
 * Turns the server's new group into a ConversationImpl and tells the conversation listeners it
 * was added. The rpc and the request model are stored but not read.
 */
final class CreateConversationCallback extends ResultConverter<ConversationModel, ConversationImpl> {
    final ConversationRpc conversationRpc;
    final CreateConversationModel request;

    CreateConversationCallback(ConversationRpc rpc, Callback callback, CreateConversationModel model) {
        super(callback);
        this.conversationRpc = rpc;
        this.request = model;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public Object convertDo(Object result) {
        // The cast assumes the RPC always delivers a ConversationModel.
        ConversationImpl conversation = ConversationImpl.fromModel((ConversationModel) result);
        // Listeners are told before convertDo returns its value.
        ConversationListenerRegistry.notifyAdded(Collections.<Conversation>singletonList(conversation));
        return conversation;
    }
}
