package unnamed;

import java.io.File;

/**
 * File helper of the viewer, working in the app's cache folder.
 */
public final class FileUtils {
    //the cache folder, when none is given
    public static final Object DEFAULT = "cache";

    /**
     * ContextHolder must have been constructed before this call, since its static context is read
     * here.
     */
    public File cacheDir() {
        return ContextHolder.appContext.getCacheDir();
    }
}
