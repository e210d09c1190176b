package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradetro.swan.pdfreader.fragment.LocalFragment;

import java.io.File;

/**
 * LocalFragment's receiver of the com.bradetro.swan.reader.PDF_* broadcasts, each carrying the
 * file's path: a created or moved-in file is added to the list, a deleted or moved-out one
 * removed, a modified one listed anew.
 */
public class PdfChangeReceiver extends BroadcastReceiver {
    private final LocalFragment fragment;

    public PdfChangeReceiver(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra(StorageObserver.EXTRA_PATH);
        // Without a view the fragment is not shown; the event is dropped, not kept for later.
        if (path == null || intent.getAction() == null || fragment.getView() == null) return;
        // Any other action is ignored.
        switch (intent.getAction()) {
            case "com.bradetro.swan.reader.PDF_MODIFY":
                // Remove, then add, so the entry is rebuilt with the file's current size and date.
                fragment.removePdfFile(path);
                add(path);
                break;
            case "com.bradetro.swan.reader.PDF_CREATE":
            case "com.bradetro.swan.reader.PDF_MOVED_TO":
                add(path);
                break;
            case "com.bradetro.swan.reader.PDF_DELETE":
            case "com.bradetro.swan.reader.PDF_DELETE_SELF":
            case "com.bradetro.swan.reader.PDF_MOVED_FROM":
            case "com.bradetro.swan.reader.PDF_MOVE_SELF":
                fragment.removePdfFile(path);
                break;
        }
    }

    private void add(String path) {
        fragment.addPdfFile(FragmentTask.toPdfFile(new File(path)));
    }
}
