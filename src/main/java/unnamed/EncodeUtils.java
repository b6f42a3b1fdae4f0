/*
 * NO_WRAP keeps the Base64 text on one line with no line breaks, and UTF-8 makes the bytes
 * independent of the device's default charset.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a protocol field (Base64 of its UTF-8 bytes); null stays null. */
final class EncodeUtils {
    private EncodeUtils() {
    }

    static String encode(String value) {
        return value == null ? null : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
