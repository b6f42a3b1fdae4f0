/*
 * Static helpers for files the app keeps under its private getFilesDir.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** Files the app writes for itself. */
public final class FileUtils {
    private FileUtils() {
    }

    /** A path for a file of that name and extension in the app's folder of received files. */
    public static String buildFilePath(String name, String extension) {
        File dir = new File(AppContext.getInstance().getContext().getFilesDir(), "received");
        // The result of mkdirs is ignored; a folder that already exists is fine.
        dir.mkdirs();
        // Name and extension are joined as given, so the extension needs its own dot: ("a",
        // ".pdf") ends in received/a.pdf.
        return new File(dir, name + extension).getPath();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with it
            }
        }
    }
}
