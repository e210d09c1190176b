package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the adapters keep page thumbnails: a folder in the app's cache, one file per PDF name.
 */
public final class PathUtils {
    private PathUtils() {
    }

    //the thumbnail folder, ending with a separator
    public static String getBasePath(Context context) {
        // The system may delete cache files when storage runs low, so thumbnails here must be
        // re-creatable.
        return new File(context.getCacheDir(), "thumbnails").getAbsolutePath() + File.separator;
    }

    //a file name made from the PDF's name: characters other than letters, digits, '.', '-' and '_' become '_'
    public static String toFileKey(String name) {
        // Example: "my file (1).pdf" gives "my_file__1_.pdf". Different names can give one key,
        // e.g. "a b.pdf" and "a_b.pdf".
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
