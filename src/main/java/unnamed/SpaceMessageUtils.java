/*
 * Converts between space files and chat messages. It reads back the SpaceDo that a custom message
 * carries as JSON, and builds the local path of a downloaded space file under the app's cache
 * directory.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.google.gson.Gson;

import java.io.File;

/** Space files in messages. */
public final class SpaceMessageUtils {
    private SpaceMessageUtils() {
    }

    /** The space file a file message carries (its content's JSON data); null for other messages. */
    public static SpaceDo extractSpaceDo(Message message) {
        // The instanceof check also rejects a message whose content is null.
        if (message == null || !(message.messageContent() instanceof MessageContent.CustomMessageContent)) {
            return null;
        }
        try {
            SpaceDo spaceDo = new Gson().fromJson(((MessageContent.CustomMessageContent) message.messageContent()).data(), SpaceDo.class);
            // A JSON object without fileId, or data that Gson parses to null, is treated as not a
            // space file.
            return spaceDo != null && spaceDo.fileId != null ? spaceDo : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Where the downloaded copy of a space file is kept on this device; null without ids. */
    public static String buildCacheUrl(String spaceId, String fileId, String fileType) {
        if (spaceId == null || fileId == null) {
            return null;
        }
        File dir = new File(AppContext.getInstance().getContext().getCacheDir(), "space");
        // Example: spaceId "12", fileId "ab", fileType "pdf" gives <cache>/space/12_ab.pdf, and a
        // null or empty type leaves the extension off. The space directory is not created here.
        return new File(dir, spaceId + "_" + fileId + (fileType == null || fileType.isEmpty() ? "" : "." + fileType)).getPath();
    }
}
