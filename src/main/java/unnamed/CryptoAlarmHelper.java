/*
 * A static check that reads the encryption flag from a conversation's extensions.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

/** Encrypted conversations: their files and pictures go to the space encrypted. */
public final class CryptoAlarmHelper {
    private CryptoAlarmHelper() {
    }

    /** A conversation is encrypted when its extension "encrypt" is "1". */
    public static boolean isEncryptedConversation(Conversation conversation) {
        // Only the exact string "1" counts; a null conversation, or any other value, is not
        // encrypted.
        return conversation != null && "1".equals(conversation.extension("encrypt"));
    }
}
