/*
 * Two static steps on a message implementation that tolerate null: setting its creator type in
 * place, and converting it to the model sent to the server. A null message is skipped or yields
 * null.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

/** Message steps of the conversation service's server calls. */
final class MessageHelper {
    private MessageHelper() {
    }

    static void setCreatorType(MessageImpl message, Message.CreatorType creatorType) {
        if (message != null) {
            message.mCreatorType = creatorType;
        }
    }

    /** The message as it goes to the server; null for none. */
    static SendMessageModel toSendModel(MessageImpl message) {
        return message != null ? message.toSendModel() : null;
    }
}
