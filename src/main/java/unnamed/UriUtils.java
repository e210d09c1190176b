package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * The file name a uri stands for: the provider's display name, else the last path segment.
 */
public final class UriUtils {

    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // A provider may lack the display-name column (index -1); then the last path
                    // segment is used.
                    if (index >= 0) return cursor.getString(index);
                }
            }
        }
        // Also the answer for non-content uris and empty cursors; it can be null.
        return uri.getLastPathSegment();
    }
}
