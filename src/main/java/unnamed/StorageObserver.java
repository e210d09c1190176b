/*
 * FileObserver watches a single directory. So on startWatching each instance creates a child
 * observer for every existing subfolder, and each child does the same, building a tree. Folders
 * created or moved in later get their own child from onEvent. File events are narrowed to names
 * ending in .pdf and sent as local broadcasts. stopWatching tears the tree down recursively.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches a folder and every folder below it, and tells the app of each PDF file created,
 * modified, moved or deleted there through a local broadcast pdf.PDF_* carrying the path.
 */
public class StorageObserver extends FileObserver {
    public static final String EXTRA_PATH = "path";
    /**
     * Only the events mapped to broadcasts below are requested; opens, closes, reads and attribute
     * changes are not.
     */
    private static final int MASK = CREATE | DELETE | DELETE_SELF | MODIFY | MOVED_FROM | MOVED_TO | MOVE_SELF;

    private final Context context;
    private final String rootPath;
    /**
     * Locked because watch runs both from startWatching and from onEvent, which FileObserver calls
     * on its own background thread.
     */
    private final List<StorageObserver> children = new ArrayList<>();

    public StorageObserver(Context context, String rootPath) {
        super(rootPath, MASK);
        this.context = context;
        this.rootPath = rootPath;
    }

    @Override
    public void startWatching() {
        super.startWatching();
        File[] files = new File(rootPath).listFiles();
        // listFiles returns null when the path is not a readable directory; the observer then
        // watches only this folder itself.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) watch(file);
        }
    }

    @Override
    public void stopWatching() {
        super.stopWatching();
        synchronized (children) {
            for (StorageObserver child : children) child.stopWatching();
            children.clear();
        }
    }

    private void watch(File directory) {
        StorageObserver child = new StorageObserver(context, directory.getAbsolutePath());
        synchronized (children) {
            children.add(child);
        }
        child.startWatching();
    }

    @Override
    public void onEvent(int event, String path) {
        // Clears flag bits outside ALL_EVENTS, such as the is-directory bit, so the equality tests
        // below match plain event codes.
        event &= ALL_EVENTS;
        // A null path means the event concerns the watched folder itself (the SELF events), so the
        // root stands in as the file.
        File file = path == null ? new File(rootPath) : new File(rootPath, path);
        // A new or moved-in folder gets its own observer and no broadcast. Its existing contents
        // are covered when that child's startWatching lists its subfolders.
        if ((event == CREATE || event == MOVED_TO) && file.isDirectory()) {
            watch(file);
            return;
        }
        String action;
        switch (event) {
            case CREATE: action = "pdf.PDF_CREATE"; break;
            case DELETE: action = "pdf.PDF_DELETE"; break;
            case MODIFY: action = "pdf.PDF_MODIFY"; break;
            case MOVED_FROM: action = "pdf.PDF_MOVED_FROM"; break;
            case MOVED_TO: action = "pdf.PDF_MOVED_TO"; break;
            case DELETE_SELF: action = "pdf.PDF_DELETE_SELF"; break;
            case MOVE_SELF: action = "pdf.PDF_MOVE_SELF"; break;
            // Any other event is ignored.
            default: return;
        }
        // A folder that goes away is reported as it is; for files only PDFs count.
        if (path != null && !file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) return;
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_PATH, file.getAbsolutePath());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
