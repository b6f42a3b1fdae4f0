/*
 * Chooses between two drawables: pictures get file_pic and everything else gets file_other.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The icon a space file is shown with, from its type or else the extension of its name. */
final class FileTypeUtils {
    private static final Set<String> PICTURES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));

    private FileTypeUtils() {
    }

    static int getIconRes(String fileName, String fileType) {
        String type = fileType;
        // The name's extension is used only when no type is given. "photo.JPG" with a null type
        // gives "JPG", which is lowered to "jpg" and so gives file_pic.
        if ((type == null || type.isEmpty()) && fileName != null && fileName.lastIndexOf('.') >= 0) {
            type = fileName.substring(fileName.lastIndexOf('.') + 1);
        }
        // A name with no dot and no type leaves "", which falls through to file_other.
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (type.startsWith("image/") || PICTURES.contains(type)) {
            return R.drawable.file_pic;
        }
        return R.drawable.file_other;
    }
}
