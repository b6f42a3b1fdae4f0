/*
 * One static lookup: the provider's own name first, and the URI's path second.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** Names of the files other apps share. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The name the providing app shows for the content, else the URI's last path segment. */
    public static String getDisplayName(Context context, Uri uri) {
        // Only DISPLAY_NAME is requested, so it is column 0. try-with-resources closes the cursor
        // and skips a null one.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // the provider cannot tell; fall back to the path
        }
        // Reached when the provider gives no cursor, no row or a null name, or throws. The segment
        // returned here may itself be null.
        return uri.getLastPathSegment();
    }
}
