/*
 * Round-trips SystemLinkDo through Gson so it can be stored with a message.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.SystemLinkDo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** A system tip's links as the JSON stored with its message. */
public final class LinkSerializer {
    private static final Gson GSON = new Gson();

    private LinkSerializer() {
    }

    public static String serialize(SystemLinkDo link) {
        return GSON.toJson(link);
    }

    /** The links of stored JSON, null when there are none. */
    public static SystemLinkDo parse(String json) {
        // Null, empty and malformed JSON all come back as null, so a caller cannot tell them
        // apart; JSON of the literal null also parses to null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, SystemLinkDo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
