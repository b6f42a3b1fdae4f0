/*
 * Decodes a response body as UTF-8 JSON into the requested BaseMtopResponse subclass with a fresh
 * Gson each call, turning a missing body or malformed JSON into null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;

/** Reads an mtop JSON body into its response class; null for no body or bad JSON. */
final class ResponseParser {
    private ResponseParser() {
    }

    static BaseMtopResponse parse(byte[] body, Class<? extends BaseMtopResponse> type) {
        if (body == null) {
            return null;
        }
        try {
            return new Gson().fromJson(new String(body, StandardCharsets.UTF_8), type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
