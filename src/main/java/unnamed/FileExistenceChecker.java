/*
 * Both checks answer true for a null or empty path and for a path naming a directory, because only
 * isFile counts as present.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

/** Tells whether a picked file is missing before it is sent. */
public final class FileExistenceChecker {
    private FileExistenceChecker() {
    }

    /** True when the file is missing; with readable, also when it cannot be read. */
    public static boolean check(String path, boolean readable) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        return file == null || !file.isFile() || readable && !file.canRead();
    }

    /** True when the file is missing under the folder (null: an absolute path). */
    public static boolean check(String path, File folder) {
        // A relative path is resolved against folder, so ("a.txt", dir) tests dir/a.txt.
        return TextUtils.isEmpty(path) || !(folder == null ? new File(path) : new File(folder, path)).isFile();
    }
}
