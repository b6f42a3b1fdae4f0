/*
 * Checks for a regular file: directories, null paths and empty paths all give false, and the last
 * two never touch the file system.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

/** File helpers. */
final class IoUtils {
    private IoUtils() {
    }

    /** Whether a file is at the path; an empty path has none. */
    static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
