/*
 * Static helpers for encrypted messages: a type check, and building the string params that
 * describe the space file.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/** Encrypted file messages: what they carry is the space file's description. */
public final class DocMessageUtils {
    private DocMessageUtils() {
    }

    public static boolean isEncryptMessage(Message message) {
        // A null message counts as not encrypted.
        return message != null && message.messageType() == Message.MessageType.ENCRYPT;
    }

    /** The params of an encrypted message that points at the space file. */
    public static Map<String, String> buildEncryptParams(SpaceDo spaceDo) {
        Map<String, String> params = new HashMap<>();
        params.put("spaceId", spaceDo.spaceId);
        params.put("fileId", spaceDo.fileId);
        params.put("fileName", spaceDo.fileName);
        params.put("fileType", spaceDo.fileType);
        // Only fileSize is converted to a string. The other fields are stored as they are, even
        // when null, while a null orgId is left out entirely.
        params.put("fileSize", String.valueOf(spaceDo.fileSize));
        if (spaceDo.orgId != null) {
            params.put("orgId", spaceDo.orgId);
        }
        return params;
    }
}
